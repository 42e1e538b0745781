package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.FavoriteChannel;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.WatchedChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import security.AesCipher;
import security.KeyStoreHelper;

/**
 * Live TV (issue 11): LivePlayerActivity on the channels of the stand-in panel (stubs/panel: Canal Notícias 11 and
 * Canal Local 13 in category 1, Canal Esportes 12 in category 2, stored as the loading screen stores them), played
 * and guided from the panel, used with the D-pad as on a TV.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000;
    /**
     * streamRequests counts stream requests in this file, so the panel's error output has to stay
     * redirected here.
     */
    private static final File PANEL_LOG = new File("target/panel-livetv.log");
    private static Process panel;
    private static String panelUrl;

    private final Context app = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private ActivityController<LivePlayerActivity> controller;
    private LivePlayerActivity activity;

    @BeforeClass
    public static void startPanel() throws IOException {
        panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(PANEL_LOG).start();
        // Blocks until the panel prints its first line and takes that line as the base URL. If the
        // panel exits without output, this is null.
        panelUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopPanel() {
        panel.destroy();
    }

    @Before
    public void storeChannelsAndSettings() {
        // a TV: the D-pad, no touch screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        db = DatabaseClient.getInstance(app).getAppDatabase();
        // Every test starts from empty tables, whatever an earlier test stored.
        db.clearAllTables();
        category(1, "Notícias");
        category(2, "Esportes");
        // Category 2 (Esportes, index 5) is locked. The padlock and password tests rely on it.
        LockedChannelCategory lock = new LockedChannelCategory();
        lock.setCategoryId(2);
        lock.setLocked(true);
        db.lockedChannelCategoryDao().insert(lock);
        channel(1, "Canal Notícias", 11, "noticias.br", 1);
        channel(2, "Canal Esportes", 12, "esportes.br", 2);
        // An empty EPG id, so this channel never gets programme titles.
        channel(3, "Canal Local", 13, "", 1);
        // Stream URLs are built from these credentials, which is the path that streamRequests and
        // the silent server match.
        settings(panelUrl, "s3nha");
        // Only rows of profile 2 count as this profile's favourites and history. The lock password
        // is the one the unlock test types.
        app.getSharedPreferences("IPTVHypersonicData", 0).edit().putInt("active_profile", 2).putString("lockpassword", "2468")
                .putString("fixcat1_title", "Destaques").putString("fixcat1_cod", "1").commit();
    }

    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the hourly task of the closed screen finishes before the next test stores its data
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number. Each one gets 30 seconds
            // at most, after which it is left running.
            if (thread.getName().startsWith("Timer-")) {
                thread.join(30000);
            }
        }
    }

    @Test
    public void theCategoryColumnShowsTheFixedEntriesThenTheStoredCategoriesWithCountsAndLocks() {
        launch();
        // Indices 0 to 2 are the fixed entries and 3 is fixed category 1. Index 2 counts all three
        // channels, and Destaques counts category 1's two.
        assertEquals(Arrays.asList("FAVORITOS", "PLAYBACK", "", "Destaques", "Notícias", "Esportes"), texts(categories(), R.id.categoryName));
        assertEquals(Arrays.asList("", "", "(3)", "(2)", "(2)", "(1)"), texts(categories(), R.id.categoryChannelCount));
        ImageView lockIcon = row(categories(), 5).findViewById(R.id.categoryLockIcon);
        assertEquals(View.VISIBLE, lockIcon.getVisibility());
        assertEquals(R.drawable.padlock, shadowOf(lockIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(categories(), 4).findViewById(R.id.categoryLockIcon).getVisibility());
    }

    @Test
    public void fixedCategoriesNeedATitleAndTheSecondFollowsTheFixedEntries() {
        // A title of "NULL" turns fixed category 1 off, so fixed category 2 takes index 3.
        app.getSharedPreferences("IPTVHypersonicData", 0).edit().putString("fixcat1_title", "NULL")
                .putString("fixcat2_title", "Ao vivo").putString("fixcat2_cod", "2").commit();
        launch();
        assertEquals(Arrays.asList("FAVORITOS", "PLAYBACK", "", "Ao vivo", "Notícias", "Esportes"), texts(categories(), R.id.categoryName));
        assertEquals("(1)", texts(categories(), R.id.categoryChannelCount).get(3));
        choose(3);
        assertEquals(Arrays.asList("Canal Esportes"), texts(channels(), R.id.channelName));
        // no stored categories yet
        controller.pause().stop().destroy();
        db.channelCategoryDao().nukeTable();
        controller = Robolectric.buildActivity(LivePlayerActivity.class).setup();
        activity = controller.get();
        await(() -> categories().getAdapter() != null);
        assertEquals(Arrays.asList("FAVORITOS", "PLAYBACK", "", "Ao vivo"), texts(categories(), R.id.categoryName));
    }

    @Test
    public void choosingACategoryListsItsChannelsAndFocusShowsTheProgrammes() {
        long now = System.currentTimeMillis();
        Channel news = db.channelDao().getOne(11);
        news.setCurrentProgramTitle("Jornal da Manhã");
        news.setCurrentProgramDescription("As notícias do dia.");
        // The programme started half an hour ago and ends in half an hour, so it is current at
        // launch.
        news.setCurrentProgramStart(new Date(now - HOUR / 2));
        news.setCurrentProgramStop(new Date(now + HOUR / 2));
        news.setNextProgramTitle("Debate");
        news.setNextProgramStart(new Date(now + HOUR / 2));
        db.channelDao().update(news);
        launch();
        choose(2);
        assertEquals(Arrays.asList("Canal Local", "Canal Notícias"), texts(channels(), R.id.channelName));
        choose(4);
        assertEquals(Arrays.asList("Canal Notícias", "Canal Local"), texts(channels(), R.id.channelName));
        assertEquals(Arrays.asList("Jornal da Manhã", ""), texts(channels(), R.id.currentProgramName));
        row(channels(), 0).requestFocus();
        assertEquals(View.VISIBLE, activity.channelDetails.getVisibility());
        assertEquals("1 Canal Notícias", text(activity.channelDetails, R.id.channelDetailsName));
        // The text begins with a time the app formats, so only the title end is compared.
        assertTrue(text(activity.channelDetails, R.id.channelDetailsProgram).endsWith("  Jornal da Manhã"));
        assertEquals("As notícias do dia.", text(activity.channelDetails, R.id.channelDetailsDescription));
        assertTrue(text(activity.channelDetails, R.id.channelDetailsNext).startsWith(time(now + HOUR / 2) + "  Debate"));
        // the first row recycled for the last keeps no stop upwards
        RecyclerView.ViewHolder first = channels().getChildViewHolder(row(channels(), 0));
        ((RecyclerView.Adapter) channels().getAdapter()).onBindViewHolder(first, 1);
        assertEquals(View.NO_ID, first.itemView.getNextFocusUpId());
        assertEquals(first.itemView.getId(), first.itemView.getNextFocusDownId());
    }

    @Test
    public void favouritesAndRecentlyWatchedListTheirChannels() {
        favourite(13, 2);
        watched(12, 1000, 2);
        watched(11, 2000, 2);
        watched(13, 3000, 1);
        launch();
        // the last channel watched on this profile plays again, and its category is the one the selector opens on
        assertEquals(11, activity.activeChannel.getStreamId());
        // Channel 11 is the newest watched row of profile 2. Channel 13 is newer but belongs to
        // profile 1. Its category 1 is at index 4.
        assertEquals(4, activity.defaultCategoryIndex);
        choose(0);
        assertEquals(Arrays.asList("Canal Local"), texts(channels(), R.id.channelName));
        assertEquals(View.VISIBLE, row(channels(), 0).findViewById(R.id.favoriteIndicator).getVisibility());
        choose(1);
        // Newest first: 11 at 2000 before 12 at 1000, with profile 1's row left out.
        assertEquals(Arrays.asList("Canal Notícias", "Canal Esportes"), texts(channels(), R.id.channelName));
    }

    @Test
    public void okOnAChannelPlaysItFromTheServerRecordsItAndHidesTheSelector() {
        launch();
        // The log grows across all tests of the class, so the count is taken before pressing.
        int requests = streamRequests("11");
        // A hold of 0 ms is a short OK, which plays the channel. A hold of 2000 ms opens the
        // favourites dialog instead.
        press(row(channels(), 0), 0);
        assertEquals(11, activity.activeChannel.getStreamId());
        assertEquals(View.GONE, activity.findViewById(R.id.channelSelector).getVisibility());
        assertEquals("Canal Notícias", text(activity.findViewById(R.id.channelInfo), R.id.channelInfoName));
        WatchedChannel watched = db.watchedChannelDao().getLasts(2).get(0);
        assertEquals(11, watched.getStreamId());
        await(() -> streamRequests("11") > requests);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.channelInfo).getVisibility());
        // OK on the picture brings the selector back; left alone it hides again after 15 seconds
        press(activity.getWindow().getDecorView().findFocus(), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channelSelector).getVisibility());
        // 14 seconds and then 1 more pin the hiding at exactly 15 seconds.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channelSelector).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.channelSelector).getVisibility());
    }

    @Test
    public void okHeldOnAChannelAddsItToTheProfilesFavouritesAndAgainRemovesIt() {
        launch();
        press(row(channels(), 1), 2000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Adicionar \"Canal Local\" aos favoritos", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        FavoriteChannel favourite = db.favoriteChannelDao().getOne(13, 2);
        assertTrue(favourite.isFavorite());
        assertEquals(View.VISIBLE, row(channels(), 1).findViewById(R.id.favoriteIndicator).getVisibility());
        // held, OK does not play
        assertNull(activity.activeChannel);
        press(row(channels(), 1), 2000);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remover \"Canal Local\" dos favoritos", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(db.favoriteChannelDao().getOne(13, 2));
        assertEquals(View.GONE, row(channels(), 1).findViewById(R.id.favoriteIndicator).getVisibility());
    }

    @Test
    public void aLockedCategoryAsksForThePasswordAndAWrongOneKeepsItShut() {
        launch();
        choose(5);
        assertTrue(texts(channels(), R.id.channelName).isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText("0000");
        // A wrong password leaves the channel adapter as it is, so click() would wait for a new
        // one and fail; the looper is idled instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(texts(channels(), R.id.channelName).isEmpty());
        choose(5);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText("2468");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Canal Esportes"), texts(channels(), R.id.channelName));
    }

    @Test
    public void aLongPressOnACategoryOffersToLockIt() {
        launch();
        int shown = ShadowDialog.getShownDialogs().size();
        // A fixed entry offers no lock, so no dialog is added.
        row(categories(), 0).performLongClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        row(categories(), 4).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(db.lockedChannelCategoryDao().getOne(1).isLocked());
    }

    @Test
    public void searchFindsChannelsByNameAndShowsThemAsACategory() {
        launch();
        activity.findViewById(R.id.searchButton).performClick();
        assertTrue(activity.searchDialog.isShowing());
        ((EditText) activity.searchDialog.findViewById(R.id.searchChannelText)).setText("esportes");
        // The selector stays visible while the search dialog is open, even past the 15-second hide
        // delay.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channelSelector).getVisibility());
        click(activity.searchDialog, DialogInterface.BUTTON_POSITIVE);
        assertSame(activity.searchResultsChannelsCategory, activity.activeCategory);
        assertEquals(Arrays.asList("Canal Esportes"), texts(channels(), R.id.channelName));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.channelSelector).getVisibility());
    }

    @Test
    public void theHourlyTaskReplacesTheGuideWithThePanelsAndThePromoAnswerFillsTheWarning() throws Exception {
        // This EPG id is not in the panel's guide, so after the replacement only the panel's three
        // rows remain.
        programme("velho.br", "Antigo", -HOUR, HOUR);
        launch();
        await(() -> db.epgProgramDao().getAll().size() == 3);
        List<String> guide = new ArrayList<>();
        for (EpgProgram program : db.epgProgramDao().getAll()) {
            guide.add(program.getChannelId() + " " + program.getTitle());
        }
        assertEquals(Arrays.asList("noticias.br Jornal da Manhã", "noticias.br Debate", "esportes.br Futebol ao Vivo"), guide);
        // An empty promotionalImage hides the image view.
        new LivePlayerCallbacks(activity).onResponse(new JSONObject("{\"promotionalImage\": \"\", \"homeMessage\": \"Manutenção às 23h\"}"));
        assertEquals(View.GONE, activity.promotionalImageView.getVisibility());
        activity.warnButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Manutenção às 23h", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void aRefusedGuideKeepsTheStoredOneAndEachChannelIsStampedWithItsCurrentAndNextProgrammes() {
        // A wrong password makes the panel refuse the guide, so the stored rows have to survive.
        settings(panelUrl, "errada");
        programme("noticias.br", "Madrugada", -2 * HOUR, -HOUR);
        programme("noticias.br", "Jornal", -HOUR, HOUR);
        // An untitled programme sits between the current and next ones; the expected next title is
        // "Debate", so it must not count.
        programme("noticias.br", "", HOUR, 3 * HOUR / 2);
        programme("noticias.br", "Debate", 3 * HOUR / 2, 2 * HOUR);
        programme("noticias.br", "Esporte", 2 * HOUR, 3 * HOUR);
        programme("noticias.br", "Filme", 3 * HOUR, 4 * HOUR);
        Channel sports = db.channelDao().getOne(12);
        sports.setCurrentProgramTitle("Guardado");
        db.channelDao().update(sports);
        launch();
        new UiThreadTimerTask(activity, 1).run();
        assertEquals(6, db.epgProgramDao().getAll().size());
        Channel news = db.channelDao().getOne(11);
        assertEquals("Jornal", news.getCurrentProgramTitle());
        assertEquals("Debate", news.getNextProgramTitle());
        assertEquals("Esporte", news.getNextProgram2Title());
        assertEquals("Filme", news.getNextProgram3Title());
        // The stored title stays because no programme carries channel 12's EPG id. Channel 13 has
        // an empty EPG id and gets no title.
        assertEquals("Guardado", db.channelDao().getOne(12).getCurrentProgramTitle());
        assertNull(db.channelDao().getOne(13).getCurrentProgramTitle());
    }

    @Test
    public void aStalledChannelIsReloadedByThePeriodicCheck() throws Exception {
        // a server that takes the stream request and never answers: the picture stalls
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            AtomicInteger streamAsks = new AtomicInteger();
            // The accepted sockets stay open so the player gets neither an answer nor an end of
            // stream. The list is copy-on-write because the server thread adds while the test
            // thread iterates.
            List<Socket> held = new java.util.concurrent.CopyOnWriteArrayList<>();
            Thread server = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = silent.accept();
                        held.add(socket);
                        // Only the request line is read and nothing is written back.
                        String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                        if (line != null && line.startsWith("GET /live/ana/s3nha/11.ts")) {
                            streamAsks.incrementAndGet();
                        }
                    }
                } catch (IOException closed) {
                }
            });
            server.start();
            settings("http://127.0.0.1:" + silent.getLocalPort() + "/", "s3nha");
            launch();
            press(row(channels(), 0), 0);
            await(() -> streamAsks.get() == 1);
            assertEquals(Player.STATE_BUFFERING, activity.playbackState);
            // the stall began 16 seconds ago
            activity.lastChannelSwitchTime -= 16000;
            // Runs the task at once on this thread instead of waiting for its schedule.
            new UiThreadTimerTask(activity, 0).run();
            ShadowLooper.idleMainLooper();
            assertEquals("Carregando...", ShadowToast.getTextOfLatestToast());
            // After the reload toast the player is idle, and 2 seconds later it asks for the
            // stream again.
            assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            await(() -> streamAsks.get() == 2);
            // Ends the player's open connections; closing the server socket then makes accept
            // throw and stops the thread.
            for (Socket socket : held) {
                socket.close();
            }
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(LivePlayerActivity.class).setup();
        activity = controller.get();
        await(() -> categories().getAdapter() != null && channels().getAdapter() != null);
    }

    /** Lets the app's threads and the main looper run until the condition holds (20 seconds at most). */
    private static void await(BooleanSupplier condition) {
        // 400 tries of 50 ms give 20 seconds. The sleep lets background threads move, and the idle
        // runs what they posted to the main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
        // Runs what the last step posted before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView categories() {
        return activity.channelCategoriesRecyclerView;
    }

    private RecyclerView channels() {
        return activity.channelsRecyclerView;
    }

    private static View row(RecyclerView list, int position) {
        // The row may not be laid out yet.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** Chooses a category row and waits for its channels. */
    private void choose(int position) {
        // Waits for a different adapter object, so this only works while the screen sets a new
        // adapter on every choice.
        RecyclerView.Adapter<?> before = channels().getAdapter();
        row(categories(), position).performClick();
        await(() -> channels().getAdapter() != before);
    }

    /** The D-pad's OK on a view, held for the given time. */
    private void press(View view, long heldMillis) {
        view.requestFocus();
        // The hold time is eventTime minus downTime, here heldMillis minus 0.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        activity.dispatchKeyEvent(new KeyEvent(0, heldMillis, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a dialog button that makes the channels list again, and waits for them. */
    private void click(AlertDialog dialog, int button) {
        RecyclerView.Adapter<?> before = channels().getAdapter();
        dialog.getButton(button).performClick();
        await(() -> channels().getAdapter() != before);
    }

    private static int streamRequests(String streamId) {
        try {
            String log = new String(Files.readAllBytes(PANEL_LOG.toPath()));
            // With limit -1 trailing empty pieces are kept, so pieces minus one is the match
            // count: "aXbX" split on "X" gives ["a", "b", ""], which is 2. Without it, a log
            // ending in the match would count one too few.
            return log.split("GET /live/ana/s3nha/" + streamId + ".ts", -1).length - 1;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String time(long millis) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new Date(millis));
    }

    /** The server URL, user, password and DNS settings as the app stores them: encrypted with its own key. */
    private void settings(String url, String password) {
        KeyStoreHelper keyStore = new KeyStoreHelper(app);
        // Reuses the key if one exists, so a second call in the same test encrypts with the key
        // used by the first.
        SecretKey key = keyStore.hasKey() ? keyStore.getKey("IPTVHypersonic") : keyStore.createKey("IPTVHypersonic");
        AesCipher cipher = new AesCipher();
        app.getSharedPreferences("IPTVHypersonicData", 0).edit()
                .putString("x98fqqwdok", cipher.encrypt(url, key))
                .putString("username", cipher.encrypt("ana", key))
                .putString("password", cipher.encrypt(password, key))
                .putString("dnsQuery", cipher.encrypt(url + "dns-query", key))
                .putString("dnsPrimary", cipher.encrypt("127.0.0.1", key))
                .putString("dnsSecondary", cipher.encrypt("127.0.0.1", key))
                .commit();
    }

    private void category(int categoryId, String name) {
        ChannelCategory category = new ChannelCategory();
        category.setCategoryId(categoryId);
        category.setName(name);
        db.channelCategoryDao().insert(category);
    }

    private void channel(int num, String name, int streamId, String epgId, int categoryId) {
        Channel channel = new Channel();
        channel.setNum(num);
        channel.setName(name);
        channel.setStreamId(streamId);
        channel.setEpgId(epgId);
        channel.setCategoryId(categoryId);
        db.channelDao().insert(channel);
    }

    private void favourite(int streamId, int profile) {
        FavoriteChannel favourite = new FavoriteChannel();
        favourite.setStreamId(streamId);
        favourite.setFavorite(true);
        favourite.setProfile(profile);
        db.favoriteChannelDao().insert(favourite);
    }

    private void watched(int streamId, long timestamp, int profile) {
        WatchedChannel watched = new WatchedChannel();
        watched.setStreamId(streamId);
        watched.setTimestamp(timestamp);
        watched.setProfile(profile);
        db.watchedChannelDao().insert(watched);
    }

    private void programme(String channelId, String title, long fromNow, long untilNow) {
        long now = System.currentTimeMillis();
        EpgProgram program = new EpgProgram();
        program.setChannelId(channelId);
        program.setTitle(title);
        // Offsets are in milliseconds from now: -HOUR and HOUR give a programme from an hour ago
        // to an hour ahead.
        program.setStart(new Date(now + fromNow));
        program.setStop(new Date(now + untilNow));
        db.epgProgramDao().insert(program);
    }
}
