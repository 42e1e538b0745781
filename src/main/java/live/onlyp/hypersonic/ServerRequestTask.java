package live.onlyp.hypersonic;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;

import live.onlyp.hmspdp.R;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * The requests to the licence server that run off the UI thread (R8 merged them as androidx.emoji2.text.n_2);
 * kind 9 is the loading screen's setup request, kind 10 the login.
 */
public final class ServerRequestTask implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object first;
    public final Object second;

    /**
     * first and second depend on kind. For 9 they are the annotation hash and the key builder; for
     * 10, the two strings handed to startLogin.
     */
    public ServerRequestTask(Object activity, Object first, Object second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // The setup request sends a random passphrase, the key check value and the hash of the service
                // annotations; the answer comes back encrypted for the private key's cipher
                LoadingActivity loadingActivity = (LoadingActivity) this.activity;
                StringBuilder key = (StringBuilder) this.second;
                // Status 0 is shown first. If building the request throws, status 3 replaces it
                // and nothing is sent.
                loadingActivity.runOnUiThread(new LoadingStatusUpdater(loadingActivity, 0));
                try {
                    Cipher cipher = LoginActivity.responseCipher();
                    // A UUID string starts with 8 hex digits before its first hyphen, so the
                    // passphrase is 8 random hex characters.
                    String passphrase = UUID.randomUUID().toString().substring(0, 8);
                    HashMap<String, String> body = new HashMap<>();
                    body.put("cryptosecret1", passphrase);
                    body.put("cryptosecret2", StaticLoader.SCAV(key.toString()));
                    body.put("cryptosecret3", (String) this.first);
                    String url = StaticLoader.SCAP() + loadingActivity.getResources().getString(R.string.app_key);
                    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(body),
                            new SetupResponseListener(loadingActivity, cipher, passphrase, key), new CategoryInsertCallback(loadingActivity, 0));
                    // Volley calls both listeners on the main thread.
                    StringDecoder.getRequestQueue(loadingActivity).add(request);
                } catch (Exception e) {
                    loadingActivity.runOnUiThread(new LoadingStatusUpdater(loadingActivity, 3));
                }
                return;
            }
            default:
                // Any kind other than 9 runs the login.
                LoginActivity.startLogin((LoginActivity) this.activity, (String) this.first, (String) this.second);
                return;
        }
    }
}
