package live.onlyp.hypersonic;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class MediaPlayerActivityRef implements PlayerView.ControllerVisibilityListener {
    public final MediaPlayerActivity activity;

    public MediaPlayerActivityRef(MediaPlayerActivity mediaPlayerActivity) {
        this.activity = mediaPlayerActivity;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        // The title header slides in with the player controls and out again when they hide
        boolean visible = visibility == View.VISIBLE;
        this.activity.playerHeader.animate().alpha(visible ? 1f : 0f).translationY(visible ? 0f : -80f).setDuration(200L);
    }
}
