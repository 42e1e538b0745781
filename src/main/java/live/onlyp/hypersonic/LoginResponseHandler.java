/*
 * Volley success listener shared by the login screen and the main screen; the index given at
 * construction decides which flow handles the JSON body. Both flows decrypt a Base64 field with
 * the given cipher and compare it to the hex digest of the secret. Only when they match do they
 * decrypt a second field and compare it with a value kept encrypted in shared preferences. Index 0
 * treats the activity as a LoginActivity: on success it stores three encrypted values and opens
 * LoadingActivity, and each failure posts a LoginFeedbackRunnable with its own index. Any other
 * index drives a MainActivity through MainActivityTask instances.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import security.AesCipher;
import strings.StringDecoder;

public final class LoginResponseHandler implements Response.Listener<JSONObject> {

    public final int caseIndex;
    public final Activity activity;
    /**
     * The caller must initialise this cipher; its mode and key are not set here. doFinal is called
     * on it up to twice per response.
     */
    public final Cipher cipher;
    /**
     * Plain secret whose digest the server must send back in encrypted form.
     */
    public final String secret;
    /**
     * Holds a String in the login flow and the SharedPreferences in the main flow. Each branch
     * casts it, so a value of the wrong type raises a ClassCastException on the first response.
     */
    public final Object prefs;
    /**
     * Holds the second login value as a String, or the AesCipher used by the main flow.
     */
    public final Object crypto;

    public LoginResponseHandler(Activity activity, Cipher cipher, String str, Object first, Object second, int i) {
        this.caseIndex = i;
        this.activity = activity;
        this.cipher = cipher;
        this.secret = str;
        this.prefs = first;
        this.crypto = second;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(JSONObject obj) {
        switch (this.caseIndex) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                Cipher cipher = this.cipher;
                String secretValue = this.secret;
                String firstValue = (String) this.prefs;
                String secondValue = (String) this.crypto;
                JSONObject response = (JSONObject) obj;
                int i = LoginActivity.ZERO;
                loginActivity.getClass();
                try {
                    // The response carries the encrypted hash of the secret; it must match before anything else is used
                    byte[] hashBytes = cipher.doFinal(Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), 0));
                    // The hex digest is turned into text with the platform default charset before
                    // it is compared.
                    String receivedHash = new String(hashBytes);
                    MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}));
                    digest.update(secretValue.getBytes(), 0, secretValue.length());
                    // BigInteger with signum 1 reads the digest as a non-negative number, and
                    // toString(16) drops leading zeros. If the digest starts with byte 0x0a, the
                    // local hex starts with "a", not "0a", so the received text must match that
                    // form.
                    if (receivedHash.equals(new BigInteger(1, digest.digest()).toString(16))) {
                        byte[] valueBytes = cipher.doFinal(Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), 0));
                        // When nothing is stored, the flow skips the comparison and falls through
                        // to the index 4 feedback below.
                        String stored = loginActivity.preferences.getString(StringDecoder.decode(new byte[]{}), null);
                        if (stored != null) {
                            // The stored value is decrypted with the activity's secret key and
                            // must equal the server's second field. A mismatch closes the login
                            // screen through index 2.
                            if (!loginActivity.cryptoHelper.decrypt(stored, loginActivity.secretKey).equals(new String(valueBytes))) {
                                loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 2));
                                return;
                            }
                            String status = response.getString(StringDecoder.decode(new byte[]{}));
                            String extra = response.getString(StringDecoder.decode(new byte[]{}));
                            // Only an empty status counts as success. The status "incorrect" shows
                            // feedback, and any other status returns with no change to the UI.
                            if (status.equals("")) {
                                SharedPreferences.Editor edit = loginActivity.preferences.edit();
                                // All three values are encrypted with the same key before they are
                                // written. apply saves them in the background while
                                // LoadingActivity is started.
                                edit.putString(StringDecoder.decode(new byte[]{}), loginActivity.cryptoHelper.encrypt(firstValue, loginActivity.secretKey));
                                edit.putString(StringDecoder.decode(new byte[]{}), loginActivity.cryptoHelper.encrypt(secondValue, loginActivity.secretKey));
                                edit.putString(StringDecoder.decode(new byte[]{}), loginActivity.cryptoHelper.encrypt(extra, loginActivity.secretKey));
                                edit.apply();
                                loginActivity.startActivity(new Intent(loginActivity, LoadingActivity.class));
                                loginActivity.finish();
                                return;
                            }
                            if (!status.equals("incorrect")) {
                                return;
                            }
                            loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 3));
                            return;
                        }
                        // Reached when the preferences hold no stored value to compare against.
                        loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 4));
                        return;
                    }
                    // Reached when the decrypted hash differs from the local digest.
                    loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 5));
                    return;
                } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException unused) {
                    // Malformed JSON, a bad cipher block or an unknown digest name all lead to the
                    // same index 6 feedback.
                    loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 6));
                    return;
                }

            default:
                // Main flow: the casts below require the caller to pass a MainActivity, then a
                // SharedPreferences, then an AesCipher.
                MainActivity mainActivity = (MainActivity) this.activity;
                Cipher cipher2 = this.cipher;
                String mainSecret = this.secret;
                SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
                AesCipher aesCipher = (AesCipher) this.crypto;
                JSONObject mainResponse = (JSONObject) obj;
                int i2 = MainActivity.ZERO;
                mainActivity.getClass();
                try {
                    byte[] hashBytes = cipher2.doFinal(Base64.decode(mainResponse.getString(""), 0));
                    String receivedHash = new String(hashBytes);
                    MessageDigest digest = MessageDigest.getInstance("");
                    digest.update(mainSecret.getBytes(), 0, mainSecret.length());
                    if (receivedHash.equals(new BigInteger(1, digest.digest()).toString(16))) {
                        byte[] valueBytes = cipher2.doFinal(Base64.decode(mainResponse.getString(""), 0));
                        // The home message is shown and saved as soon as the hash matches, before
                        // the stored value is checked, so it updates even when the later checks
                        // fail.
                        mainActivity.homeMessage.setText(mainResponse.getString("homeMessage"));
                        mainActivity.homeMessage.setSelected(true);
                        // commit writes synchronously here, unlike apply in the login flow.
                        sharedPreferences.edit().putString("homeMessage", mainResponse.getString("homeMessage")).commit();
                        String stored = sharedPreferences.getString("", null);
                        if (stored != null) {
                            String decrypted = aesCipher.decrypt(stored, mainActivity.secretKey);
                            // These checks do not exclude each other. One response can post tasks
                            // 4, 5 and 6 in turn, because only the base URL comparison returns
                            // early.
                            if (!decrypted.equals(new String(valueBytes))) {
                                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 4));
                            }
                            if (!decrypted.equals(mainActivity.baseUrl)) {
                                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 5));
                            }
                            // Task 6 is posted only when the activity's baseUrl differs from the
                            // value the xtreamApi object reports.
                            if (mainActivity.baseUrl.equals(mainActivity.xtreamApi.getBaseURL())) {
                                return;
                            }
                            mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 6));
                            return;
                        }
                        // Task 7 means no stored value exists, and task 8 below means the hash
                        // check failed.
                        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 7));
                        return;
                    }
                    mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 8));
                    return;
                } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException unused2) {
                    // Unlike the login flow, any parsing or crypto failure here ends the whole
                    // process with status 1 instead of showing feedback.
                    System.exit(1);
                    return;
                }
        }
    }
}
