package live.onlyp.hypersonic;

import runtime.Intrinsics;
import youtubelistener.PlayerListenerAdapter;
import youtubeplayer.PlayerControls;
import youtubeweb.WebPlayerControls;

public final class VideoLoaderListener extends PlayerListenerAdapter {
    public final YouTubePlayerActivity activity;

    public VideoLoaderListener(YouTubePlayerActivity youTubePlayContr) {
        this.activity = youTubePlayContr;
    }

    @Override
    public final void onReady(PlayerControls playerControls) {
        String stringExtra = this.activity.getIntent().getStringExtra(YouTubePlayerActivity.EXTRA_VIDEO_ID);
        WebPlayerControls webPlayer = (WebPlayerControls) playerControls;
        webPlayer.getClass();
        Intrinsics.checkParameter(stringExtra, "videoId");
        webPlayer.invokeJs(webPlayer.webView, "loadVideo", new Object[]{stringExtra, Float.valueOf(0.0f)});
    }
}
