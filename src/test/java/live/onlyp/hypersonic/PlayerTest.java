package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import security.AesCipher;
import security.KeyStoreHelper;

/** The player (MediaPlayerActivity) on the stand-in panel's streams, and the trailer screen (YouTubePlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * redirectError(File) truncates the file on each start, so the log holds only the current
     * test's requests.
     */
    private static final File PANEL_LOG = new File("target/panel-player.log");
    private Process panel;
    private String serverUrl;
    private Context app;
    private AppDatabase db;

    /** A stand-in panel for each test, whose log holds what it served to that test. */
    @Before
    public void startPanel() throws Exception {
        // The panel writes its base address as its first line of output; readLine blocks until
        // then and returns null if the process ends first.
        panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(PANEL_LOG).start();
        serverUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
        app = RuntimeEnvironment.getApplication();
        db = DatabaseClient.getInstance(app).getAppDatabase();
        db.clearAllTables();
    }

    @After
    public void stopPanel() {
        panel.destroy();
    }

    /** The panel's address and login as the player reads them: encrypted, the address under its hidden key. */
    private void login() {
        KeyStoreHelper keyStore = new KeyStoreHelper(app);
        // An existing key is reused, so values encrypted earlier stay readable with the same
        // alias.
        SecretKey key = keyStore.hasKey() ? keyStore.getKey("IPTVHypersonic") : keyStore.createKey("IPTVHypersonic");
        AesCipher cipher = new AesCipher();
        // Mode 0 is MODE_PRIVATE. commit() makes the values readable before the activity below is
        // built.
        app.getSharedPreferences("IPTVHypersonicData", 0).edit()
                .putString("", cipher.encrypt(serverUrl, key))
                .putString("username", cipher.encrypt("ana", key))
                .putString("password", cipher.encrypt("s3nha", key))
                .putString("dnsQuery", cipher.encrypt(serverUrl + "dns-query", key))
                .putString("dnsPrimary", cipher.encrypt("127.0.0.1", key))
                .putString("dnsSecondary", cipher.encrypt("127.0.0.1", key))
                .commit();
    }

    /**
     * The played address follows /<type>/<user>/<password>/<id>.<ext>, e.g.
     * /movie/ana/s3nha/21.mp4, as served() checks.
     */
    private Intent play(String type, String title, String streamId, String extension) {
        return new Intent(app, MediaPlayerActivity.class).putExtra("media_type", type).putExtra("media_title", title)
                .putExtra("stream_id", streamId).putExtra("container_extension", extension);
    }

    /**
     * Episode 3101 at position 0 leads to 3102 at position 1.
     */
    private Intent episode(String title, String streamId, int season, int position) {
        return play("series", title, streamId, "mp4").putExtra("series_id", 31).putExtra("season_number", season)
                .putExtra("episode_position", position);
    }

    /** Lets the app's threads and its main looper run, its clock 10 ms at a time, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Moves the app's clock a second at a time until the condition holds. */
    private static void awaitLater(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean served(String path) {
        try {
            // Matches the access-log form "GET path HTTP/1.1" 200. Until the log file exists,
            // reading it fails and this answers false.
            return new String(Files.readAllBytes(PANEL_LOG.toPath())).contains("\"GET " + path + " HTTP/1.1\" 200");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static void press(MediaPlayerActivity activity, int action, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /** Runs the activity's position task (as it runs every 5 s) the moment the player plays. */
    private static boolean[] storeWhenPlaying(MediaPlayerActivity activity, long[] position) {
        // One-element arrays so the listener can write them. The flag makes the task run once even
        // if playing toggles again.
        boolean[] ran = {false};
        activity.player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !ran[0]) {
                    ran[0] = true;
                    // Captured just before the task runs, so the test can compare against what it
                    // stores, divided by 1000.
                    position[0] = activity.player.getCurrentPosition();
                    new PeriodicTask(activity, new Handler(Looper.getMainLooper()), 13).run();
                }
            }
        });
        return ran;
    }

    private static WebView webView(View view) {
        // Depth-first: children are searched before the view itself, and the first WebView found
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    @Test
    public void playsAMovieFromThePanelFromTheGivenPosition() throws Exception {
        login();
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class,
                play("movie", "O Farol", "21", "mp4").putExtra("playback_position", 2L)).create();
        MediaPlayerActivity activity = controller.get();
        // A position of 2 (seconds) is applied as 2000 ms already during create, before start.
        assertEquals(2000, activity.player.getCurrentPosition());
        controller.start().resume().visible();
        // The panel's movie is 60000 ms long.
        await(() -> served("/movie/ana/s3nha/21.mp4") && activity.player.getDuration() == 60000);
        assertNull(activity.player.getPlayerError());
        assertEquals("O Farol", ((TextView) activity.findViewById(R.id.media_title)).getText().toString());
        for (int id : new int[] {R.id.exo_shuffle, R.id.exo_repeat_toggle, R.id.exo_prev, R.id.exo_next}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // the title slides in with the controls; the fullscreen button zooms the picture and fits it back
        activity.playerView.showController();
        // Moves the clock past the header's slide-in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, activity.playerHeader.getAlpha(), 0f);
        activity.findViewById(R.id.exo_fullscreen).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        activity.findViewById(R.id.exo_fullscreen).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAStoredLoginThePlayerCloses() {
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class,
                play("movie", "O Farol", "21", "mp4")).setup().get();
        assertTrue(activity.isFinishing());
        // Without a stored login the screen finishes during setup and no player is ever created.
        assertNull(activity.player);
    }

    @Test
    public void centrePausesAPlayingStreamAndLeftRightSeekInGrowingSteps() throws Exception {
        login();
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class,
                play("movie", "O Farol", "21", "mp4")).create();
        MediaPlayerActivity activity = controller.get();
        boolean[] pausedWhilePlaying = {false};
        activity.player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !pausedWhilePlaying[0]) {
                    press(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                    // Records whether the centre key's release actually cleared playWhenReady.
                    pausedWhilePlaying[0] = !activity.player.getPlayWhenReady();
                }
            }
        });
        controller.start().resume().visible();
        await(() -> pausedWhilePlaying[0] && activity.player.getDuration() == 60000);
        // paused, left and right do not seek
        activity.player.seekTo(30000);
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(30000, activity.player.getCurrentPosition());

        activity.player.setPlayWhenReady(true);
        // Waits 300 ms of real time, which System.currentTimeMillis counts, so the press does not
        // count as following the previous one.
        Thread.sleep(300);
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // One step is 10 s: 30000 becomes 40000.
        assertEquals(40000, activity.player.getCurrentPosition());
        // its release seeks no more
        press(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(40000, activity.player.getCurrentPosition());
        // a press that follows within 300 ms goes two steps; held longer, a step for each 300 ms held
        activity.lastKeyPressTime = System.currentTimeMillis();
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(20000, activity.player.getCurrentPosition());
        long held = System.currentTimeMillis() - 900;
        activity.firstKeyPressTime = held;
        activity.lastKeyPressTime = System.currentTimeMillis();
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        long moved = activity.player.getCurrentPosition() - 20000;
        assertEquals(0, moved % 10000);
        // Held 900 ms gives at least 3 steps. Time passes between these lines, so the upper bound
        // is the elapsed time / 300.
        assertTrue(moved >= 30000 && moved / 10000 <= (activity.lastKeyPressTime - held) / 300);
        // the player's limits: the start and the end of the stream
        activity.player.seekTo(5000);
        Thread.sleep(300);
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // Clamped at the start: 5000 − 10000 gives 0.
        assertEquals(0, activity.player.getCurrentPosition());
        activity.player.seekTo(55000);
        Thread.sleep(300);
        press(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Clamped at the end: 55000 + 10000 gives 59999, the last millisecond of a 60000 ms
        // stream.
        assertEquals(59999, activity.player.getCurrentPosition());
        controller.pause().stop().destroy();
    }

    @Test
    public void storesThePlayedPositionWhereTheResumeDialogsReadIt() throws Exception {
        login();
        WatchedMovie movie = new WatchedMovie();
        movie.setMovieId(21);
        movie.setWatched(true);
        movie.setProfile(1);
        // 999 beforehand, so the check below proves the task overwrote it.
        movie.setCurrentPosition(999);
        db.watchedMovieDao().insert(movie);
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class,
                play("movie", "O Farol", "21", "mp4")).create();
        long[] position = {0};
        boolean[] ran = storeWhenPlaying(controller.get(), position);
        controller.start().resume().visible();
        await(() -> ran[0]);
        // Stored in seconds, e.g. 1500 ms becomes 1.
        assertEquals(position[0] / 1000, db.watchedMovieDao().getOne(21, 1).getCurrentPosition());
        controller.pause().stop().destroy();

        WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
        episode.setSeriesId(31);
        episode.setEpisodeId(3101);
        episode.setWatched(true);
        episode.setProfile(1);
        episode.setCurrentPosition(999);
        db.watchedSeriesEpisodeDao().insert(episode);
        controller = Robolectric.buildActivity(MediaPlayerActivity.class, episode("A chegada", "3101", 0, 0)).create();
        boolean[] episodeRan = storeWhenPlaying(controller.get(), position);
        controller.start().resume().visible();
        await(() -> episodeRan[0]);
        assertEquals(position[0] / 1000, db.watchedSeriesEpisodeDao().getOne(3101, 1).getCurrentPosition());
        controller.pause().stop().destroy();
    }

    @Test
    public void offersTheNextEpisodeAtTheEndOfAnEpisodeButNotAfterTheLastOfASeason() throws Exception {
        login();
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class,
                episode("A chegada", "3101", 0, 0)).setup();
        MediaPlayerActivity activity = controller.get();
        await(() -> served("/series/ana/s3nha/3101.mp4") && activity.episode != null);
        // Moves the clock until the end-of-episode offer appears.
        awaitLater(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A tempestade", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("3102", next.getStringExtra("stream_id"));
        assertEquals("series", next.getStringExtra("media_type"));
        assertEquals(1, next.getIntExtra("episode_position", 0));
        assertTrue(activity.isFinishing());

        ActivityController<MediaPlayerActivity> nextController = Robolectric.buildActivity(MediaPlayerActivity.class, next).setup();
        MediaPlayerActivity nextEpisode = nextController.get();
        await(() -> served("/series/ana/s3nha/3102.mp4") && nextEpisode.season != null);
        // 3102 is the last of its season: once the season has loaded, no next episode is set.
        assertNull(nextEpisode.episode);
        awaitLater(() -> nextEpisode.player.getPlaybackState() == Player.STATE_ENDED);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After 10 more seconds the latest dialog is still the first offer, so no new offer
        // appeared.
        assertSame(offer, ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
        nextController.pause().stop().destroy();
    }

    @Test
    public void trailerLoadsItsVideoWhenTheYouTubePlayerIsReady() {
        Intent intent = new Intent(app, YouTubePlayerActivity.class).putExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY, "tr41l3r");
        ActivityController<YouTubePlayerActivity> controller = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup();
        WebView page = webView(controller.get().playerView);
        ShadowWebView shadowPage = shadowOf(page);
        // the player page loads once the network is up, with the options the screen sets
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are fired by hand so the page loads as if the network just came up.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("https://www.youtube.com", shadowPage.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowPage.getLastLoadDataWithBaseURL().data.contains("\"controls\":1"));
        // what the page's script signals when YouTube's player is ready
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowPage.getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        ShadowLooper.idleMainLooper();
        // Once the bridge reports ready, the key is loaded from 0.0 s.
        assertEquals("javascript:loadVideo('tr41l3r',0.0)", shadowPage.getLastLoadedUrl());
        controller.pause().stop().destroy();

        // without a video the screen closes
        assertTrue(Robolectric.buildActivity(YouTubePlayerActivity.class, new Intent(app, YouTubePlayerActivity.class)).setup().get().isFinishing());
    }
}
