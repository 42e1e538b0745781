package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 10: the recommendations home, its featured sub-screen and the Kids area. The data is the start command's
 * (start/recommendations.json: movies 1-3 in category 5, 4-5 in 6, kids movies 6-7 in 7, series 1-2 (ids 501-502)
 * in 8). The recommendations server's address is hidden (""), so each screen's request fails at once, through the
 * callback's failure path; the tests then hand the server's answer (start/recommended.json) to that callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RecommendationsTest {

    /**
     * Each test starts from the file's rows alone. Every top-level key of the file must name an
     * AppDatabase method "<key>Dao", or getMethod throws NoSuchMethodException.
     */
    @Before
    public void fill() throws Exception {
        AppDatabase db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        // Without clearing first, rows left by an earlier test would still be listed, or would
        // collide with the file's rows on insert.
        db.clearAllTables();
        for (Map.Entry<String, JsonElement> table : read("/start/recommendations.json").entrySet()) {
            Object dao = AppDatabase.class.getMethod(table.getKey() + "Dao").invoke(db);
            // The first public one-argument "insert" is taken. Reflection gives no fixed method
            // order, so a DAO with two such overloads would not give a fixed choice. A DAO with
            // none fails at get() with NoSuchElementException.
            Method insert = Arrays.stream(dao.getClass().getMethods())
                    .filter(m -> m.getName().equals("insert") && m.getParameterCount() == 1).findFirst().get();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                // Gson builds the insert's entity type from the row, matching the row's keys to
                // the entity's field names.
                insert.invoke(dao, new Gson().fromJson(row, insert.getParameterTypes()[0]));
            }
        }
    }

    private static JsonObject read(String resource) {
        // The path is absolute from the classpath root. A missing resource gives a null stream,
        // and the reader then throws.
        return JsonParser.parseReader(new InputStreamReader(RecommendationsTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JSONObject answer() throws JSONException {
        // The file is read again on each call, so a test can put or remove keys without affecting
        // any other test.
        return new JSONObject(read("/start/recommended.json").toString());
    }

    /** The recommendations server's answer, as OkHttp hands it to the screen's callback. */
    private static void respond(int kind, Object screen, JSONObject json) throws Exception {
        // Response.Builder requires a request, protocol, code and message. The URL is never
        // fetched.
        Request request = new Request.Builder().url("http://127.0.0.1/").build();
        // The call argument is null, so the callback must not touch it. The tests use kind 2 for
        // the home screen, 3 for the featured screen and 0 for Kids.
        new RecommendedResponseCallback(kind, screen).onResponse(null, new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json.toString())).build());
        // Runs what the handler posted to the main thread before the assertions read the views.
        ShadowLooper.idleMainLooper();
    }

    /** Waits (at most thirty seconds) for the featured carousel, which a worker thread fills. */
    private static void awaitCarousel(RecommendationsActivity activity) throws InterruptedException {
        // At 3000 passes of 10 ms this is thirty seconds. A timeout returns silently, and the
        // following click then opens nothing. Idling inside the loop lets the worker's posted
        // updates reach the views.
        for (int i = 0; i < 3000 && !activity.carouselFeatured.hasOnClickListeners(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static RecyclerView list(Activity activity, int id) {
        // Until the list is measured and laid out, it has no view holders, and
        // findViewHolderForAdapterPosition returns null. The height 540 matches the configured
        // screen.
        RecyclerView list = activity.findViewById(id);
        // wide enough for every item of a row
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 540);
        return list;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Depends on list() having laid out every item. A position without a holder would throw
        // here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) ((ViewGroup) item).findViewById(R.id.movieName)).getText().toString());
        }
        return texts;
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        // Takes the intent off the queue, so each click sees only what it started. The result is
        // null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent, meaning nothing opened, fails here with NullPointerException rather than
        // an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheAnswerAndItsButtonsOpenTheSections() throws Exception {
        RecommendationsActivity home = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        respond(2, home, answer());
        // the recent row: the first movies of recommended_cat1 (5)
        RecyclerView recent = list(home, R.id.moviesList);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gama"), texts(recent));
        // Position 1 is the second movie of category 5, num 2.
        assertEquals(2, click(home, recent.findViewHolderForAdapterPosition(1).itemView).getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
        // the first banner (c.5) opens that movie category
        Intent banner = click(home, R.id.banner1);
        assertOpens(MovieCategoriesActivity.class, banner);
        assertEquals(5, banner.getIntExtra("category_id", 0));
        // the featured carousel: the movies of recommended_cat2 (m.6); a click opens the one shown (Delta, 4)
        awaitCarousel(home);
        Intent featured = click(home, home.carouselFeatured);
        assertOpens(MovieActivity.class, featured);
        assertEquals(4, featured.getIntExtra(MovieActivity.EXTRA_MOVIE_ID, 0));
        // Buttons and screens are paired by index. Both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.settingsButton, R.id.featuredButton, R.id.channelsButton, R.id.moviesButton, R.id.seriesButton, R.id.kidsButton};
        Class<?>[] screens = {SettingsActivity.class, SubRecommendationsActivity.class, LivePlayerActivity.class,
                MovieCategoriesActivity.class, SeriesCategoriesActivity.class, KidsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertOpens(screens[i], click(home, buttons[i]));
        }
        // the profile selector and the user portal open over the screen; Back closes them, then asks to leave
        click(home, R.id.profileButton);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileSelectorFragment);
        assertEquals(View.VISIBLE, home.fragmentContainer.getVisibility());
        // The first Back only closes the fragment. The screen stays open, and the third Back
        // brings up the exit dialog.
        home.onBackPressed();
        assertEquals(View.GONE, home.fragmentContainer.getVisibility());
        click(home, R.id.aboutButton);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof UserPageFragment);
        home.onBackPressed();
        assertEquals(View.GONE, home.fragmentContainer.getVisibility());
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tem certeza que deseja sair do app?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void featuredScreenShowsTheMoviesAndSeriesOfTheAnswersCategories() throws Exception {
        SubRecommendationsActivity featured = Robolectric.buildActivity(SubRecommendationsActivity.class).setup().get();
        // The featured lists are filled only after this answer is handed over.
        respond(3, featured, answer());
        RecyclerView movies = list(featured, R.id.moviesList);
        RecyclerView series = list(featured, R.id.seriesList);
        assertEquals(Arrays.asList("Delta", "Épsilon"), texts(movies));
        assertEquals(2, series.getAdapter().getItemCount());
        assertEquals(4, click(featured, movies.findViewHolderForAdapterPosition(0).itemView).getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
        // The series row starts from the highest num, so position 0 is series 2.
        Intent item = click(featured, series.findViewHolderForAdapterPosition(0).itemView);
        assertOpens(SeriesActivity.class, item);
        assertEquals(2, item.getIntExtra(SeriesActivity.EXTRA_SERIES_NUM, 0));
        int[] buttons = {R.id.channelsButton, R.id.moviesButton, R.id.seriesButton, R.id.kidsButton};
        Class<?>[] screens = {LivePlayerActivity.class, MovieCategoriesActivity.class, SeriesCategoriesActivity.class, KidsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertOpens(screens[i], click(featured, buttons[i]));
        }
        // A fresh screen is used because the section buttons above may already have finished the
        // first one. That way isFinishing here can come only from the home button.
        SubRecommendationsActivity again = Robolectric.buildActivity(SubRecommendationsActivity.class).setup().get();
        again.findViewById(R.id.homeButton).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void kidsAreaShowsItsBannersAndRandomKidsMovies() throws Exception {
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        respond(0, kids, answer());
        RecyclerView row = list(kids, R.id.area3MoviesList);
        assertEquals(2, row.getAdapter().getItemCount());
        int num = click(kids, row.findViewHolderForAdapterPosition(0).itemView).getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0);
        // The row's order is random, so either kids movie may come first.
        assertTrue(num == 6 || num == 7);
        // banners: kids_area1 (c.7) and kids_area2_1..4 (c.5, c.6, c.7, c.5) open their movie categories
        int[] banners = {R.id.bannerFeatured, R.id.banner1, R.id.banner2, R.id.banner3, R.id.banner4};
        int[] categories = {7, 5, 6, 7, 5};
        for (int i = 0; i < banners.length; i++) {
            Intent banner = click(kids, banners[i]);
            assertOpens(MovieCategoriesActivity.class, banner);
            assertEquals(categories[i], banner.getIntExtra("category_id", 0));
        }
        int[] buttons = {R.id.featuredButton, R.id.channelsButton, R.id.moviesButton, R.id.seriesButton};
        Class<?>[] screens = {SubRecommendationsActivity.class, LivePlayerActivity.class, MovieCategoriesActivity.class, SeriesCategoriesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertOpens(screens[i], click(kids, buttons[i]));
        }
        // Opening another section from Kids finishes the Kids screen.
        assertTrue(kids.isFinishing());
    }

    @Test
    public void eachBannerPrefixOpensWhatItNames() throws Exception {
        RecommendationsActivity home = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        // "s.8" makes the featured category a series category (8), and "x.1" gives banner 1 a
        // prefix that nothing handles.
        JSONObject json = answer().put("recommended_cat2", "s.8").put("recommended_1", "x.1");
        respond(2, home, json);
        Intent series = click(home, R.id.banner2);
        assertOpens(SeriesCategoriesActivity.class, series);
        assertEquals(8, series.getIntExtra("category_id", 0));
        Intent movie = click(home, R.id.banner3);
        assertOpens(MovieActivity.class, movie);
        assertEquals(3, movie.getIntExtra(MovieActivity.EXTRA_MOVIE_ID, 0));
        Intent show = click(home, R.id.banner4);
        assertOpens(SeriesActivity.class, show);
        assertEquals(502, show.getIntExtra(SeriesActivity.EXTRA_SERIES_ID, 0));
        // an unknown prefix opens nothing
        assertNull(click(home, R.id.banner1));
        // a featured series category ("s."): the carousel shows its series, newest first, and opens the one shown
        awaitCarousel(home);
        Intent featured = click(home, R.id.bannerFeatured);
        assertOpens(SeriesActivity.class, featured);
        // The carousel starts with the newest series of category 8, and the click opens the one
        // shown.
        assertEquals(2, featured.getIntExtra(SeriesActivity.EXTRA_SERIES_ID, 0));
    }

    @Test
    public void anAnswerWithoutAKeyStopsWhereTheKeyIsRead() throws Exception {
        // featured_smallbanner alone may be missing: the small banner is then hidden
        RecommendationsActivity home = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        JSONObject json = answer();
        // This is the only key whose absence the handler tolerates.
        json.remove("featured_smallbanner");
        respond(2, home, json);
        assertEquals(View.GONE, home.bannerFeaturedSmallImg.getVisibility());
        assertEquals(3, list(home, R.id.moviesList).getAdapter().getItemCount());
        // any other missing key ends the handler with JSONException: the fields read before it are set, no list
        RecommendationsActivity partial = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        JSONObject without = answer();
        without.remove("recommended_3");
        // The JSONException escapes onResponse through respond. The keys are read in order, so the
        // field before the missing key is set, the missing one stays null and no adapter is
        // attached.
        assertThrows(JSONException.class, () -> respond(2, partial, without));
        assertEquals("q.8", partial.recommended2);
        assertNull(partial.recommended3);
        assertNull(((RecyclerView) partial.findViewById(R.id.moviesList)).getAdapter());
        SubRecommendationsActivity featured = Robolectric.buildActivity(SubRecommendationsActivity.class).setup().get();
        JSONObject noSeries = answer();
        noSeries.remove("recommended_cat_series");
        // The lists are attached only after every key is read, so a missing series key also leaves
        // the movie list empty.
        assertThrows(JSONException.class, () -> respond(3, featured, noSeries));
        assertNull(((RecyclerView) featured.findViewById(R.id.moviesList)).getAdapter());
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        JSONObject noRow = answer();
        noRow.remove("kids_area3_cat");
        assertThrows(JSONException.class, () -> respond(0, kids, noRow));
        // kids_area2_4 is read before kids_area3_cat, so it keeps its value.
        assertEquals("c.5", kids.kidsArea2_4);
        assertNull(((RecyclerView) kids.findViewById(R.id.area3MoviesList)).getAdapter());
    }

    @Test
    public void theReverseSettingShowsTheLastMoviesAndAnUnknownCategoryAllMovies() throws Exception {
        // commit writes synchronously, so the setting is in place before setup reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("IPTVHypersonicData", 0).edit().putBoolean("moviesReverseOrder", true).commit();
        RecommendationsActivity home = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        respond(2, home, answer());
        assertEquals(Arrays.asList("Gama", "Beta", "Alpha"), texts(list(home, R.id.moviesList)));
        SubRecommendationsActivity featured = Robolectric.buildActivity(SubRecommendationsActivity.class).setup().get();
        respond(3, featured, answer());
        assertEquals(Arrays.asList("Épsilon", "Delta"), texts(list(featured, R.id.moviesList)));
        // a category that is no number: the row takes the movies of every category, still in the setting's order
        RecommendationsActivity all = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        respond(2, all, answer().put("recommended_cat1", "todos"));
        // All seven movies from categories 5, 6 and 7 appear, ordered from num 7 down to num 1.
        assertEquals(Arrays.asList("Eta Kids", "Zeta Kids", "Épsilon", "Delta", "Gama", "Beta", "Alpha"), texts(list(all, R.id.moviesList)));
    }
}
