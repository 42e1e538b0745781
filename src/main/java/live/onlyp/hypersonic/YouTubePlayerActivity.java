/*
 * Plays one YouTube video whose key arrives as an intent extra, closing straight away when the
 * extra is absent. The player view is registered as a lifecycle observer, background playback is
 * turned off, and the view is initialized manually with a VideoLoaderListener and options that
 * show the player controls and set a language preference. onDestroy releases the view.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import live.onlyp.hmspdp.R;
import strings.StringDecoder;

public class YouTubePlayerActivity extends androidx.appcompat.app.AppCompatActivity  {
    /**
     * Senders must put the video key under this same constant for getStringExtra to find it.
     */
    public static final String EXTRA_VIDEO_KEY = StringDecoder.decode(new byte[]{});
    public YouTubePlayerView playerView;

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        setContentView(R.layout.activity_youtube_player);

        playerView = findViewById(R.id.youtube_player_view);

        @SuppressWarnings("ConstantConditions")
        String videoKey = getIntent().getStringExtra(EXTRA_VIDEO_KEY);
        if (videoKey != null) {
            IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
            builder.controls(1);

            builder.langPref(
                    StringDecoder.decode(new byte[]{}));

            IFramePlayerOptions options = builder.build();

            getLifecycle().addObserver(playerView);
            playerView.enableBackgroundPlayback(false);
            VideoLoaderListener listener = new VideoLoaderListener(this);
            // Manual initialization is rejected while automatic initialization is enabled
            if (playerView.getEnableAutomaticInitialization()) {
                throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
            }
            // The listener receives the player's events once it is set up; the options built above
            // take effect only through this call.
            playerView.initialize(listener, true, options);
        } else {
            finish();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playerView.release();
    }
}
