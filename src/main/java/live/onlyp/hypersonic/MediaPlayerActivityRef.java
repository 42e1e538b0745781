package live.onlyp.hypersonic;

import playback.PlayerEventListener;

public final class MediaPlayerActivityRef implements PlayerEventListener {
    public final MediaPlayerActivity activity;

    public MediaPlayerActivityRef(MediaPlayerActivity mediaPlayerActivity) {
        this.activity = mediaPlayerActivity;
    }
}
