package live.onlyp.hypersonic;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerEventListener implements Player.Listener {
    public final int kind;
    public final Activity activity;

    public PlayerEventListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                // Any exception from the toast or the retry is ignored, so the error callback
                // always returns normally.
                try {
                    Toast.makeText(activity, "Falha interna detectada. Reiniciando transmissão automaticamente.", Toast.LENGTH_SHORT).show();
                    ((LivePlayerActivity) activity).retryPlayback();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // On the loading screen a player error only hides the view; no retry is made.
            default:
                ((LoadingActivity) activity).playerView.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                // All three live states act only while a channel is active. Buffering stores state
                // 2 with the current time; ready stores state 3 and resets the time to 0.
                if (state == Player.STATE_ENDED && ((LivePlayerActivity) activity).activeChannel != null) {
                    try {
                        Toast.makeText(activity, "Falha no playback detectada. Reiniciando transmissão automaticamente.", Toast.LENGTH_SHORT).show();
                        ((LivePlayerActivity) activity).retryPlayback();
                    } catch (Exception ignored) {
                    }
                } else if (state == Player.STATE_BUFFERING && ((LivePlayerActivity) activity).activeChannel != null) {
                    ((LivePlayerActivity) activity).playbackState = 2;
                    ((LivePlayerActivity) activity).lastChannelSwitchTime = System.currentTimeMillis();
                } else if (state == Player.STATE_READY && ((LivePlayerActivity) activity).activeChannel != null) {
                    ((LivePlayerActivity) activity).playbackState = 3;
                    ((LivePlayerActivity) activity).lastChannelSwitchTime = 0L;
                }
                return;
            default:
                // Ended fades the view out over 500 ms; ready with playWhenReady false hides it at
                // once, and ready with playWhenReady true fades it in over 100 ms. Other states
                // change nothing.
                if (state == Player.STATE_ENDED) {
                    ((LoadingActivity) activity).playerView.animate().alpha(0.0f).setDuration(500L).setListener(new AnimationEndListener(this, 0));
                    return;
                } else if (state == Player.STATE_READY && !((LoadingActivity) activity).player.getPlayWhenReady()) {
                    ((LoadingActivity) activity).playerView.setVisibility(View.GONE);
                    return;
                } else if (state == Player.STATE_READY && ((LoadingActivity) activity).player.getPlayWhenReady()) {
                    ((LoadingActivity) activity).playerView.animate().alpha(1.0f).setDuration(100L).setListener(new AnimationEndListener(this, 1));
                    return;
                } else {
                    return;
                }
        }
    }
}
