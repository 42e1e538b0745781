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

public class LoginActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;

    public u7.a_2 cryptoHelper;

    public TextInputEditText passwordField;

    public TextInputLayout passwordLayout;

    public SharedPreferences preferences;
    public SecretKey secretKey;

    public ImageView supportInfoIcon;

    public TextView supportInfoText;
    public TextInputEditText usernameField;
    public TextInputLayout usernameLayout;

    public static void startLogin(LoginActivity activity, String username, String password) {
        activity.requestLogin(username, password);
    }

    private void requestLogin(String username, String password) {
        try {
            String keyData = y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{}) + y7.a_2.m(new byte[]{})
                    + y7.a_2.m(new byte[]{})
                    + y7.a_2.m(new byte[]{})
                    + y7.a_2.m(new byte[]{});
            PrivateKey key = KeyFactory.getInstance(y7.a_2.m(new byte[]{})).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(keyData, 0)));
            // Cipher in decrypt mode, handed to the response handler
            Cipher cipher = Cipher.getInstance(y7.a_2.m(new byte[]{}));
            cipher.init(2, key);

            int[] kp;
            StringBuilder k;

            k = new StringBuilder();

            kp = new int[]{};

            for (int i = 0; i < 10; i++) {
                k.append((char) ((kp[i] - i) & 0xFFFF));
            }

            q4.n_2 requestQueue = y7.a_2.s(this);
            String requestUrl = StaticLoader.SCAL() + this.getResources().getString(R.string.app_key);
            String encRem = UUID.randomUUID().toString().substring(0, 8);

            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put(y7.a_2.m(new byte[]{}), encRem);

            requestParams.put(y7.a_2.m(new byte[]{}), StaticLoader.SCAV(k.toString()));

            requestParams.put(y7.a_2.m(new byte[]{}), StaticLoader.XPA1());
            requestParams.put(y7.a_2.m(new byte[]{}), m6.q_2.H(String.format(y7.a_2.m(new byte[]{}), StaticLoader.SCAV(k.toString()), username, encRem, password)));

            requestParams.put(y7.a_2.m(new byte[]{}), username);
            requestParams.put(y7.a_2.m(new byte[]{}), password);

            JSONObject jsonObject = new JSONObject(requestParams);

            q4.m req = new r4.g_2(1, requestUrl, jsonObject, new LoginResponseHandler(this, cipher, encRem, username, password, 0), new o0.b_2(17, this));
            req.p(new q4.e_2(10000, 6));

            requestQueue.a(req);

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new LoginFeedbackRunnable(this, 1));
        }
    }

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
                new Thread(new androidx.emoji2.text.n_2(this, username, password, 10)).start();
            }
        } catch (Exception e) {
            runOnUiThread(new LoginFeedbackRunnable(this, 0));
        }

    }

    @Override
    public final void onBackPressed() {
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_login);

        // Quit when the service annotations do not match the expected hashes
        String[] hashes = new String[3];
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

        if (getResources().getBoolean(R.bool.ppn_enabled)) {
            Intent prepare = VpnService.prepare(getApplicationContext());
            if (prepare != null) {
                startActivityForResult(prepare, 1);
            }
        }

        u7.c_2 keyStoreHelper = new u7.c_2(getApplicationContext());
        if (!keyStoreHelper.q()) {
            this.secretKey = keyStoreHelper.o(y7.a_2.m(new byte[]{}));
        }
        this.secretKey = keyStoreHelper.p(y7.a_2.m(new byte[]{}));
        int cryptoDefault = u7.b_2.a;
        this.cryptoHelper = new u7.a_2();
        this.preferences = getSharedPreferences(y7.a_2.m(new byte[]{}), 0);
        String storedValue = this.preferences.getString(y7.a_2.m(new byte[]{}), null);
        Objects.requireNonNull(storedValue);
        String username = this.cryptoHelper.l(storedValue, this.secretKey);
        if (username != null && !username.equals("null") && !username.equals("")) {
            this.usernameLayout.setHint((CharSequence) y7.a_2.m(new byte[]{}));
            this.passwordField.setText(username);
            this.passwordLayout.setVisibility(8);
            this.passwordField.setVisibility(8);
        }
    }
}
