/*
 * When the YouTube player reports ready, reads the video id extra from the activity's launch
 * intent and loads that video from its start.
 */
package live.onlyp.hypersonic;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class VideoLoaderListener extends AbstractYouTubePlayerListener {
    public final YouTubePlayerActivity activity;

    public VideoLoaderListener(YouTubePlayerActivity youTubePlayContr) {
        this.activity = youTubePlayContr;
    }

    @Override
    public final void onReady(YouTubePlayer playerControls) {
        String stringExtra = this.activity.getIntent().getStringExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY);
        // Start position is 0.0 seconds; a missing extra is passed on as a null id.
        playerControls.loadVideo(stringExtra, 0.0f);
    }
}
