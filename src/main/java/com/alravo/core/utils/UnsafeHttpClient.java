/*
 * Derives an OkHttp client from the shared HttpClientBase client, adding an optional read timeout,
 * connection retries, a TLS socket factory and a hostname verifier. Certificate checks in the
 * factory and in the trust manager passed with it both go to the platform default trust manager.
 * Hostname checks go to the HttpsURLConnection default verifier.
 */
package com.alravo.core.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class UnsafeHttpClient {
    public static volatile UnsafeHttpClient instance;
    public static final SslFactoryProvider sslHelper = new SslFactoryProvider();
    public final OkHttpClient client;

    public UnsafeHttpClient(int timeout) {
        // newBuilder starts from the shared client's settings and shares its connection pool and
        // dispatcher, so changes made here do not alter that client.
        OkHttpClient.Builder builder = HttpClientBase.Companion.getClient().newBuilder();
        // The timeout is in milliseconds; zero or a negative value keeps the inherited read
        // timeout.
        if (timeout > 0) {
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        builder.retryOnConnectionFailure(true);

        SSLSocketFactory sslSocketFactory = SslFactoryProvider.createSslSocketFactory(sslHelper);
        // If the TLS context could not be built, the factory is null and the inherited SSL
        // settings stay in place.
        if (sslSocketFactory != null) {
            // OkHttp takes the trust manager separately from the factory. This is a second
            // TrustAllManager instance, and like the first it delegates to the platform default.
            builder.sslSocketFactory(sslSocketFactory, new TrustAllManager());
        }

        builder.hostnameVerifier(new AllowAllHostnameVerifier());

        OkHttpClient okHttpClient = builder.build();
        this.client = okHttpClient;
    }

    public static final class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static final class SslFactoryProvider {
        public static final SSLSocketFactory createSslSocketFactory(SslFactoryProvider sslFactoryProvider) {
            SSLSocketFactory sslSocketFactory = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // The context's only trust manager is a TrustAllManager, so handshakes through
                // this factory use the platform checks it delegates to.
                sslContext.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return sslSocketFactory;
        }
    }

    // Checks certificate chains against the platform's default trust store.
    public static final class TrustAllManager implements X509TrustManager {
        private final X509TrustManager platformTrustManager = defaultTrustManager();

        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the platform's default certificate
                // store.
                factory.init((KeyStore) null);
                // The first X509TrustManager found is used. If there is none or the lookup fails,
                // IllegalStateException is thrown, so constructing a TrustAllManager fails instead
                // of leaving the field null.
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    }
}
