package live.onlyp.hypersonic;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/** The answer to the loading screen's client-config request: the per-client flags and renewal texts, saved in the preferences. */
public final class ConfigResponseListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final Object handler;
    public final Object activity;

    public ConfigResponseListener(Object originalValue, int type, Object key) {
        this.kind=type;
        this.handler = originalValue;
        this.activity = key;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        LoadingActivity loadingActivity = (LoadingActivity) this.handler;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.activity;
        JSONObject jSONObject = (JSONObject) obj;
        // Throws NullPointerException right away if handler is null.
        loadingActivity.getClass();

        try {
            // Read as an int, so any nonzero value enables p2p.
            boolean z2 = jSONObject.getInt("p2p") != 0;
            boolean z3 = jSONObject.getBoolean("litemode_forceenable");
            boolean z4 = jSONObject.getBoolean("vpn_autostartdefault");
            boolean z5 = jSONObject.getBoolean("vpn_usealternative");
            String string = jSONObject.getString("renewal_qrcode");
            String string2 = jSONObject.getString("renewal_text");
            // Every read comes before the first put. A bad or missing key therefore writes only
            // the fallback set, never a mix.
            editor.putBoolean("p2pEnabledForClient", z2);
            editor.putBoolean("liteModeForcedForClient", z3);
            editor.putBoolean("VPNAutoStartDefaultForClient", z4);
            editor.putBoolean("useAlternativeVPNForClient", z5);
            editor.putString("renewalQrcode", string);
            editor.putString("renewalText", string2);
            editor.apply();
            // Forced lite mode also marks the activity's content as loaded. The fallback path
            // leaves contentLoaded untouched.
            if (z3) {
                loadingActivity.contentLoaded = true;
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
