package live.onlyp.hypersonic;

import android.content.SharedPreferences;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listeners of several screens (R8 merged them as o0.b_2); kind picks the job: 16 the loading screen's client-config
 * request failed, 17 the login request failed, 18 the player's fullscreen button.
 */
public final class RequestErrorListener implements Response.ErrorListener, PlayerView.FullscreenButtonClickListener {
    public final int kind;
    public final Object target;

    public RequestErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 16: {
                // Without the client config the defaults of ConfigResponseListener's fallback apply
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
                // Lite mode, VPN auto-start and the alternative VPN are off, and p2p stays on. The
                // renewal QR code and text are cleared.
                editor.putBoolean("p2pEnabledForClient", true);
                editor.putBoolean("liteModeForcedForClient", false);
                editor.putBoolean("VPNAutoStartDefaultForClient", false);
                editor.putBoolean("useAlternativeVPNForClient", false);
                editor.putString("renewalQrcode", "");
                editor.putString("renewalText", "");
                // apply saves in the background, but readers of these preferences see the values
                // at once.
                editor.apply();
                return;
            }
            default: {
                // Every kind other than 16 reports a failed login.
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.runOnUiThread(new LoginFeedbackRunnable(loginActivity, 7));
                return;
            }
        }
    }

    @Override
    public final void onFullscreenButtonClick(boolean isFullScreen) {
        // 18: the player's fullscreen button fills the screen with the picture, or fits it back
        MediaPlayerActivity mediaPlayerActivity = (MediaPlayerActivity) this.target;
        // ZOOM fills the view and crops the picture. FIT shows all of it, leaving borders.
        mediaPlayerActivity.playerView.setResizeMode(isFullScreen ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }
}
