package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.SecretKey;

import app.ui.ActivityRunnable;
import de.blinkt.openvpn.core.OpenVPNService;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.WatchedSeries;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import security.AesCipher;
import security.KeyStoreHelper;

/**
 * The home screen (MainActivity) behind the checks that its onCreate makes first: each test builds it with
 * Start.createBehindChecks and its showHome, on settings and data stored as the app stores them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private AppDatabase db;
    private SharedPreferences data;
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = RuntimeEnvironment.getApplication();
        db = DatabaseClient.getInstance(app).getAppDatabase();
        db.clearAllTables();
        data = app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        account(30);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        close();
    }

    /** Closes the home screen, and its dialogs, as Android does when it goes. */
    private void close() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    private static String encrypt(Context context, String alias, String text) {
        KeyStoreHelper keyStore = new KeyStoreHelper(context);
        SecretKey key = keyStore.getKey(alias);
        return new AesCipher().encrypt(text, key != null ? key : keyStore.createKey(alias));
    }

    private static String date(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    /** The settings that setup and login leave, with the subscription ending in that many days. */
    private void account(int days) {
        SharedPreferences.Editor editor = data.edit();
        String[][] values = {{"pkn", "live.onlyp.hypersonic"}, {"x98fqqwdok", "http://127.0.0.1:9/"}, {"username", "ana"},
                {"password", "s3nha"}, {"expireDate", date(days)}, {"homeMoviesCategory", "5"},
                {"homeSeriesCategory", "7"}, {"backgroundURL", ""}, {"ovpnFile1", "br"}, {"ovpnFile2", "us"},
                {"vpnUsername", "ana"}, {"vpnPassword", "s3nha"}, {"dnsQuery", "http://127.0.0.1:9/dns-query"},
                {"dnsPrimary", "127.0.0.1"}, {"dnsSecondary", "127.0.0.1"}};
        for (String[] value : values) {
            editor.putString(value[0], encrypt(app, "IPTVHypersonic", value[1]));
        }
        editor.putString("signalingServer", "").putString("turnServer", "").commit();
    }

    private static Movie movie(int num, String name, int category, float rating) {
        return new Gson().fromJson("{\"num\": " + num + ", \"streamId\": " + (100 + num) + ", \"name\": \"" + name
                + "\", \"categoryId\": " + category + ", \"rating\": " + rating + "}", Movie.class);
    }

    private void catalogue() {
        db.channelDao().insert(new Gson().fromJson("{\"num\": 1, \"name\": \"Canal Um\", \"streamId\": 11}", Channel.class));
        db.movieDao().insert(movie(1, "Alpha", 5, 4.0f));
        db.movieDao().insert(movie(2, "Beta", 5, 3.5f));
        db.movieDao().insert(movie(3, "Gama", 5, 2.0f));
        db.movieDao().insert(movie(4, "Delta", 6, 5.0f));
        db.seriesDao().insert(new Gson().fromJson("{\"num\": 1, \"seriesId\": 201, \"name\": \"Série Um\", \"rating\": 4.5}", Series.class));
        db.watchedSeriesDao().insert(new Gson().fromJson("{\"seriesId\": 201, \"watched\": true, \"profile\": 1}", WatchedSeries.class));
    }

    private MainActivity open(Intent intent) throws Throwable {
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        Start.createBehindChecks(controller, "showHome");
        shadowOf(Looper.getMainLooper()).idle();
        home = controller.get();
        // the VPN consent that the home screen asks for first
        for (Intent started = shadowOf(home).getNextStartedActivity(); started != null; ) {
            started = shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    private MainActivity open() throws Throwable {
        return open(new Intent(app, MainActivity.class));
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Fragment fragmentIn(int container) {
        return home.getSupportFragmentManager().findFragmentById(container);
    }

    private static boolean shows(ImageView view, Context context, int drawable) {
        return context.getDrawable(drawable).getConstantState().equals(view.getDrawable().getConstantState());
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void homeShowsTheFeaturedMovieTheRowsAndTheButtonsOfTheStoredContent() throws Throwable {
        catalogue();
        open();
        assertEquals("Alpha", text(R.id.featuredMovieTitle));
        assertEquals("8.0", text(R.id.featuredMovieVoteAverage));
        RecyclerView movies = home.findViewById(R.id.moviesList);
        assertEquals(3, movies.getAdapter().getItemCount());
        ImageView badge = ((MovieItemViewHolder) movies.findViewHolderForAdapterPosition(1)).recommendationNumberView;
        assertTrue(shows(badge, home, R.drawable.vod_top_2));
        RecyclerView series = home.findViewById(R.id.continueWatchingSeriesList);
        assertEquals(View.VISIBLE, series.getVisibility());
        assertEquals(1, series.getAdapter().getItemCount());
        assertTrue(home.liveTVButton.isEnabled() && home.moviesButton.isEnabled() && home.seriesButton.isEnabled());
        assertEquals(View.GONE, home.loadingOverlay.getVisibility());

        // a poster opens its movie
        click(movies.findViewHolderForAdapterPosition(2).itemView);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
    }

    @Test
    public void buttonsAndRowsFollowTheStoredDataAndTheOrderSetting() throws Throwable {
        // nothing stored: Live TV and Movies stay off, Series is always on, no "continue watching"
        open();
        assertFalse(home.liveTVButton.isEnabled());
        assertFalse(home.moviesButton.isEnabled());
        assertTrue(home.seriesButton.isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.continueWatchingSeriesList).getVisibility());
        assertEquals(View.GONE, home.loadingOverlay.getVisibility());
        close();

        // the last ten of the home category when the order is reversed
        catalogue();
        data.edit().putBoolean("moviesReverseOrder", true).commit();
        open();
        assertEquals("Gama", text(R.id.featuredMovieTitle));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.moviesList)).getAdapter().getItemCount());
        close();

        // a home category that is not a number: the last ten of all movies
        data.edit().putString("homeMoviesCategory", encrypt(app, "IPTVHypersonic", "kids")).commit();
        open();
        assertEquals("Delta", text(R.id.featuredMovieTitle));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.moviesList)).getAdapter().getItemCount());
    }

    @Test
    public void featuredMovieTakesTheDetailsOfItsTmdbEntry() throws Throwable {
        catalogue();
        open();
        // the TMDB address is hidden: the lookup finds nothing and the details stay empty
        assertEquals("", text(R.id.featuredMovieDescription));
        TMDBEntry entry = new Gson().fromJson("{\"overview\": \"Um farol.\", \"genres\": \"Drama\"}", TMDBEntry.class);
        new ActivityRunnable(home, 28, entry).run();
        assertEquals("Um farol.", text(R.id.featuredMovieDescription));
        assertEquals("Drama", text(R.id.featuredMovieGenre));
    }

    @Test
    public void sidebarOpensEachPartOfTheApp() throws Throwable {
        catalogue();
        open();
        Object[][] screens = {{R.id.liveTVButton, LivePlayerActivity.class}, {R.id.moviesButton, MovieCategoriesActivity.class},
                {R.id.seriesButton, SeriesCategoriesActivity.class}, {R.id.settingsButton, SettingsActivity.class}};
        for (Object[] screen : screens) {
            click(home.findViewById((Integer) screen[0]));
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Object[][] portals = {{R.id.kidsButton, R.id.portal_fragmentcontainer, KidsPageFragment.class},
                {R.id.userPageButton, R.id.portal_fragmentcontainer, UserPageFragment.class},
                {R.id.profileButton, R.id.profileselector_fragmentcontainer, ProfileSelectorFragment.class}};
        for (Object[] portal : portals) {
            click(home.findViewById((Integer) portal[0]));
            assertEquals(View.VISIBLE, home.findViewById((Integer) portal[1]).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.mainScrollView).getVisibility());
            assertTrue(((Class<?>) portal[2]).isInstance(fragmentIn((Integer) portal[1])));
            // Back closes it
            home.onBackPressed();
            assertEquals(View.GONE, home.findViewById((Integer) portal[1]).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.mainScrollView).getVisibility());
            assertNull(dialog());
        }
        ArrayList<View> refresh = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(refresh, "Recarregar", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(refresh.get(0));
        Intent loading = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(1, loading.getIntExtra("force_loading", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void clockShowsTheHourAndKeepsItCurrent() throws Throwable {
        open();
        SimpleDateFormat hours = new SimpleDateFormat("HH", Locale.getDefault());
        String before = hours.format(new Date());
        home.clockHours.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String after = hours.format(new Date());
        assertTrue(text(R.id.clockHours).equals(before) || text(R.id.clockHours).equals(after));
        // the minutes' pattern is hidden (empty), so they show nothing
        assertEquals("", text(R.id.clockMinutes));
    }

    @Test
    public void expiryWarningShowsTheDateTheRenewalCodeAndTextAndComesBackOnResume() throws Throwable {
        account(2);
        data.edit().putString("renewalQrcode", "https://qr.invalid/renovar.png").putString("renewalText", "Renove no site").commit();
        open();
        AlertDialog warning = dialog();
        assertNotNull(warning);
        assertEquals("N\u00e3o fique sem seus canais! Sua assinatura vence em 2 dias - " + date(2) + ".",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, warning.findViewById(R.id.infoImage).getVisibility());
        assertEquals("Renove no site", ((TextView) warning.findViewById(R.id.infoText)).getText().toString());
        click(warning.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(dialog());
        controller.pause().resume();
        assertNotNull(dialog());
    }

    @Test
    public void expiryWarningThresholds() throws Throwable {
        String[][] cases = {{"0", "hoje."}, {"1", "amanh\u00e3."}, {"3", "em 3 dias - " + date(3) + "."},
                {"-5", "em -5 dias - " + date(-5) + "."}, {"4", null}};
        for (String[] expiry : cases) {
            account(Integer.parseInt(expiry[0]));
            ShadowDialog.reset();
            open();
            AlertDialog warning = dialog();
            if (expiry[1] == null) {
                assertNull(warning);
            } else {
                assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().endsWith(expiry[1]));
                // no renewal settings: no code, and the default text
                assertEquals(View.GONE, warning.findViewById(R.id.infoImage).getVisibility());
                assertEquals("Entre em contato com seu fornecedor", ((TextView) warning.findViewById(R.id.infoText)).getText().toString());
            }
            close();
        }
    }

    @Test
    public void profilesAreRenamedGivenAnAvatarCreatedAndChosen() throws Throwable {
        data.edit().putInt("active_profile", 1).putInt("profile1_image", 9).commit();
        open();
        click(home.findViewById(R.id.profileButton));
        ProfileSelectorFragment selector = (ProfileSelectorFragment) fragmentIn(R.id.profileselector_fragmentcontainer);
        // the profiles' settings are kept under hidden names (a hidden file, each key ""+number+"")
        SharedPreferences profiles = app.getSharedPreferences("", Context.MODE_PRIVATE);

        // rename profile 1 and pick its avatar
        click(selector.getView().findViewById(R.id.editProfile1));
        ((EditText) dialog().findViewById(R.id.newName)).setText("Ana");
        click(dialog().findViewById(R.id.saveProfileNameButton));
        assertEquals("Ana", selector.pendingName);
        GridView avatars = dialog().findViewById(R.id.dialog_gv);
        assertEquals(12, avatars.getAdapter().getCount());
        avatars.performItemClick(null, 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
        // the name goes under the same hidden key as the avatar, which replaces it
        assertEquals(5, profiles.getInt("1", 0));
        assertTrue(shows((ImageView) home.findViewById(R.id.profileButton), home, R.drawable.profile_5));

        // create a profile: the first free place is profile 2
        click(selector.getView().findViewById(R.id.createProfileButton));
        ((EditText) dialog().findViewById(R.id.newName)).setText("Bia");
        click(dialog().findViewById(R.id.saveProfileNameButton));
        ((GridView) dialog().findViewById(R.id.dialog_gv)).performItemClick(null, 6, 0);
        assertEquals(7, profiles.getInt("2", 0));

        // choose profile 1: stored as the active profile, the selector closes, the button shows the home's profile
        click(selector.getView().findViewById(R.id.selectProfile1));
        assertEquals(1, profiles.getInt("", 0));
        assertFalse(home.inProfileSelector);
        assertEquals(View.GONE, home.findViewById(R.id.profileselector_fragmentcontainer).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainScrollView).getVisibility());
        assertTrue(shows((ImageView) home.findViewById(R.id.profileButton), home, R.drawable.profile_9));
    }

    @Test
    public void profileButtonsChooseTheirOwnProfile() throws Throwable {
        // profiles 2 to 4 stay hidden while no name can be read under the hidden keys; their buttons are still there
        int[][] buttons = {{R.id.selectProfile2, 2}, {R.id.selectProfile3, 3}, {R.id.selectProfile4, 4}};
        for (int[] button : buttons) {
            app.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
            open();
            click(home.findViewById(R.id.profileButton));
            click(fragmentIn(R.id.profileselector_fragmentcontainer).getView().findViewById(button[0]));
            assertEquals(button[1], app.getSharedPreferences("", Context.MODE_PRIVATE).getInt("", 0));
            close();
        }
    }

    @Test
    public void firstRunSelectorHidesTheSidebarUntilAProfileIsChosen() throws Throwable {
        open(new Intent(app, MainActivity.class).putExtra("open_profile_selector", true));
        ProfileSelectorFragment selector = (ProfileSelectorFragment) fragmentIn(R.id.profileselector_fragmentcontainer);
        assertTrue(selector.isInitial);
        assertEquals(View.GONE, home.sidebarLayout.getVisibility());
        assertNotNull(selector.backgroundCarousel);
        click(selector.getView().findViewById(R.id.selectProfile1));
        assertEquals(View.VISIBLE, home.sidebarLayout.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.profileselector_fragmentcontainer).getVisibility());
    }

    @Test
    public void userPortalOpensWithItsBackgroundPlaceholder() throws Throwable {
        // the portal reads its values under hidden names (file, keys and key alias all ""); a key store refuses an
        // empty alias, so nothing it reads can be decrypted: no user name or date, and the placeholder background
        open();
        click(home.findViewById(R.id.userPageButton));
        View portal = fragmentIn(R.id.portal_fragmentcontainer).getView();
        assertEquals("", ((TextView) portal.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((TextView) portal.findViewById(R.id.expire_date)).getText().toString());
        assertTrue(shows((ImageView) portal.findViewById(R.id.userpage_backdrop), home, R.drawable.userpagebg));
    }

    @Test
    public void kidsPageShowsTheServersBannersAndRandomMoviesThatOpenWhatTheyName() throws Throwable {
        catalogue();
        data.edit().putString("homeMessage", "Novidades toda semana").commit();
        open();
        click(home.findViewById(R.id.kidsButton));
        KidsPageFragment kids = (KidsPageFragment) fragmentIn(R.id.portal_fragmentcontainer);
        assertEquals("Novidades toda semana", kids.homeMessageView.getText().toString());
        // the banners' server is hidden: its answer goes to the code that shows it
        new ActivityRunnable(kids, 26, new JSONObject("{\"kids_area1\": \"mc6\", \"kids_area1_banner\": \"https://banners.invalid/1.png\","
                + " \"kids_area2_1\": \"sc7\", \"kids_area2_1_banner\": \"https://banners.invalid/2.png\","
                + " \"kids_area2_2\": \"mv2\", \"kids_area2_2_banner\": \"https://banners.invalid/3.png\","
                + " \"kids_area2_3\": \"sr201\", \"kids_area2_3_banner\": \"https://banners.invalid/4.png\","
                + " \"kids_area2_4\": \"mc5\", \"kids_area2_4_banner\": \"https://banners.invalid/5.png\","
                + " \"kids_area3_cat\": \"5\"}")).run();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = kids.getView().findViewById(R.id.area3MoviesList);
        assertEquals(3, row.getAdapter().getItemCount());

        // a movie of the row opens it
        click(row.findViewHolderForAdapterPosition(0).itemView);
        Intent movie = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(((Movie) kids.randomMovies.get(0)).getNum(), movie.getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));

        // a banner opens what it names; the kinds' prefixes are hidden (empty), so each is taken as a movie category
        click(kids.getView().findViewById(R.id.bannerFeatured));
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieCategoriesActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(6, category.getIntExtra("category_id", 0));
        click(kids.getView().findViewById(R.id.banner4));
        assertEquals(5, shadowOf(home).getNextStartedActivity().getIntExtra("category_id", 0));
    }

    @Test
    public void backAsksToLeaveNoStaysYesStopsTheVpnAndLeaves() throws Throwable {
        open();
        OpenVPNService.state = "CONNECTED";
        home.onBackPressed();
        AlertDialog exit = dialog();
        assertEquals("Tem certeza que deseja sair do app?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        click(exit.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(dialog());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("DISCONNECTED", OpenVPNService.state);
        assertTrue(home.isFinishing());
    }
}
