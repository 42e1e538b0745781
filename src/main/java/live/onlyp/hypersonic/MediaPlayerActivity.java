/*
 * Plays one stream in an ExoPlayer with the screen kept on, using server credentials stored
 * encrypted in shared preferences. onCreate decrypts those credentials with an AES key held by
 * KeyStoreHelper and finishes if the base URL, username or password is missing. Otherwise it posts
 * a PeriodicTask on the main looper, builds the stream URL from intent extras and starts loading
 * at the passed position, and for series it also starts a SeriesInfoLoader on its own thread.
 * dispatchKeyEvent turns left and right presses into seeks that grow when presses come quickly,
 * and makes center or enter pause. onDestroy stops and releases the player.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import security.AesCipher;
import security.KeyStoreHelper;
import tasks.SeriesInfoLoader;

public final class MediaPlayerActivity extends androidx.appcompat.app.AppCompatActivity {

    public ExoPlayer player;
    public PlayerView playerView;
    public FrameLayout playerHeader;
    public TextView mediaTitleView;

    public String mediaTitle;
    public String mediaUrl;
    /**
     * Resume point in seconds, from the playback_position extra; onCreate multiplies it by 1000
     * before seeking.
     */
    public long playbackPosition;
    public int seriesId;
    public SeriesSeason season;
    public SeriesEpisode episode;
    public int episodePosition;
    public int seekStepCount;
    public int pendingSeekMs;
    public int lastSeekDirection;
    public boolean seekInProgress;
    public boolean controlsVisible;
    /**
     * Profile number read from preferences, 1 when none is stored.
     */
    public int activeProfile;
    /**
     * Both hold System.currentTimeMillis() values kept by dispatchKeyEvent. firstKeyPressTime 0
     * means no run of quick presses is in progress, and every event that reaches the timing code
     * refreshes lastKeyPressTime.
     */
    public long firstKeyPressTime;
    public long lastKeyPressTime;

    public String baseUrl;
    public String username;
    public String password;
    public String dnsPrimary;
    public String dnsSecondary;
    public String dnsQuery;

    /**
     * Passed to getSharedPreferences as the mode; 0 is the value of Context.MODE_PRIVATE.
     */
    public static final int NO_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views
        this.playerView = findViewById(R.id.player_view);
        this.playerHeader = findViewById(R.id.player_header);
        this.mediaTitleView = findViewById(R.id.media_title);

        String fname;
        // The key is created only when the helper reports none, so later launches get the same key
        // back from getKey.
        KeyStoreHelper ksh = new KeyStoreHelper(getApplicationContext());
        if (!ksh.hasKey()) ksh.createKey(fname = "IPTVHypersonic");
        SecretKey secretKey = ksh.getKey(fname = "IPTVHypersonic");
        AesCipher aesCipher = new AesCipher();

        SharedPreferences sharedpreferences = this.getSharedPreferences("IPTVHypersonicData", NO_FLAG);
        this.baseUrl = sharedpreferences.getString("",null);
        this.username = sharedpreferences.getString("username",null);
        this.password = sharedpreferences.getString("password",null);
        boolean useDefAudio = sharedpreferences.getBoolean("useDefAudio",false);
        this.dnsQuery = sharedpreferences.getString("dnsQuery",null);
        this.dnsPrimary = sharedpreferences.getString("dnsPrimary",null);
        this.dnsSecondary = sharedpreferences.getString("dnsSecondary",null);
        this.activeProfile = sharedpreferences.getInt("active_profile", 1);

        boolean isChecksOk = true;

        // Decryption runs only when all three core values are stored; if any is null, the activity
        // finishes below without building a player. The three DNS values are decrypted in the same
        // step and later feed the DnsSetting used for series lookups.
        if(this.baseUrl!=null && this.username!=null && this.password!=null) {
            this.baseUrl = aesCipher.decrypt(this.baseUrl, secretKey);
            this.username = aesCipher.decrypt(this.username, secretKey);
            this.password = aesCipher.decrypt(this.password, secretKey);
            this.dnsQuery = aesCipher.decrypt(this.dnsQuery, secretKey);
            this.dnsPrimary = aesCipher.decrypt(this.dnsPrimary, secretKey);
            this.dnsSecondary = aesCipher.decrypt(this.dnsSecondary, secretKey);
        } else {
            isChecksOk = false;
        }

        if (isChecksOk) {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            // Posted only on the success path, with the main-thread handler passed to the task.
            handler.post(new PeriodicTask(this, handler, 13));
        } else {
            // finish() does not end onCreate by itself, so the return keeps the rest of setup from
            // running.
            this.finish();
            return;
        }

        // All four extras must be present. If any is missing, onCreate returns with player still
        // null, which is why onDestroy checks for null.
        if(!(this.getIntent().getStringExtra("stream_id")==null) &&
           !(this.getIntent().getStringExtra("media_title")==null) &&
           !(this.getIntent().getStringExtra("media_type")==null) &&
           !(this.getIntent().getStringExtra("container_extension")==null)) {
            // No separator is added between the base URL and the media type. For example,
            // media_type "movie", stream_id "42" and container_extension "mkv" give the base URL
            // followed directly by movie/<username>/<password>/42.mkv.
            this.mediaUrl = this.baseUrl +
                            this.getIntent().getStringExtra("media_type") +
                            "/" +
                            this.username + "/" + this.password + "/" +
                            this.getIntent().getStringExtra("stream_id") +
                            "." + this.getIntent().getStringExtra("container_extension");
            this.mediaTitle = this.getIntent().getStringExtra("media_title");
            this.playbackPosition = this.getIntent().getLongExtra("playback_position", 0);
        } else {
            return;
        }

        DefaultRenderersFactory builder = new DefaultRenderersFactory(this);
        // EXTENSION_RENDERER_MODE_PREFER puts bundled decoder extension renderers ahead of the
        // platform ones when both can play a format.
        builder.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, builder);
        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        // Passing true makes the player handle audio focus itself, reacting when another app takes
        // focus.
        playerBuilder.setAudioAttributes(audioAttributes, true);
        player = playerBuilder.build();
        // Playback starts by itself once prepare() below has buffered enough.
        player.setPlayWhenReady(true);

        this.playerView.setFullscreenButtonClickListener(new RequestErrorListener(18, this));

        // The header starts hidden above the screen
        this.playerHeader.setAlpha(0f);
        this.playerHeader.setTranslationY(-80f);

        playerView.setControllerVisibilityListener(new MediaPlayerActivityRef(this));

        this.playerView.setPlayer(this.player);
        // Only one media item is loaded, so the shuffle, repeat and previous/next buttons of the
        // controller are hidden.
        findViewById(R.id.exo_shuffle).setVisibility(View.GONE);
        findViewById(R.id.exo_repeat_toggle).setVisibility(View.GONE);
        findViewById(R.id.exo_prev).setVisibility(View.GONE);
        findViewById(R.id.exo_next).setVisibility(View.GONE);
        this.mediaTitleView.setText(this.mediaTitle);

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(this.mediaUrl));
        MediaItem mediaItem = mediaItemBuilder.build();
        this.player.setMediaItem(mediaItem);
        // Calling seekTo before prepare sets where loading starts; for example, a
        // playback_position of 90 becomes 90000 ms.
        this.player.seekTo(this.playbackPosition*1000);
        this.player.prepare();
        // media_type is non-null here because of the extras check above.
        if(this.getIntent().getStringExtra("media_type").equals("series")) {
            // series_id, season_number and episode_position each default to 0 when absent; only
            // the season number goes to the loader.
            this.seriesId = this.getIntent().getIntExtra("series_id", 0);
            int seasonNo = this.getIntent().getIntExtra("season_number", 0);
            this.episodePosition = this.getIntent().getIntExtra("episode_position", 0);
            XtreamAPI xtAPI = new XtreamAPI(
                    this.baseUrl,
                    this.username,
                    this.password,
                    new DnsSetting(
                                this.dnsQuery,
                                this.dnsPrimary,
                                this.dnsSecondary
                            )
                    );
            // The loader runs on a plain new thread, so its work stays off the main thread.
            SeriesInfoLoader getSeriesInfoRunnable = new SeriesInfoLoader(xtAPI, this, seasonNo, 5);
            Thread gSIT = new Thread(getSeriesInfoRunnable);
            gSIT.start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // player is null when the extras were incomplete or the credentials were missing, because
        // both paths return before the builder runs.
        if (this.player == null) {
            return;
        }
        this.player.stop();

        // Release the player and everything it holds
        this.player.release();
    }

    /**
     * Only key-down events of keys other than left and right skip the custom handling. Left and
     * right events of either action, and every other key's up event, go through the timing and the
     * switch. So center or enter pauses on key-up, after its down event has already gone to normal
     * dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        long currentTime;
        int speedMultiplier;

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT) {
            return super.dispatchKeyEvent(event);
        }

        // Presses following each other within 300 ms seek in bigger steps
        currentTime = System.currentTimeMillis();
        // Example: the first repeat within 300 ms sets firstKeyPressTime and gives multiplier 2, a
        // 20 s seek. A run lasting 1500 ms gives 1500 / 300 = 5, a 50 s seek. A gap of 300 ms or
        // more resets the multiplier to 1, a 10 s seek.
        if ((currentTime - lastKeyPressTime) < 300) {
            long holdDuration = currentTime - firstKeyPressTime;
            if (firstKeyPressTime == 0) {
                firstKeyPressTime = currentTime;
                speedMultiplier = 2;
            } else {
                // Math.max keeps the step at least double during the first 600 ms of a run, when
                // the division yields 0 or 1.
                speedMultiplier = Math.max(2, (int) (holdDuration / 300));
            }
        } else {
            firstKeyPressTime = 0;
            speedMultiplier = 1;
        }
        // Both down and up events of left and right update this, so releasing a key counts toward
        // the timing of the next press.
        lastKeyPressTime = System.currentTimeMillis();

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER: {
                try {
                    // When nothing is playing, the key goes to normal dispatch; this case itself
                    // only pauses. Any exception, for example from a null player, is swallowed and
                    // the key is consumed.
                    if (!this.player.isPlaying()) return super.dispatchKeyEvent(event);
                    this.player.setPlayWhenReady(false);
                } catch (Exception ignored) {}
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                try {
                    // While play is not requested, the key goes to normal dispatch, so seeking
                    // happens only during requested playback. Up events are consumed without
                    // seeking.
                    var canSeek = this.player.getPlayWhenReady();
                    if (canSeek) {
                        // a press seeks once, on its down event
                        if (event.getAction() == KeyEvent.ACTION_DOWN) this.player.seekTo(
                            this.player.getCurrentPosition() - (10000 * speedMultiplier));
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } catch (Exception ignored) {}
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    var canSeek = this.player.getPlayWhenReady();
                    if (canSeek) {
                        // a press seeks once, on its down event
                        if (event.getAction() == KeyEvent.ACTION_DOWN) this.player.seekTo(
                            this.player.getCurrentPosition() + (10000 * speedMultiplier));
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } catch (Exception ignored) {}
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
