package live.onlyp.hypersonic;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/** The answer to the loading screen's client-config request: the per-client flags and renewal texts, saved in the preferences. */
public final class ConfigResponseListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final LoadingActivity activity;
    public final SharedPreferences.Editor editor;

    public ConfigResponseListener(LoadingActivity activity, int type, SharedPreferences.Editor editor) {
        this.kind=type;
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * Any failure from a missing key or a value of the wrong type writes the fallback set in place
     * of the server's answer.
     */
    @Override
    public final void onResponse(JSONObject response) {
        // Throws NullPointerException right away if activity is null.
        activity.getClass();

        // The null check on activity sits outside the try, so a null activity escapes rather than
        // taking the fallback.
        try {
            // Read as an int, so any nonzero value enables p2p.
            boolean p2pEnabled = response.getInt("p2p") != 0;
            // On Android, org.json's getBoolean also accepts the strings "true" and "false".
            boolean liteModeForced = response.getBoolean("litemode_forceenable");
            boolean vpnAutoStart = response.getBoolean("vpn_autostartdefault");
            boolean useAlternativeVpn = response.getBoolean("vpn_usealternative");
            // getString also gives numbers and booleans as their text, so these reads fail only on
            // a missing key.
            String renewalQrcode = response.getString("renewal_qrcode");
            String renewalText = response.getString("renewal_text");
            // Every read comes before the first put. A bad or missing key therefore writes only
            // the fallback set, never a mix.
            editor.putBoolean("p2pEnabledForClient", p2pEnabled);
            editor.putBoolean("liteModeForcedForClient", liteModeForced);
            editor.putBoolean("VPNAutoStartDefaultForClient", vpnAutoStart);
            editor.putBoolean("useAlternativeVPNForClient", useAlternativeVpn);
            editor.putString("renewalQrcode", renewalQrcode);
            editor.putString("renewalText", renewalText);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            // Forced lite mode also marks the activity's content as loaded. The fallback path
            // leaves contentLoaded untouched.
            if (liteModeForced) {
                // This is set only after apply, so the saved flags are already visible when the
                // activity sees contentLoaded.
                activity.contentLoaded = true;
            }
        } catch (Exception unused) {
            // The fallback keeps p2p on, turns the other flags off and empties both renewal
            // strings.
            editor.putBoolean("p2pEnabledForClient", true);
            editor.putBoolean("liteModeForcedForClient", false);
            editor.putBoolean("VPNAutoStartDefaultForClient", false);
            editor.putBoolean("useAlternativeVPNForClient", false);
            editor.putString("renewalQrcode", "");
            editor.putString("renewalText", "");
            editor.apply();
        }
    }
}
