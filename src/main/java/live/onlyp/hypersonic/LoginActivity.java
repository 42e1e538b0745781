/*
 * Handles sign-in: onCreate repeats the annotation-hash integrity check, binds the form, may ask
 * for VPN consent, and fills the form from a value stored encrypted under a key-store key. doLogin
 * checks both fields and hands them to a ServerRequestTask thread. requestLogin builds a
 * decrypting Cipher from an embedded private key and POSTs the credentials, a random 8-character
 * value and an encoded mix of them. It passes the cipher, that value and the credentials to
 * LoginResponseHandler. Setup failures show LoginFeedbackRunnable on the UI thread.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import org.json.JSONObject;

import common.SecretEncoder;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class LoginActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public static final int ZERO = 0;

    /**
     * Together with secretKey from the key-store helper, it decrypts the value that onCreate reads
     * from preferences.
     */
    public AesCipher cryptoHelper;

    public TextInputEditText passwordField;

    public TextInputLayout passwordLayout;

    public SharedPreferences preferences;
    public SecretKey secretKey;

    public ImageView supportInfoIcon;

    public TextView supportInfoText;
    public TextInputEditText usernameField;
    public TextInputLayout usernameLayout;

    /**
     * Public static entry to the private requestLogin, for code that holds the activity.
     */
    public static void startLogin(LoginActivity activity, String username, String password) {
        activity.requestLogin(username, password);
    }

    /** The private key's cipher in decrypt mode, which reads the answers of the licence server. */
    public static Cipher responseCipher() throws Exception {
        // The key text is joined from fourteen decoded pieces and must be Base64 (flag 0 is
        // DEFAULT) of a PKCS#8 private key.
        String keyData = StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{})
                + StringDecoder.decode(new byte[]{})
                + StringDecoder.decode(new byte[]{})
                + StringDecoder.decode(new byte[]{});
        PrivateKey key = KeyFactory.getInstance(StringDecoder.decode(new byte[]{})).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(keyData, 0)));
        // Cipher in decrypt mode, handed to the response handler
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}));
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, key);
        return cipher;
    }

    private void requestLogin(String username, String password) {
        try {
            Cipher cipher = responseCipher();

            int[] kp;
            StringBuilder k;

            k = new StringBuilder();

            kp = new int[]{};

            for (int i = 0; i < 10; i++) {
                k.append((char) ((kp[i] - i) & 0xFFFF));
            }

            RequestQueue requestQueue = StringDecoder.getRequestQueue(this);
            String requestUrl = StaticLoader.SCAL() + this.getResources().getString(R.string.app_key);
            // The first 8 characters of a random UUID, such as "3f2a9c1e", are sent as their own
            // field, placed inside the encoded block, and also handed to the response handler.
            String encRem = UUID.randomUUID().toString().substring(0, 8);

            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put(StringDecoder.decode(new byte[]{}), encRem);

            requestParams.put(StringDecoder.decode(new byte[]{}), StaticLoader.SCAV(k.toString()));

            requestParams.put(StringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
            // The format string takes four arguments in this order: the SCAV result, username, the
            // random value, password; the formatted text then goes through SecretEncoder.
            requestParams.put(StringDecoder.decode(new byte[]{}), SecretEncoder.encode(String.format(StringDecoder.decode(new byte[]{}), StaticLoader.SCAV(k.toString()), username, encRem, password)));

            requestParams.put(StringDecoder.decode(new byte[]{}), username);
            requestParams.put(StringDecoder.decode(new byte[]{}), password);

            // Every map value is a String, so the body is a flat JSON object of string fields.
            JSONObject jsonObject = new JSONObject(requestParams);

            // Method 1 is Volley's Request.Method.POST.
            Request<JSONObject> req = new JsonObjectRequest(1, requestUrl, jsonObject, new LoginResponseHandler(this, cipher, encRem, username, password, 0), new RequestErrorListener(17, this));
            // The timeout grows by timeout × multiplier on each retry, so it doubles from 10 s to
            // 20, 40 s and onward over up to seven attempts.
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 6, 1f));

            requestQueue.add(req);

        } catch (Exception e) {
            // Failures building the key, cipher or body end here, and runOnUiThread keeps the
            // feedback on the main thread whichever thread called.
            e.printStackTrace();
            runOnUiThread(new LoginFeedbackRunnable(this, 1));
        }
    }

    /**
     * An empty username takes focus to the username field, an empty password takes it to the
     * password field, and only when both are non-empty does a worker start; a null Editable throws
     * inside requireNonNull and shows feedback 0.
     */
    public void doLogin(View View) {
        try {
            Editable text = this.usernameField.getText();
            Objects.requireNonNull(text);
            String username = ((Editable) text).toString();
            Editable text2 = this.passwordField.getText();
            Objects.requireNonNull(text2);
            final String password = ((Editable) text2).toString();
            if (username.isEmpty()) {
                this.usernameField.requestFocus();
            } else if (password.isEmpty()) {
                this.passwordField.requestFocus();
            } else {
                new Thread(new ServerRequestTask(this, username, password, 10)).start();
            }
        } catch (Exception e) {
            runOnUiThread(new LoginFeedbackRunnable(this, 0));
        }

    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and those beneath it in the task, so Back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        // Quit when the service annotations do not match the expected hashes
        String[] hashes = new String[3];
        // The same check as in LoadingActivity, done before any view is bound.
        for (int i = 0; i < 3; i++) {
            hashes[i] = HypersonicCrypto.hash(XtreamService.class.getMethods()[i].getAnnotations()[1].toString());
        }
        if (hashes[0] == null || hashes[1] == null || hashes[2] == null || !hashes[0].equals(StaticLoader.XPA1()) || !hashes[1].equals(StaticLoader.XPA2()) || !hashes[2].equals(StaticLoader.XPA3())) {
            System.exit(1);
        }
        this.usernameLayout = (TextInputLayout) findViewById(R.id.layoutUsername);
        this.usernameField = (TextInputEditText) findViewById(R.id.textFieldUsername);
        this.passwordField = (TextInputEditText) findViewById(R.id.textFieldPassword);
        this.passwordLayout = (TextInputLayout) findViewById(R.id.textFieldPasswordContainer);
        this.supportInfoIcon = (ImageView) findViewById(R.id.supportInfo);
        this.supportInfoText = (TextView) findViewById(R.id.supportInfoText);

        // Unlike LoadingActivity there is no explanation dialog; the system consent screen opens
        // at once with request code 1.
        if (getResources().getBoolean(R.bool.ppn_enabled)) {
            Intent prepare = VpnService.prepare(getApplicationContext());
            if (prepare != null) {
                startActivityForResult(prepare, 1);
            }
        }

        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getApplicationContext());
        // The key is created only when missing, then read back with getKey, which replaces the
        // createKey result stored just before.
        if (!keyStoreHelper.hasKey()) {
            this.secretKey = keyStoreHelper.createKey(StringDecoder.decode(new byte[]{}));
        }
        this.secretKey = keyStoreHelper.getKey(StringDecoder.decode(new byte[]{}));
        int cryptoDefault = Constants.VALUE;
        this.cryptoHelper = new AesCipher();
        this.preferences = getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
        // A missing entry gives null to decrypt; the check below also treats the text "null" and
        // an empty string as no stored value.
        String storedValue = this.preferences.getString(StringDecoder.decode(new byte[]{}), null);
        String username = this.cryptoHelper.decrypt(storedValue, this.secretKey);
        if (username != null && !username.equals("null") && !username.equals("")) {
            this.usernameLayout.setHint((CharSequence) StringDecoder.decode(new byte[]{}));
            // The decrypted value goes into the password field, and that field and its layout are
            // hidden, leaving only the username input under its new hint.
            this.passwordField.setText(username);
            this.passwordLayout.setVisibility(View.GONE);
            this.passwordField.setVisibility(View.GONE);
        }
    }
}
