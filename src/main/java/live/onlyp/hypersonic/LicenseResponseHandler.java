/*
 * Validates a license server's JSON reply and then either starts the app's content or reports a
 * numbered loading status. Two Base64 fields are decrypted with the shared cipher. One must equal
 * the hex digest of the secret sent with the request, and the other must equal the locally stored
 * encrypted secret after decryption. Only then does the `status` field pick between launching
 * content, returning to login, or showing an error. Every branch except the expiry-date parse
 * failure interrupts the loading activity's worker thread before it posts its status to the UI
 * thread.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.DatabaseClient;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import security.AesCipher;

/**
 * Volley listener built per license request; all state is final and fixed at construction, so one
 * instance checks exactly one reply.
 */
public final class LicenseResponseHandler implements Response.Listener<JSONObject> {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;
    public final Cipher cipher;
    public final String secret;
    public final String dnsTertiary;
    public final String dnsPrimary;
    public final String serverUrl;
    public final LoadingActivity activity;
    public final SecretKey secretKey;
    public final AesCipher crypto;
    public final int targetMode;
    public final String dnsSecondary;

    /**
     * The three DNS values and the server URL are not used in validation; they only reach
     * `createXtreamApi` on the success path.
     */
    public LicenseResponseHandler(
            final LoadingActivity activity,
            final Cipher cipher,
            final String secret,
            final SharedPreferences preferences,
            final AesCipher crypto,
            final SecretKey secretKey,
            final SharedPreferences.Editor editor,
            final String dnsPrimary,
            final String dnsSecondary,
            final String dnsTertiary,
            final String serverUrl,
            final int targetMode) {
        this.activity = activity;
        this.cipher = cipher;
        this.secret = secret;
        this.preferences = preferences;
        this.crypto = crypto;
        this.secretKey = secretKey;
        this.editor = editor;
        this.dnsPrimary = dnsPrimary;
        this.dnsSecondary = dnsSecondary;
        this.dnsTertiary = dnsTertiary;
        this.serverUrl = serverUrl;
        this.targetMode = targetMode;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject json = (JSONObject) response;
        try {
            // Any Base64 or decryption failure here surfaces as `BadPaddingException` or
            // `IllegalBlockSizeException` and ends in status 16 through the outer catch.
            byte[] byteSecret2 = cipher.doFinal(Base64.decode(json.getString("cryptosecret2"), Base64.DEFAULT));
            String postSecret2 = new String(byteSecret2);
            MessageDigest digester = MessageDigest.getInstance("");
            digester.update(secret.getBytes(), 0, secret.length());
            // The signum 1 makes the digest an unsigned number, and `toString(16)` drops leading
            // zeros. For example, a digest starting with byte 0x0A yields text starting with "a",
            // so the server's value must be formatted the same way to compare equal.
            String preSecret2 = new BigInteger(1, digester.digest()).toString(16);

            // The server must echo the hex digest of the secret sent with the request
            if (!postSecret2.equals(preSecret2)) {
                activity.workerThread.interrupt();
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 15));
                return;
            }

            byte[] byteSecret = cipher.doFinal(Base64.decode(json.getString("cryptosecret1"), Base64.DEFAULT));
            // A missing stored secret means there is nothing to compare `cryptosecret1` against,
            // so the handler stops with status 14.
            String cryptSecret = preferences.getString("", null);
            if (cryptSecret == null) {
                activity.workerThread.interrupt();
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 14));
                return;
            }

            // The decrypted secret is reused after this check as the credential passed to
            // `createXtreamApi`.
            String decSecret = crypto.decrypt(cryptSecret, secretKey);
            String postSecret = new String(byteSecret);
            if (!decSecret.equals(postSecret)) {
                activity.workerThread.interrupt();
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 10));
                return;
            }
            String status = json.getString("status");
            // Holds the raw server value as a fallback, so if parsing below fails the raw text is
            // what gets stored as the expiry.
            String expDate = json.getString("expdate");

            try {
                // `expdate` is taken as seconds since the epoch and scaled to milliseconds. For
                // example, "86400" becomes 86400000 ms, which formats as 02/01/1970 in a UTC time
                // zone; the device's default zone applies here.
                long timestampLong = Long.parseLong(json.getString("expdate")) * 1000;
                Date d = new Date(timestampLong);
                SimpleDateFormat simpleDateFormatJSON = new SimpleDateFormat("dd/MM/yyyy");
                expDate = simpleDateFormatJSON.format(d);
            } catch (Exception e2) {
                // A bad date only posts status 11 and does not return or interrupt, so the status
                // branch below still runs with the unformatted value.
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 11));
            }

            // The first status value is the success path: it saves the expiry encrypted, sets up
            // the API client and launches content.
            if (status.equals("")) {
                activity.workerThread.interrupt();

                editor.putString("expireDate", crypto.encrypt(expDate, secretKey));
                editor.apply();

                activity.runOnUiThread(new LoadingStatusUpdater(activity, 12));

                activity.initAlraVo();
                activity.createXtreamApi(decSecret, serverUrl, new DnsSetting(dnsPrimary, dnsSecondary, dnsTertiary));
                // Content counts as already cached when the channel table has at least one row.
                boolean hasDatabase = 0 < DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelDao().countTotal();
                // A nonzero `force_loading` extra on the launching intent overrides the cache
                // check, so content is reloaded even when channels exist.
                hasDatabase = activity.getIntent().getIntExtra("force_loading", 0) != 0 ? false : hasDatabase;
                activity.launchContent(targetMode, hasDatabase);

            } else if (status.equals("incorrect")) {
                // An "incorrect" status sends the user back to login and closes this activity
                // instead of posting a status code.
                activity.workerThread.interrupt();

                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();

            } else {
                activity.workerThread.interrupt();
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 13));
            }
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            activity.workerThread.interrupt();
            activity.runOnUiThread(new LoadingStatusUpdater(activity, 16));
        }
    }
}
