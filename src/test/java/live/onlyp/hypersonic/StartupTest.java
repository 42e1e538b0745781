package live.onlyp.hypersonic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.media3.common.Player;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.MovieCategory;

import listeners.ScreenClickListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (LoadingActivity), the login, the setup and licence answers and the catalogue sync. The checks at the
 * start end the app here (the values they compare with, the login key and the servers are hidden), so each test
 * begins behind them: it calls the code that runs after a check with input it made.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static Process panel;
    private static String serverUrl;
    private AppDatabase db;

    @BeforeClass
    public static void startPanel() throws IOException {
        // Errors are discarded so the child never stalls on a full error pipe. The script path is
        // relative to the directory the tests run from.
        panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The panel script prints its base URL as its first line of output, and readLine blocks
        // until it does, so no test starts before the server listens. If the script exits first,
        // serverUrl is null.
        serverUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopPanel() {
        // All tests in this class share one panel process and whatever state it keeps.
        panel.destroy();
    }

    @Before
    public void emptyDatabase() {
        // This is the same database the activities reach through DatabaseClient, so rows a test
        // inserts are the rows the code under test reads.
        db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        // Every test starts from empty tables, so counts asserted below are exactly what that test
        // and the sync wrote.
        db.clearAllTables();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 600 times, 100 ms apart, so about 60 seconds. Idling the main looper each
        // round runs what worker threads posted to it.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more, so a timeout fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /** The launcher, its storage permissions granted before. */
    private static ActivityController<LoadingActivity> launcher(Intent intent) {
        // The permissions are granted before setup(), so onCreate finds them held. The plain build
        // in the first test is what shows the request being made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    /** The launcher with an account of the stand-in panel, as the setup and licence answers leave it once they hold. */
    private static LoadingActivity launcherOnPanel(Intent intent, String password) {
        LoadingActivity loading = launcher(intent).get();
        // These are the fields the setup and licence answers fill. They are set by hand because
        // those answers never arrive here.
        loading.username = "ana";
        loading.password = password;
        // DNS is pointed at the panel's dns-query path and the loopback address, so the panel's
        // host name resolves to the local process.
        loading.createXtreamApi(serverUrl, loading.getPackageName(), new DnsSetting(serverUrl + "dns-query", "127.0.0.1", "127.0.0.1"));
        return loading;
    }

    private static String message(LoadingActivity loading) {
        return loading.messageText.getText().toString();
    }

    private static VolleyError httpError(int status) {
        // Only the status varies. The body is empty, headers are empty and timing is zero.
        return new VolleyError(new NetworkResponse(status, new byte[0], false, 0, new ArrayList<>()));
    }

    @Test
    public void theLauncherPlaysTheIntroAsksForStorageAndShowsTheVpnNotice() throws Exception {
        // Built without launcher(), so nothing is granted and a permission request must appear.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("Carregando...", message(loading));
        assertSame(loading.player, loading.playerView.getPlayer());
        // The intro is a raw resource, addressed by package name and resource id.
        assertEquals(Uri.parse("android.resource://live.onlyp.hypersonic/" + R.raw.intro), loading.player.getCurrentMediaItem().localConfiguration.uri);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(loading).getLastRequestedPermission().requestedPermissions);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("Vamos solicitar permissão para configurar a rede P2P"));
        assertFalse(shadowOf(notice).isCancelable());

        // Preparing the player is asynchronous, so readiness is polled rather than asserted at
        // once.
        await(() -> loading.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(loading.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, loading.playerView.getVisibility());

        // the intro fades out when it ends, and the view goes
        new PlayerEventListener(loading, 1).onPlaybackStateChanged(Player.STATE_ENDED);
        // 600 ms of looper time is expected to cover the fade. A longer fade would leave the view
        // visible at the next assert.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loading.playerView.getVisibility());
    }

    @Test
    public void loginChecksItsFieldsAndEndsInTheErrorMessage() throws Exception {
        // onCreate ends the app at its check: the screen as onCreate builds it behind the check
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        // get() without setup() skips onCreate, so the layout and the fields it would assign are
        // set up by hand.
        login.setContentView(R.layout.activity_login);
        login.usernameField = login.findViewById(R.id.textFieldUsername);
        login.passwordField = login.findViewById(R.id.textFieldPassword);
        login.supportInfoIcon = login.findViewById(R.id.supportInfo);
        login.supportInfoText = login.findViewById(R.id.supportInfoText);
        ArrayList<View> found = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(found, "Entrar", View.FIND_VIEWS_WITH_TEXT);
        // The button is found by its label. If the text changes, get(0) throws.
        Button enter = (Button) found.get(0);

        login.passwordField.requestFocus();
        enter.performClick();
        // With an empty username, focus moves to the username field even though the password field
        // held it.
        assertTrue(login.usernameField.isFocused());
        login.usernameField.setText("ana");
        enter.performClick();
        // With only the username filled, focus moves to the password field.
        assertTrue(login.passwordField.isFocused());

        // with both, the login runs on its thread; its key being hidden, no request leaves and the error shows
        login.passwordField.setText("s3nha");
        enter.performClick();
        // The login reports back from its own thread, so the help text is awaited.
        await(() -> login.supportInfoText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.supportInfoIcon.getVisibility());
        assertTrue(login.usernameField.isFocused());
        assertTrue(ShadowToast.shownToastCount() > 0);

        // a failed request and an answer without the signed values show the same help
        login.supportInfoText.setVisibility(View.GONE);
        // The help is hidden first, so each assert proves the call just before it showed it again.
        new RequestErrorListener(17, login).onErrorResponse(new NoConnectionError());
        assertEquals(View.VISIBLE, login.supportInfoText.getVisibility());
        login.supportInfoText.setVisibility(View.GONE);
        new LoginResponseHandler(login, null, "secret", "ana", "s3nha", 0).onResponse(new JSONObject("{\"status\": \"ok\"}"));
        assertEquals(View.VISIBLE, login.supportInfoText.getVisibility());
        // A failed login keeps the activity open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void setupAndLicenceAnswersShowTheirMessagesOrGoToTheLogin() throws Exception {
        ActivityController<LoadingActivity> controller = launcher(null);
        LoadingActivity loading = controller.get();

        // the setup request behind the checks: its key being hidden, it is never sent
        Thread setup = new Thread(new ServerRequestTask(loading, "", new StringBuilder(), 9));
        // The task is joined and the main looper idled, so what it posted is applied before the
        // asserts.
        setup.start();
        setup.join();
        ShadowLooper.idleMainLooper();
        assertEquals("Erro na criptografia!", message(loading));
        assertEquals(View.VISIBLE, loading.tryAgainButton.getVisibility());
        assertEquals(View.GONE, loading.playerView.getVisibility());
        assertEquals(View.GONE, loading.loadingIndicator.getVisibility());

        // an answer without its signed values
        loading.messageText.setText("");
        new SetupResponseListener(loading, null, "secret", new StringBuilder()).onResponse(new JSONObject("{\"home\": 1}"));
        assertEquals("Erro na criptografia!", message(loading));

        // the setup server refuses the app, or cannot be reached
        new CategoryInsertCallback(loading, 0).onErrorResponse(httpError(404));
        assertEquals("Este servidor não está autorizado a utilizar o app.", message(loading));
        assertEquals(View.VISIBLE, loading.errorImage.getVisibility());
        // A refusal (404) and a missing connection give different messages.
        new CategoryInsertCallback(loading, 0).onErrorResponse(new NoConnectionError());
        assertEquals("Por favor, verifique sua conexão com a internet.", message(loading));

        // the licence: an answer without its signed values, a server error; 404 and 400 send the user to log in
        SharedPreferences prefs = loading.getSharedPreferences("IPTVHypersonicData", 0);
        loading.workerThread = new Thread(new LoadingStatusUpdater(loading, 1));
        // Cleared for the same reason as above.
        loading.messageText.setText("");
        new LicenseResponseHandler(loading, null, "secret", prefs, null, null, prefs.edit(), "", "", "", loading.getPackageName(), 1)
                .onResponse(new JSONObject("{\"status\": \"incorrect\", \"expdate\": \"1700000000\"}"));
        assertEquals("Erro na criptografia!", message(loading));
        loading.messageText.setText("");
        new CategoryInsertCallback(loading, 1).onErrorResponse(httpError(500));
        assertEquals("Erro na criptografia!", message(loading));
        // A 500 must not start any activity.
        assertNull(shadowOf(loading).getNextStartedActivity());
        for (int status : new int[]{404, 400}) {
            // getNextStartedActivity consumes the intent, so each status is checked on its own
            // start.
            new CategoryInsertCallback(loading, 1).onErrorResponse(httpError(status));
            assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        }
        // Sending the user to log in also finishes the launcher.
        assertTrue(loading.isFinishing());

        // the client config answer, a bad one and a failed request
        new ConfigResponseListener(loading, 13, prefs.edit()).onResponse(new JSONObject("{\"p2p\": 0, \"litemode_forceenable\": true, "
                + "\"vpn_autostartdefault\": true, \"vpn_usealternative\": true, \"renewal_qrcode\": \"q.png\", \"renewal_text\": \"Renove\"}"));
        assertFalse(prefs.getBoolean("p2pEnabledForClient", true));
        assertTrue(prefs.getBoolean("liteModeForcedForClient", false) && prefs.getBoolean("useAlternativeVPNForClient", false));
        assertEquals("Renove", prefs.getString("renewalText", null));
        // contentLoaded is set by this answer; the lite-mode test below sets it by hand for that
        // reason.
        assertTrue(loading.contentLoaded);
        // A reply carrying only p2p rewrites every stored value. For example, renewalText goes
        // back to empty.
        new ConfigResponseListener(loading, 13, prefs.edit()).onResponse(new JSONObject("{\"p2p\": 0}"));
        assertTrue(prefs.getBoolean("p2pEnabledForClient", false));
        assertEquals("", prefs.getString("renewalText", null));
        prefs.edit().putBoolean("liteModeForcedForClient", true).commit();
        // A failed config request clears a forced lite mode left from before.
        new RequestErrorListener(16, prefs.edit()).onErrorResponse(new NoConnectionError());
        assertFalse(prefs.getBoolean("liteModeForcedForClient", true));
    }

    @Test
    public void theRetryButtonAndTheWatchdogStartTheLauncherAgain() throws Exception {
        ActivityController<LoadingActivity> controller = launcher(null);
        LoadingActivity loading = controller.get();
        // This runs directly on the test thread, so its message is there without idling.
        new LoadingStatusUpdater(loading, 13).run();
        assertEquals("Erro no login!", message(loading));
        loading.tryAgainButton.setOnClickListener(new ScreenClickListener(8, loading));
        loading.tryAgainButton.performClick();
        ShadowLooper.idleMainLooper();
        // The click recreates the activity, and the controller then returns the new instance.
        LoadingActivity again = controller.get();
        assertNotSame(loading, again);
        assertEquals("Carregando...", message(again));

        // the watchdog that the setup answer starts recreates the launcher after two minutes
        Thread watchdog = new Thread(new LoadingStatusUpdater(again, 1));
        watchdog.start();
        // The thread only schedules the recreate and ends. The delay is counted in looper time.
        watchdog.join();
        // At 119 seconds the instance is unchanged. The last second reaches 120 and replaces it.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertSame(again, controller.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotSame(again, controller.get());
    }

    @Test
    public void theSyncFillsTheDatabaseFromThePanelAndOpensTheHome() throws Exception {
        LoadingActivity loading = launcherOnPanel(null, "s3nha");
        loading.launchContent(1, false);
        // Finishing is the sync's last step, so the database is complete once it holds.
        await(loading::isFinishing);
        // These counts come from the panel's catalogue: three channels and the guide entries it
        // keeps.
        assertEquals(3, db.channelDao().countTotal());
        assertEquals("Rio Abaixo", db.movieDao().getOneByNum(2).getName());
        assertEquals(3, db.epgProgramDao().getAll().size());
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("open_profile_selector", false));

        // the category answers (their server is hidden) go into the database
        MovieCategory drama = new MovieCategory();
        drama.setCategoryId(10);
        drama.setName("Drama");
        // onSuccess writes straight to the database, with no request made.
        new CategoryInsertCallback(loading, 3).onSuccess(new MovieCategory[]{drama});
        assertEquals("Drama", db.movieCategoryDao().getAll().get(0).getName());
    }

    @Test
    public void withTheCatalogueStoredTheTargetOpensAtOnceTheChannelsAreStampedAndLiteModeSkipsTheGuide() throws Exception {
        Channel sports = new Channel();
        sports.setNum(1);
        sports.setName("Esportes");
        // The EPG id must equal the programmes' channel id for stamping to pair them.
        sports.setEpgId("esportes.br");
        db.channelDao().insert(sports);
        long now = System.currentTimeMillis();
        // One programme spans now (one hour before to one hour after) and the next runs from one
        // to two hours after. Stamping should therefore pick "Agora" as current and "Depois" as
        // next.
        db.epgProgramDao().insertMultiple(Arrays.asList(program("Agora", now - 3600000, now + 3600000), program("Depois", now + 3600000, now + 7200000)));

        // the panel refuses this password: the stored catalogue stays, and its channels get their programmes
        LoadingActivity loading = launcherOnPanel(null, "errada");
        loading.launchContent(2, true);
        Intent recommendations = shadowOf(loading).getNextStartedActivity();
        // With a catalogue already stored, the target opens before the sync ends.
        assertEquals(RecommendationsActivity.class.getName(), recommendations.getComponent().getClassName());
        assertTrue(recommendations.getBooleanExtra("open_profile_selector", false));
        await(loading::isFinishing);
        // No second activity starts when the sync finishes.
        assertNull(shadowOf(loading).getNextStartedActivity());
        Channel stamped = db.channelDao().getAll().get(0);
        assertEquals("Agora", stamped.getCurrentProgramTitle());
        assertEquals("Depois", stamped.getNextProgramTitle());

        // lite mode: the panel's channels and movies, but neither the guide nor the stamping
        LoadingActivity lite = launcherOnPanel(null, "s3nha");
        // This is the flag the config answer sets.
        lite.contentLoaded = true;
        lite.launchContent(1, true);
        await(lite::isFinishing);
        assertEquals(3, db.channelDao().countTotal());
        assertEquals(2, db.movieDao().getAll().size());
        // The two programmes are the ones inserted above. The tables are only cleared in @Before,
        // and lite mode adds no guide.
        assertEquals(2, db.epgProgramDao().getAll().size());
        for (Channel channel : db.channelDao().getAll()) {
            // Without stamping, the panel's channels carry no programme title.
            assertNull(channel.getCurrentProgramTitle());
        }
    }

    private static EpgProgram program(String title, long start, long stop) {
        EpgProgram program = new EpgProgram();
        program.setChannelId("esportes.br");
        program.setTitle(title);
        program.setStart(new Date(start));
        program.setStop(new Date(stop));
        return program;
    }

    @Test
    public void logoutAndRefreshReturnToTheLauncherWhichSyncsAgain() throws Exception {
        Channel stored = new Channel();
        stored.setNum(1);
        stored.setName("Antigo");
        db.channelDao().insert(stored);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logoutButton).performClick();
        // Logout empties the stored catalogue.
        assertEquals(0, db.channelDao().countTotal());
        assertEquals(LoadingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the home screen's refresh (its onCreate ends the app at its check) asks the launcher to load again
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Called on an activity that was never set up. The View argument is unused here, so null
        // is passed.
        main.refreshContent(null);
        Intent refresh = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), refresh.getComponent().getClassName());
        // force_loading makes the launcher load again instead of reusing what is stored.
        assertEquals(1, refresh.getIntExtra("force_loading", 0));
        assertTrue(main.isFinishing());
        // The refresh intent is handed to the new launcher, as the system would do.
        LoadingActivity loading = launcherOnPanel(refresh, "s3nha");
        loading.launchContent(1, false);
        await(loading::isFinishing);
        assertEquals(3, db.channelDao().countTotal());
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }
}
