package startup;

import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;

import common.SecretEncoder;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.LoginResponseHandler;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;
import security.AesCipher;
import strings.StringDecoder;

import org.json.JSONObject;

/**
 * The home screen's licence check at start: the same request as the loading screen's, answered to
 * LoginResponseHandler, which shows the home message or closes the app when the licence no longer holds.
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;
    public final StringBuilder key;
    public final SharedPreferences preferences;
    public final AesCipher aesCipher;
    public final int kind;

    public StartupTask(MainActivity activity, StringBuilder key, SharedPreferences preferences, AesCipher aesCipher, int kind) {
        this.activity = activity;
        this.key = key;
        this.preferences = preferences;
        this.aesCipher = aesCipher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            Cipher cipher = LoginActivity.responseCipher();
            String secret = UUID.randomUUID().toString().substring(0, 8);
            HashMap<String, String> body = new HashMap<>();
            body.put("cryptosecret1", secret);
            body.put("cryptosecret2", StaticLoader.SCAV(key.toString()));
            body.put("cryptosecret3", StaticLoader.XPA1());
            body.put("cryptosecret4", SecretEncoder.encode(String.format("", StaticLoader.SCAV(key.toString()), activity.username, secret, activity.password)));
            body.put("cryptosecret5", activity.username);
            body.put("cryptosecret6", activity.password);
            String url = StaticLoader.SCAL() + activity.getResources().getString(R.string.app_key);
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(body),
                    new LoginResponseHandler(activity, cipher, secret, preferences, aesCipher, kind), null);
            StringDecoder.getRequestQueue(activity).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
