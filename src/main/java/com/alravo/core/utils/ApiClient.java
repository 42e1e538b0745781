/*
 * Builds one OkHttp client whose interceptor adds a user agent, an application id and a masked
 * token to every request. The constructor wires that interceptor in with fixed timeouts, and
 * intercept rewrites each request. Companion keeps one shared ApiClient in the static instance
 * field.
 */
package com.alravo.core.utils;

import android.util.Base64;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import v.p_2;

public final class ApiClient {

    public final OkHttpClient client;

    public static volatile ApiClient instance;

    public static final Companion Companion = new Companion();

    public final OkHttpClient getClient() {
        return client;
    }

    public ApiClient(String token, String appid, String userAgent, String cacheType) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
        builder.retryOnConnectionFailure(true);
        builder.proxy(Proxy.NO_PROXY);
        builder.addInterceptor(chain -> intercept(userAgent, token, appid, chain));
        builder.proxy(Proxy.NO_PROXY);

        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        // With zero idle connections, no connection is kept for reuse after its call ends.
        builder.connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES));
        builder.protocols(p_2.y(Protocol.HTTP_1_1));

        this.client = builder.build();
    }

    public static final Response intercept(String userAgent, String token, String appid, Interceptor.Chain chain)
            throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("User-Agent", userAgent);
        // The token is XOR-ed with a fixed key and sent Base64-encoded
        byte[] keyBytes = "C@K<#q".getBytes(s8.a_2.a);
        int keyLength = keyBytes.length;
        byte[] encrypted = new byte[token.length()];
        for (int i = 0; i < token.length(); i++) {
            // Each token character gives one byte, keeping only the char's low eight bits. The key
            // repeats, so index keyLength uses key byte 0 again.
            encrypted[i] = (byte) ((byte) token.charAt(i) ^ keyBytes[i % keyLength]);
        }
        // NO_WRAP keeps the Base64 text on one line, since header values may not contain line
        // breaks.
        String encodedToken = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        Request request = builder.header("X-SW-Key", encodedToken).header("X-SW-ID", appid).build();
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException();
        }
    }

    public static final class Companion {
        public static ApiClient getInstance(Companion companion, String token, String appid, String userAgent, String cacheType, int mask, Object marker) {
            // The arguments of the first call fix the instance, and later calls get it back
            // whatever they pass. cacheType, mask and marker never reach the constructor.
            if (ApiClient.instance == null) {
                ApiClient.instance = new ApiClient(token, appid, userAgent, null);
            }
            return ApiClient.instance;
        }
    }
}
