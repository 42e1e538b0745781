/*
 * Handles the setup reply on the loading screen. It decrypts a signature field with the supplied
 * cipher and compares it with the hex digest of the passphrase. It then reads the configuration
 * fields, checks the package name and app label against them, and stores them in the
 * IPTVHypersonicData preferences, many of them encrypted with a KeyStore-held AES key. Next it
 * starts the loading worker, shows status 2, and either opens LoginActivity when no stored
 * credentials exist or decrypts them and calls fetchServerConfig. Finally it posts a license
 * request whose reply goes to LicenseResponseHandler; parse and crypto failures show status 5 and
 * failures building that request show status 3.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import common.SecretEncoder;
import security.AesCipher;
import security.KeyStoreHelper;
import live.onlyp.hmspdp.R;
import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetupResponseListener implements Response.Listener<JSONObject> {
    /**
     * Decrypts both the signature and the payload fields, and is passed on to
     * LicenseResponseHandler.
     */
    public final Cipher cipher;
    /**
     * Read only when building the license request body, where its text goes through
     * StaticLoader.SCAV.
     */
    public final StringBuilder payloadBuilder;
    /**
     * Its digest, as lowercase hex, is the value the decrypted signature must equal.
     */
    public final String passphrase;
    public final LoadingActivity activity;

    public SetupResponseListener(LoadingActivity activity, Cipher cipher, String passphrase, StringBuilder payloadBuilder) {
        this.activity = activity;
        this.cipher = cipher;
        this.passphrase = passphrase;
        this.payloadBuilder = payloadBuilder;
    }

    @Override
    public final void onResponse(JSONObject o) {
        final Cipher cipher = this.cipher;
        final String passphrase = this.passphrase;
        final StringBuilder payloadBuilder = this.payloadBuilder;
        final JSONObject response = (JSONObject) o;
        String dnsQuery;
        String dnsPrimary;
        String dnsSecondary;
        String appName;
        int homeMenu;
        SecretKey key;
        AesCipher cipher1;
        SharedPreferences preferences;
        SharedPreferences.Editor preferencesEditor;
        try {
            final String b64SignatureParameter = response.getString("");
            final byte[] signatureBytes;
            final String signatureHash;
            final byte[] expectedDigest;
            final BigInteger expectedHash;
            // doFinal throws BadPaddingException or IllegalBlockSizeException on malformed
            // ciphertext, which the first catch turns into status 5.
            signatureBytes = cipher.doFinal(Base64.decode(b64SignatureParameter, Base64.DEFAULT));
            signatureHash = new String(signatureBytes);
            final MessageDigest digester = MessageDigest.getInstance("");
            digester.update(passphrase.getBytes(), 0, passphrase.length());
            expectedDigest = digester.digest();
            // The signum of 1 makes the digest a positive number, and toString(16) drops leading
            // zeros, so a digest starting with byte 0x0a gives hex starting with "a"; the
            // signature must be written the same way to match.
            expectedHash = new BigInteger(1, expectedDigest);
            // The decrypted signature must match the hex digest of the passphrase
            if (!signatureHash.equals(expectedHash.toString(16))) {
                // On a mismatch nothing is stored and no worker is started; status 4 is shown.
                final LoadingStatusUpdater widgetUpdater = new LoadingStatusUpdater(activity, 4);
                activity.runOnUiThread(widgetUpdater);
                return;
            }
            // The payload field is decrypted with the same cipher and kept as text so it can be
            // stored encrypted below.
            final byte[] b64PayloadParameter = cipher.doFinal(Base64.decode(response.getString(""), Base64.DEFAULT));
            final String payloadString = new String(b64PayloadParameter);
            final String sharedPreferencesKey = response.getString("");
            final String sMovieCategory = response.getString("");
            final String sSeriesCategory = response.getString("");
            final String sProfileLockPassword = response.getString("");
            // getString, getBoolean and getInt throw JSONException when a key is missing, so every
            // field read here is required and one absent field aborts setup with status 5.
            final String signalingServer = response.getString("signalingServer");
            final String turnServer = response.getString("turnServer");
            dnsQuery = response.getString("dnsQuery");
            dnsPrimary = response.getString("dnsPrimary");
            dnsSecondary = response.getString("dnsSecondary");
            final String proxyServer = response.getString("proxyServer");
            final String proxyPort = response.getString("proxyPort");
            final String waitForPeer = response.getString("waitForPeer");

            final String pageBackgroundURL = response.getString("backgroundURL");
            final String userPageBackgroundURL = response.getString("userpagebackgroundURL");
            final String fixCat1Icon = response.getString("");
            final String fixCat1Title = response.getString("");
            final String fixCat1Cod = response.getString("");
            final String fixCat2Icon = response.getString("");
            final String fixCat2Title = response.getString("");
            final String fixCat2Cod = response.getString("");

            final String extra1 = response.getString("");
            final String extra2 = response.getString("");
            final String extra3 = response.getString("");
            final String extra4 = response.getString("");

            appName = response.getString("");
            final String appName2 = response.getString("appname");
            final String extra5 = response.getString("");
            final String extra6 = response.getString("");
            final String vpnUsername = response.getString("vpnUsername");
            final String vpnPassword = response.getString("vpnPassword");
            final String vpnAutostartDefault = response.getString("vpnAutostartVPNDefault");
            final String moviesReverseOrdering = response.getString("moviesReverseOrdering");
            final String promotionalImage = response.getString("promotionalImage");
            final String appstoreJson = response.getString("appstoreJson");
            final boolean disableP2P = response.getBoolean("p2pDisable");
            final boolean EnableLiteMode = response.getBoolean("liteModeForceEnable");
            homeMenu = response.getInt("home");

            // Package name and application label must match the received configuration
            if(!appName.equals(activity.getPackageName()) || !appName2.contentEquals(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()))) {
                // When either check fails, StaticLoader.SCAFA is called and the method returns
                // before anything is written to preferences.
                StaticLoader.SCAFA();
                return;
            }

            // The key is created only when absent, so later runs reuse the same key and values
            // encrypted on earlier runs can still be decrypted.
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(activity.getApplicationContext());
            if (!keyStoreHelper.hasKey()) {
                keyStoreHelper.createKey("IPTVHypersonic");
            }
            key = keyStoreHelper.getKey("IPTVHypersonic");
            cipher1 = new AesCipher();
            preferences = activity.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            // Values are encrypted with cipher1 under the keystore key; the stored username and
            // password are read back later with cipher1.decrypt and the same key.
            preferencesEditor.putString("", cipher1.encrypt(payloadString, key));
            preferencesEditor.putString("resellerName", cipher1.encrypt(sharedPreferencesKey, key));
            preferencesEditor.putString("homeMoviesCategory", cipher1.encrypt(sMovieCategory, key));
            preferencesEditor.putString("homeSeriesCategory", cipher1.encrypt(sSeriesCategory, key));
            preferencesEditor.putString("defaultPassword", cipher1.encrypt(sProfileLockPassword, key));
            preferencesEditor.putString("signalingServer", cipher1.encrypt(signalingServer, key));
            preferencesEditor.putString("turnServer", cipher1.encrypt(turnServer, key));
            preferencesEditor.putString("dnsQuery", cipher1.encrypt(dnsQuery, key));
            preferencesEditor.putString("dnsPrimary", cipher1.encrypt(dnsPrimary, key));
            preferencesEditor.putString("dnsSecondary", cipher1.encrypt(dnsSecondary, key));
            preferencesEditor.putString("proxyServer", cipher1.encrypt(proxyServer, key));
            preferencesEditor.putString("proxyPort", cipher1.encrypt(proxyPort, key));
            preferencesEditor.putString("waitForPeer", cipher1.encrypt(waitForPeer, key));
            preferencesEditor.putString("backgroundURL", cipher1.encrypt(pageBackgroundURL, key));
            // These values are stored as plain text, unlike the encrypted entries above.
            preferencesEditor.putString("userpagebackgroundURL", userPageBackgroundURL);
            preferencesEditor.putString("fixcat1_icon", fixCat1Icon);
            preferencesEditor.putString("fixcat1_title", fixCat1Title);
            preferencesEditor.putString("fixcat1_cod", fixCat1Cod);
            preferencesEditor.putString("fixcat2_icon", fixCat2Icon);
            preferencesEditor.putString("fixcat2_title", fixCat2Title);
            preferencesEditor.putString("fixcat2_cod", fixCat2Cod);

            preferencesEditor.putString("", extra1);
            preferencesEditor.putString("", extra2);
            preferencesEditor.putString("", extra3);
            preferencesEditor.putString("", extra4);

            preferencesEditor.putString("", cipher1.encrypt(appName, key));
            preferencesEditor.putString("", cipher1.encrypt(extra5, key));
            preferencesEditor.putString("", cipher1.encrypt(extra6, key));
            preferencesEditor.putString("vpnUsername", cipher1.encrypt(vpnUsername, key));
            preferencesEditor.putString("vpnPassword", cipher1.encrypt(vpnPassword, key));
            // Only the exact string "true" sets the flag; any other text, such as "True", stores
            // false.
            preferencesEditor.putBoolean("moviesReverseOrder", moviesReverseOrdering.equals("true"));
            preferencesEditor.putString("promotionalImage", promotionalImage);
            preferencesEditor.putString("appstoreJson", appstoreJson);
            preferencesEditor.putBoolean("", disableP2P);
            preferencesEditor.putBoolean("resellerEnableLiteMode", EnableLiteMode);
            // Forced lite mode marks the activity's content as already loaded.
            if (EnableLiteMode) {
                activity.contentLoaded = true;
            }
            // These defaults are written only when their key is absent, so a value already saved
            // is kept; autostartVPN is written only when the received default is "true" and is
            // otherwise left unset.
            if(!preferences.contains("autostartVPN") && vpnAutostartDefault.equals("true"))
                preferencesEditor.putBoolean("autostartVPN", true);
            if(!preferences.contains("lockpassword")) {
                preferencesEditor.putString("lockpassword", activity.getResources().getString(R.string.lock_password));
            }
            if(!preferences.contains("")) {
                preferencesEditor.putBoolean("", false);
            }
            if(!preferences.contains("")) {
                preferencesEditor.putBoolean("", true);
            }
            // All edits are applied in one batch before the worker thread starts.
            preferencesEditor.apply();

            // The thread is stored on the activity so that error paths, such as the catch below or
            // CategoryInsertCallback, can interrupt it.
            final LoadingStatusUpdater workerTask = new LoadingStatusUpdater(activity, 1);
            (activity.workerThread = new Thread(workerTask)).start();
            final LoadingStatusUpdater widgetUpdater = new LoadingStatusUpdater(activity, 2);
            activity.runOnUiThread(widgetUpdater);
            final String b64Username = preferences.getString("username", null);
            final String b64Password = preferences.getString("password", null);

            // Without both stored credentials, LoginActivity opens and the method returns, so no
            // license request is sent; the loading activity itself is not finished here.
            if (b64Username == null || b64Password == null) {
                Intent loginActivity = new Intent(activity, LoginActivity.class);
                activity.startActivity(loginActivity);
                return;
            }
            // The decrypted credentials are kept on the activity because the license request body
            // below reads them from there.
            activity.username = cipher1.decrypt(b64Username, key);
            activity.password = cipher1.decrypt(b64Password, key);
            activity.fetchServerConfig(appName);
        }
        catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            final LoadingStatusUpdater widgetUpdater = new LoadingStatusUpdater(activity, 5);
            activity.runOnUiThread(widgetUpdater);
            return;
        }
        try {
            RequestQueue queue = StringDecoder.getRequestQueue(activity);
            String cryptoEndpoint = StaticLoader.SCAL() + activity.getResources().getString(R.string.app_key);
            // The first eight characters of a random UUID, for example "3f2a9c1b" from
            // "3f2a9c1b-…"; the same value is sent in the body and handed to
            // LicenseResponseHandler.
            String secret = UUID.randomUUID().toString().substring(0,8);
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("cryptosecret1", secret);
            bodyMap.put("cryptosecret2", StaticLoader.SCAV(payloadBuilder.toString().toString()));
            bodyMap.put("cryptosecret3", StaticLoader.XPA1());
            bodyMap.put("cryptosecret4", SecretEncoder.encode(String.format("", StaticLoader.SCAV(payloadBuilder.toString().toString()), activity.username, secret, activity.password)));
            bodyMap.put("cryptosecret5", activity.username);
            bodyMap.put("cryptosecret6", activity.password);
            JSONObject body = new JSONObject(bodyMap);
            // Method 1 is Volley's POST, so the JSON body is sent to the license endpoint.
            Request<JSONObject> licenseRequest = new JsonObjectRequest(1,
                    cryptoEndpoint,
                    body,
                    new LicenseResponseHandler(activity, cipher, secret, preferences, cipher1, key, preferencesEditor, dnsQuery, dnsPrimary, dnsSecondary, appName, homeMenu),
                    new CategoryInsertCallback(activity, 1));
            // A 5000 ms timeout with two retries and a multiplier of 1 keeps each attempt at 5000
            // ms, for at most three attempts.
            licenseRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
            queue.add(licenseRequest);
        }
        catch (Exception e) {
            // Any exception while building or queueing the request stops the worker and shows
            // status 3.
            this.activity.workerThread.interrupt();
            final LoadingStatusUpdater widgetUpdater = new LoadingStatusUpdater(activity, 3);
            activity.runOnUiThread(widgetUpdater);
        }
    }
}
