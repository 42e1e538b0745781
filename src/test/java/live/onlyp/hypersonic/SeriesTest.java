package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import security.AesCipher;
import security.KeyStoreHelper;

/**
 * The series screens (issue 6) on the TV layout, on the database and the stand-in panel's get_series_info. The
 * app's hidden keys are all "": the category screens' three argument keys are one key, and so are the series
 * page's id and num extras; the tests hand over what the readers read under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SeriesTest {
    private static Process panel;
    private static String serverUrl;
    private AppDatabase db;
    private ActivityController<SeriesActivity> controller;

    @BeforeClass
    public static void startPanel() throws IOException {
        // The panel must print its base URL as its first line of output; readLine blocks until it
        // does, and gives null if the process exits first. Its error output is discarded, so that
        // output never needs reading.
        panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Every later request and the stored login use this URL, so it must be read before any
        // test runs.
        serverUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopPanel() {
        // Ends the python process so it does not outlive the test run.
        panel.destroy();
    }

    @Before
    public void fill() {
        db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        // The database is a single shared instance, so rows from an earlier test are wiped and
        // every test starts from the same four series.
        db.clearAllTables();
        db.seriesCategoryDao().insert(category(20, "Aventura"));
        db.seriesCategoryDao().insert(category(21, "Suspense"));
        LockedSeriesCategory locked = new LockedSeriesCategory();
        locked.setCategoryId(21);
        locked.setLocked(true);
        db.lockedSeriesCategoryDao().insert(locked);
        // The nums fix the newest-first order the grids expect: category 20 shows Cidade (4), O
        // Vale (2), A Ilha (1). The series ids 31 to 33 are what the series page asks the panel
        // for.
        db.seriesDao().insert(series(1, 31, "A Ilha", 20));
        db.seriesDao().insert(series(2, 32, "O Vale", 20));
        db.seriesDao().insert(series(3, 33, "Sombras", 21));
        db.seriesDao().insert(series(4, 34, "Cidade", 20));
        // The right panel password is stored by default; the wrong-password test stores another
        // one over it.
        storeLogin("s3nha");
    }

    private static SeriesCategory category(int id, String name) {
        SeriesCategory category = new SeriesCategory();
        category.setCategoryId(id);
        category.setName(name);
        return category;
    }

    private static Series series(int num, int seriesId, String name, int categoryId) {
        Series series = new Series();
        series.setNum(num);
        series.setSeriesId(seriesId);
        series.setName(name);
        series.setCategoryId(categoryId);
        return series;
    }

    /** The panel login as the app stores it and SeriesInfoLoader reads it: encrypted with the app's key. */
    private static void storeLogin(String password) {
        Context app = RuntimeEnvironment.getApplication();
        KeyStoreHelper keyStore = new KeyStoreHelper(app);
        // An existing key under the alias is reused, so values the app already holds stay
        // readable; a key is made only when none is found.
        SecretKey key = keyStore.getKey("IPTVHypersonic");
        if (key == null) {
            key = keyStore.createKey("IPTVHypersonic");
        }
        AesCipher cipher = new AesCipher();
        // commit writes at once, so the values are in place before any screen reads them. The DNS
        // entries point at the same local panel and at the loopback address.
        app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit()
                .putString("x98fqqwdok", cipher.encrypt(serverUrl, key))
                .putString("username", cipher.encrypt("ana", key))
                .putString("password", cipher.encrypt(password, key))
                .putString("dnsQuery", cipher.encrypt(serverUrl + "dns-query", key))
                .putString("dnsPrimary", cipher.encrypt("127.0.0.1", key))
                .putString("dnsSecondary", cipher.encrypt("127.0.0.1", key))
                .commit();
    }

    /**
     * Watched rows belong to series 31 and profile 1, the profile the screens query by.
     */
    private static void watched(int episodeId, long position) {
        WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
        episode.setEpisodeId(episodeId);
        episode.setSeriesId(31);
        episode.setProfile(1);
        episode.setWatched(true);
        episode.setCurrentPosition(position);
        DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().watchedSeriesEpisodeDao().insert(episode);
    }

    /** Runs the main looper until the check gives a value: the screens load the panel on their own threads. */
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        // A 30 second deadline, polled every 20 ms, so at most about 1500 rounds.
        long end = System.currentTimeMillis() + 30000;
        T value;
        // A null result means not ready yet; the loop sleeps so the worker threads can run, then
        // lets the main looper deliver what they posted.
        while ((value = check.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs whatever was posted along with the value, such as binding the rows of
        // a newly set adapter.
        ShadowLooper.idleMainLooper();
        return value;
    }

    /**
     * The series page, created and shown; it is resumed only when asked, as resuming loads the panel a second
     * time. Returns once the panel's seasons are on the screen.
     */
    private SeriesActivity openSeries(int seriesId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class);
        intent.putExtra(SeriesActivity.EXTRA_SERIES_ID, seriesId);
        controller = Robolectric.buildActivity(SeriesActivity.class, intent).create().start().visible();
        SeriesActivity activity = controller.get();
        // This waits for an adapter, not for rows: the wrong-password test relies on an empty
        // adapter still being set.
        await(() -> list(activity, R.id.seasonsListRecyclerView).getAdapter());
        return activity;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View item(RecyclerView list, int position) {
        // Only rows that are laid out have a holder; any other position gives null here and a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every row must be laid out, so the lists must fit on the configured screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Intent started() {
        // Idling first lets a click's posted work start its activity. Each started intent is taken
        // once; null means nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The portrait phone layout has no side container, so choosing a category starts a new
     * activity.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void categoriesListTheFixedThreeThenTheStoredOnesAndOpenTheChosenOne() {
        SeriesCategoriesActivity activity = Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.movie_list);
        ShadowLooper.idleMainLooper();
        // The three fixed entries come before the stored categories.
        assertEquals(Arrays.asList("Favoritos", "Continue assistindo", "Novidades", "Aventura", "Suspense"), texts(list, R.id.categoryName));
        List<Integer> ids = new ArrayList<>();
        for (Object category : activity.categories) {
            ids.add(((SeriesCategory) category).getCategoryId());
        }
        // The fixed entries use ids 0, -1 and -2, the same ids showCategory is given for
        // favourites, watching and newest.
        assertEquals(Arrays.asList(0, -1, -2, 20, 21), ids);
        assertFalse(((SeriesCategory) activity.categories.get(3)).isLocked());
        assertTrue(((SeriesCategory) activity.categories.get(4)).isLocked());

        // Position 4 is Suspense, the locked category 21.
        item(list, 4).performClick();
        Intent intent = started();
        assertEquals(SeriesCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // the category's id, name and lock go under one hidden key: the last, the lock, stays
        assertTrue(intent.getBooleanExtra(SeriesCategoryDetailFragment.keyLocked, false));

        // an extra category id opens that category at once
        Intent withCategory = new Intent(RuntimeEnvironment.getApplication(), SeriesCategoriesActivity.class);
        // Given a category id at start, the list opens that category without a tap.
        withCategory.putExtra(SeriesCategoryDetailFragment.keyCategoryType, 20);
        Robolectric.buildActivity(SeriesCategoriesActivity.class, withCategory).setup();
        assertEquals(SeriesCategoryActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void onTheTvACategoryOpensBesideTheList() {
        SeriesCategoriesActivity activity = Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // On the TV layout a category fragment is already shown beside the list at start.
        androidx.fragment.app.Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
        assertTrue(first instanceof SeriesCategoryDetailFragment);

        item(list(activity, R.id.movie_list), 4).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment opened = activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
        assertTrue(opened instanceof SeriesCategoryDetailFragment);
        assertNotSame(first, opened);
        assertTrue(opened.getArguments().getBoolean(SeriesCategoryDetailFragment.keyLocked));
        // The category opened inside the container, so no activity was started.
        assertNull(started());
    }

    /** A category's grid in its fragment, given the category id under the key the fragment reads it by. */
    private SeriesCategoryDetailFragment showCategory(int categoryId) {
        SeriesCategoryActivity activity = Robolectric.buildActivity(SeriesCategoryActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putInt(SeriesCategoryDetailFragment.keyCategoryType, categoryId);
        SeriesCategoryDetailFragment fragment = new SeriesCategoryDetailFragment();
        fragment.setArguments(arguments);
        // commitNow builds the fragment's view before this returns; the tests read it at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.movie_detail_container, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static List<String> grid(SeriesCategoryDetailFragment fragment) {
        ShadowLooper.idleMainLooper();
        return texts(fragment.getView().findViewById(R.id.moviesList), R.id.movieName);
    }

    @Test
    public void aCategoryShowsItsSeriesSortedAsAskedAndOpensOne() {
        SeriesCategoryDetailFragment fragment = showCategory(20);
        View root = fragment.getView();
        // Before any button is pressed the grid is newest first.
        assertEquals(Arrays.asList("Cidade", "O Vale", "A Ilha"), grid(fragment));
        root.findViewById(R.id.btnAZ).performClick();
        assertEquals(Arrays.asList("A Ilha", "Cidade", "O Vale"), grid(fragment));
        root.findViewById(R.id.btnZA).performClick();
        assertEquals(Arrays.asList("O Vale", "Cidade", "A Ilha"), grid(fragment));
        // Newest toggles its direction: the first press after Z-A gives newest first, and a second
        // press gives oldest first.
        root.findViewById(R.id.btnNewest).performClick();
        assertEquals(Arrays.asList("Cidade", "O Vale", "A Ilha"), grid(fragment));
        root.findViewById(R.id.btnNewest).performClick();
        assertEquals(Arrays.asList("A Ilha", "O Vale", "Cidade"), grid(fragment));

        // In the oldest-first order, row 1 is O Vale, num 2.
        item(root.findViewById(R.id.moviesList), 1).performClick();
        Intent intent = started();
        assertEquals(SeriesActivity.class.getName(), intent.getComponent().getClassName());
        // The page is opened by the series num, not by its series id.
        assertEquals(2, intent.getIntExtra(SeriesActivity.EXTRA_SERIES_NUM, 0));
    }

    @Test
    public void theFixedEntriesShowTheFavouritesTheSeriesBeingWatchedAndTheNewest() {
        FavoriteSeries favourite = new FavoriteSeries();
        favourite.setSeriesId(33);
        favourite.setFavorite(true);
        favourite.setProfile(1);
        db.favoriteSeriesDao().insert(favourite);
        WatchedSeries watching = new WatchedSeries();
        watching.setSeriesId(32);
        watching.setWatched(true);
        watching.setProfile(1);
        db.watchedSeriesDao().insert(watching);
        // Favourites and watching are both read for profile 1.
        assertEquals(Arrays.asList("Sombras"), grid(showCategory(0)));
        assertEquals(Arrays.asList("O Vale"), grid(showCategory(-1)));
        SeriesCategoryDetailFragment newest = showCategory(-2);
        // Newest spans every category, the locked one as well, ordered by num from high to low (4,
        // 3, 2, 1).
        assertEquals(Arrays.asList("Cidade", "Sombras", "O Vale", "A Ilha"), grid(newest));
        // The sort buttons are not offered for the newest list.
        assertEquals(View.GONE, newest.filteringButtons.getVisibility());
    }

    @Test
    public void aLockedCategoryOpensOnlyWithTheParentalPassword() {
        SeriesCategoryDetailFragment fragment = showCategory(21);
        // what onCreateView does for a locked category; its lock flag cannot reach it here, as it shares the
        // category id's hidden key
        fragment.lockedOverlay.setVisibility(View.VISIBLE);
        fragment.azButton.setVisibility(View.INVISIBLE);

        fragment.unlockButton.performClick();
        // A wrong password closes the dialog and leaves the overlay and the buttons as they were.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText("1234");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, fragment.lockedOverlay.getVisibility());
        assertEquals(View.INVISIBLE, fragment.azButton.getVisibility());

        // With 0000 the overlay goes and the sort button shows again.
        fragment.unlockButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText("0000");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.lockedOverlay.getVisibility());
        assertEquals(View.VISIBLE, fragment.azButton.getVisibility());
    }

    @Test
    public void theSeriesPageShowsSeasonsAndEpisodesKeepsTheSeasonChosenAndTogglesTheFavourite() throws InterruptedException {
        SeriesActivity activity = openSeries(31);
        assertEquals("A Ilha", ((TextView) activity.findViewById(R.id.seriesTitle)).getText().toString());
        assertEquals(Arrays.asList("Temporada 1", "Temporada 2"), texts(list(activity, R.id.seasonsListRecyclerView), R.id.seasonTitle));
        assertEquals(Arrays.asList("A chegada", "A tempestade"), texts(list(activity, R.id.episodesRecyclerView), R.id.episodeName));

        // The tap goes to the season title view, which is where the season is chosen.
        item(list(activity, R.id.seasonsListRecyclerView), 1).findViewById(R.id.seasonTitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("O retorno"), texts(list(activity, R.id.episodesRecyclerView), R.id.episodeName));
        // The chosen season is stored as its index (0 based) on the watched-series row of profile
        // 1.
        assertEquals(1, db.watchedSeriesDao().getOne(31, 1).getSelectedSeason());

        TextView favourite = activity.findViewById(R.id.addToFavButton);
        assertEquals("Adicionar aos favoritos", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Remover dos favoritos", favourite.getText().toString());
        assertTrue(db.favoriteSeriesDao().getOne(31, 1).isFavorite());
        favourite.performClick();
        assertEquals("Adicionar aos favoritos", favourite.getText().toString());
        assertFalse(db.favoriteSeriesDao().getOne(31, 1).isFavorite());

        // the related row: other series of the category, one opens in place of this one
        RecyclerView related = list(activity, R.id.moviesList);
        // Three rows, as many as category 20 holds.
        assertEquals(3, related.getAdapter().getItemCount());
        Series other = (Series) activity.recentSeries.get(0);
        item(related, 0).performClick();
        Intent intent = started();
        assertEquals(SeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other.getNum(), intent.getIntExtra(SeriesActivity.EXTRA_SERIES_NUM, 0));
        // The page finishes itself, so the new series takes its place instead of stacking on it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTmdbAnswerFillsTheDetailsAndATrailerKeyShowsItsButton() throws InterruptedException {
        SeriesActivity activity = openSeries(32);
        Button trailer = activity.findViewById(R.id.playTrailerButton);
        assertEquals(View.GONE, trailer.getVisibility());
        // the TMDB base is hidden: its answer is handed to the code that handles it, as SeriesLoadTask does
        TMDBResponseAPI answer = new Gson().fromJson("{\"total_results\": 1, \"results\": [{\"id\": 77, \"overview\": \"Uma família no vale.\","
                + " \"genres\": \"Drama\", \"vote_average\": 8.1, \"first_air_date\": \"2020-03-01\"}]}", TMDBResponseAPI.class);
        // This applies the first TMDB result to the page on the UI thread.
        activity.runOnUiThread(new ActivityDataUpdater(activity, answer.getResults().get(0), 2));
        // The label must be set before the load task runs, because the trailer button takes its
        // key from it.
        activity.label = "k3y";
        activity.runOnUiThread(new SeriesLoadTask(activity, 2));
        assertEquals("Uma família no vale.", ((TextView) activity.findViewById(R.id.seriesPlot)).getText().toString());
        assertEquals("Drama", ((TextView) activity.findViewById(R.id.seriesGenre)).getText().toString());
        // The first air date 2020-03-01 is shown as day/month/year.
        assertEquals("01/03/2020", ((TextView) activity.findViewById(R.id.seriesRelease)).getText().toString());

        assertEquals(View.VISIBLE, trailer.getVisibility());
        trailer.performClick();
        Intent intent = started();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k3y", intent.getStringExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY));
    }

    @Test
    public void playingAnEpisodeMarksItWatchedAndOpensThePlayer() throws InterruptedException {
        SeriesActivity activity = openSeries(31);
        // Row 1 is A tempestade, the second episode of season 1.
        item(list(activity, R.id.episodesRecyclerView), 1).performClick();
        Intent intent = started();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("A tempestade", intent.getStringExtra("media_title"));
        // The stream id is the episode id as a string.
        assertEquals("3102", intent.getStringExtra("stream_id"));
        assertEquals("mp4", intent.getStringExtra("container_extension"));
        assertEquals(31, intent.getIntExtra("series_id", 0));
        // Season and episode are positions (0 based), not numbers.
        assertEquals(0, intent.getIntExtra("season_number", -1));
        assertEquals(1, intent.getIntExtra("episode_position", -1));
        // The episode was never watched, so there is no position to resume.
        assertFalse(intent.hasExtra("playback_position"));
        // The episode and the series are both marked as watched by the time the player starts.
        assertTrue(db.watchedSeriesEpisodeDao().getOne(3102, 1).isWatched());
        assertTrue(db.watchedSeriesDao().getOne(31, 1).isWatched());

        // back on the page, it loads again and marks the episode
        RecyclerView.Adapter before = list(activity, R.id.seasonsListRecyclerView).getAdapter();
        // Resuming loads the panel again and sets a new adapter.
        controller.resume();
        // The old adapter is not null, so the wait compares against it to see the reload finish.
        await(() -> list(activity, R.id.seasonsListRecyclerView).getAdapter() != before ? activity : null);
        // A foreground on the cover is the watched mark.
        assertNotNull(((ImageView) item(list(activity, R.id.episodesRecyclerView), 1).findViewById(R.id.episodeCover)).getForeground());
    }

    @Test
    public void seasonsComeInNumberOrderAndEpisodesInThePanelsOrder() throws InterruptedException {
        // the panel's answer is a map: season "11" comes before "10" in it
        SeriesActivity activity = openSeries(32);
        assertEquals(Arrays.asList("Temporada 10", "Temporada 11"), texts(list(activity, R.id.seasonsListRecyclerView), R.id.seasonTitle));
        // The first season in number order, season 10, is shown first.
        assertEquals(Arrays.asList("A colheita"), texts(list(activity, R.id.episodesRecyclerView), R.id.episodeName));
    }

    @Test
    public void watchedEpisodesAreMarkedTheFirstUnwatchedIsFocusedAndTheStoredSeasonShown() throws Exception {
        // Position 0: the episode counts as watched but has nothing to resume.
        watched(3101, 0);
        SeriesActivity activity = openSeries(31);
        RecyclerView episodes = list(activity, R.id.episodesRecyclerView);
        assertNotNull(((ImageView) item(episodes, 0).findViewById(R.id.episodeCover)).getForeground());
        assertNull(((ImageView) item(episodes, 1).findViewById(R.id.episodeCover)).getForeground());
        // the row the adapter focuses as it binds it (here a row bound before it is attached cannot take focus:
        // the host's framework says the device is in touch mode, where a TV's says it is not)
        assertEquals("3102", ((SeriesEpisode) ((ContentAdapter2) episodes.getAdapter()).data).getId());
        // the watched row bound again to an unwatched episode loses its mark
        RecyclerView.ViewHolder watchedRow = episodes.getChildViewHolder(item(episodes, 0));
        ((RecyclerView.Adapter) episodes.getAdapter()).onBindViewHolder(watchedRow, 1);
        // Binding a row again to an unwatched episode clears the mark, so reused rows do not keep
        // it.
        assertNull(((ImageView) watchedRow.itemView.findViewById(R.id.episodeCover)).getForeground());
        // a season goes whole through serialization, its episodes too
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(activity.seasons.get(0));
        // The page is destroyed before it is opened again, so only one instance reads the stored
        // season.
        controller.destroy();

        // Storing season index 1 makes the reopened page show season 2's episodes.
        WatchedSeries stored = db.watchedSeriesDao().getOne(31, 1);
        stored.setSelectedSeason(1);
        db.watchedSeriesDao().update(stored);
        activity = openSeries(31);
        assertEquals(Arrays.asList("O retorno"), texts(list(activity, R.id.episodesRecyclerView), R.id.episodeName));
    }

    @Test
    public void aSavedPositionIsResumedWhenChosenAndContinueWatchingResumesTheLastEpisode() throws InterruptedException {
        watched(3101, 42000);
        SeriesActivity activity = openSeries(31);
        item(list(activity, R.id.episodesRecyclerView), 0).performClick();
        // With a saved position, the tap asks first and starts nothing until an answer is given.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(started());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive answer resumes at the stored 42000 ms.
        assertEquals(42000, started().getLongExtra("playback_position", 0));

        // Each tap asks again.
        item(list(activity, R.id.episodesRecyclerView), 0).performClick();
        // the other choice (its label is hidden, so the button does not show) plays from the start
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Intent fromStart = started();
        assertEquals("3101", fromStart.getStringExtra("stream_id"));
        assertFalse(fromStart.hasExtra("playback_position"));

        // The button shows because a watched episode has a saved position.
        Button continueWatching = activity.findViewById(R.id.continueWatchingButton);
        assertEquals(View.VISIBLE, continueWatching.getVisibility());
        // Continue watching resumes that episode at its position, without asking.
        continueWatching.performClick();
        Intent resumed = started();
        assertEquals("3101", resumed.getStringExtra("stream_id"));
        assertEquals(42000, resumed.getLongExtra("playback_position", 0));
    }

    @Test
    public void aWrongPanelPasswordLeavesTheSeriesWithoutSeasons() throws InterruptedException {
        // The wrong password replaces the one stored by fill.
        storeLogin("errada");
        SeriesActivity activity = openSeries(31);
        // The seasons list gets an empty adapter, while the episodes list gets none.
        assertEquals(0, list(activity, R.id.seasonsListRecyclerView).getAdapter().getItemCount());
        assertNull(list(activity, R.id.episodesRecyclerView).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.continueWatchingButton).getVisibility());
    }
}
