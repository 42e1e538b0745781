package live.onlyp.hypersonic;

import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import live.onlyp.hmspdp.R;

public class YouTubePlayerActivity extends e.n_2  {
    public static final String EXTRA_VIDEO_KEY = y7.a_2.m(new byte[]{});
    public YouTubePlayerView playerView;

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        setContentView(R.layout.activity_youtube_player);

        playerView = findViewById(R.id.youtube_player_view);

        @SuppressWarnings("ConstantConditions")
        String videoKey = getIntent().getStringExtra(EXTRA_VIDEO_KEY);
        if (videoKey != null) {
            d7.a_2 builder = new d7.a_2();
            builder.a(1, "controls");
            builder.a(0, "");

            builder.b("cc_lang_pref"
                    , y7.a_2.m(new byte[]{}));

            d7.b_2 options = new d7.b_2(builder.a);

            PlayerViewHelper.attach(playerView);
            playerView.b.a.setBackgroundPlaybackEnabled$core_release(false);
            YouTubeVideoListener listener = new YouTubeVideoListener(this);
            // Manual initialization is rejected while automatic initialization is enabled
            if (playerView.c) {
                throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
            }
            playerView.b.e(listener, true, options);
        } else {
            finish();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playerView.e();
    }
}
