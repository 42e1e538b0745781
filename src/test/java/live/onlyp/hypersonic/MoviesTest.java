package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.ActivityRunnable;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.WatchedMovie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 5, the movie screens: categories, a category's grid, detail, favourite, play. Two movie categories (Drama
 * locked) and four movies; the active profile (1, the default: its key is hidden) has three favourites, profile 2
 * one. The category pane gets its id, name and lock under three hidden Bundle keys that are all "" here, so only the
 * last (the lock) arrives and every pane shows the favourites: the grid tests go through the Favoritos entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MoviesTest {

    private Context app;
    private AppDatabase db;

    @Before
    public void fill() {
        app = RuntimeEnvironment.getApplication();
        db = DatabaseClient.getInstance(app).getAppDatabase();
        // Emptied first so each test sees exactly the rows inserted below, whatever a previous
        // test left behind.
        db.clearAllTables();
        db.movieCategoryDao().insert(category(5, "Ação"));
        db.movieCategoryDao().insert(category(6, "Drama"));
        // Only Drama (6) gets a lock row; Ação has none and must read as unlocked.
        LockedMovieCategory locked = new LockedMovieCategory();
        locked.setCategoryId(6);
        locked.setLocked(true);
        db.lockedMovieCategoryDao().insert(locked);
        db.movieDao().insert(movie(1, "Alpha", 5));
        db.movieDao().insert(movie(2, "Beta", 5));
        db.movieDao().insert(movie(3, "Gama", 6));
        db.movieDao().insert(movie(4, "Delta", 5));
        // Profile 1's favourites are Beta, Gama and Delta (102 to 104). 101 (Alpha) belongs to
        // profile 2 only, so it must never show for the active profile.
        favourite(102, 1);
        favourite(103, 1);
        favourite(104, 1);
        favourite(101, 2);
    }

    private static MovieCategory category(int id, String name) {
        MovieCategory category = new MovieCategory();
        category.setCategoryId(id);
        category.setName(name);
        return category;
    }

    /**
     * The stream id is derived as 100 + num, e.g. num 2 gives 102. Tests open a movie by num, but
     * favourites and watched rows are keyed by stream id.
     */
    private static Movie movie(int num, String name, int categoryId) {
        Movie movie = new Movie();
        movie.setNum(num);
        movie.setStreamId(100 + num);
        movie.setName(name);
        movie.setCategoryId(categoryId);
        movie.setContainerExtension("mp4");
        movie.setRating(3.5f);
        return movie;
    }

    private void favourite(int streamId, int profile) {
        FavoriteMovie favourite = new FavoriteMovie();
        favourite.setStreamId(streamId);
        favourite.setFavorite(true);
        favourite.setProfile(profile);
        db.favoriteMovieDao().insert(favourite);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row must already be laid out: for a position with no holder the lookup returns null and
     * this throws.
     */
    private static void click(View root, int list, int position) {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Reads the adapter's items rather than the views, so rows not laid out are listed too. Any
     * item that is not a Movie is cast to MovieCategory.
     */
    private static List<String> shown(View root, int list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((ContentAdapter) ((RecyclerView) root.findViewById(list)).getAdapter()).items) {
            names.add(item instanceof Movie ? ((Movie) item).getName() : ((MovieCategory) item).getName());
        }
        return names;
    }

    /**
     * Null when the layout has no pane container, as on the narrower screen.
     */
    private static Fragment pane(MovieCategoriesActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
    }

    private MovieActivity detail(int num) {
        Intent intent = new Intent(app, MovieActivity.class).putExtra(MovieActivity.EXTRA_MOVIE_NUM, num);
        return Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
    }

    /**
     * Consumes the next started intent, so a second call sees the one after it. It throws if
     * nothing was started.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theCategoriesAreTheFixedEntriesThenTheStoredOnesWithTheirLocks() {
        MovieCategoriesActivity activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        assertEquals(Arrays.asList("Favoritos", "Assistidos", "Novidades", "Ação", "Drama"), shown(activity.getWindow().getDecorView(), R.id.movie_list));
        List<Integer> ids = new ArrayList<>();
        for (Object category : activity.categories) {
            ids.add(((MovieCategory) category).getCategoryId());
        }
        // The fixed entries carry ids 0, -1 and -2; stored categories follow in insertion order.
        assertEquals(Arrays.asList(0, -1, -2, 5, 6), ids);
        assertFalse(((MovieCategory) activity.categories.get(3)).isLocked());
        assertTrue(((MovieCategory) activity.categories.get(4)).isLocked());

        // the catalogue entry switched off in the locks settings
        app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putBoolean("moviesCatalogDisabled", true).commit();
        // commit() writes synchronously, so the screen rebuilt here already sees the flag; only
        // Novidades drops out.
        activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        assertEquals(Arrays.asList("Favoritos", "Assistidos", "Ação", "Drama"), shown(activity.getWindow().getDecorView(), R.id.movie_list));
    }

    @Test
    public void aCategoryOpensInThePane() {
        MovieCategoriesActivity activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        Fragment first = pane(activity);
        assertTrue(first instanceof MovieCategoryFragment);
        click(activity.getWindow().getDecorView(), R.id.movie_list, 4);
        assertTrue(pane(activity) instanceof MovieCategoryFragment);
        // A click must put a new fragment in the pane, not reuse the one shown at start.
        assertNotSame(first, pane(activity));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void withoutAPaneACategoryOpensItsOwnScreen() {
        MovieCategoriesActivity activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        // The narrower qualifier gives the single-pane layout, so a click must start a separate
        // screen.
        assertNull(activity.findViewById(R.id.movie_detail_container));
        click(activity.getWindow().getDecorView(), R.id.movie_list, 3);
        Intent intent = started(activity, MovieCategoryActivity.class);
        MovieCategoryActivity screen = Robolectric.buildActivity(MovieCategoryActivity.class, intent).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container) instanceof MovieCategoryFragment);
    }

    @Test
    public void theFavouritesGridHoldsTheProfilesFavouritesTheButtonsReSortItAndAPosterOpensItsMovie() {
        MovieCategoriesActivity activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        click(activity.getWindow().getDecorView(), R.id.movie_list, 0);
        View grid = pane(activity).getView();
        // profile 2's favourite (Alpha) is not the active profile's
        assertEquals(Arrays.asList("Beta", "Gama", "Delta"), shown(grid, R.id.moviesList));
        grid.findViewById(R.id.btnAZ).performClick();
        // A to Z by name gives Beta, Delta, Gama.
        assertEquals(Arrays.asList("Beta", "Delta", "Gama"), shown(grid, R.id.moviesList));
        grid.findViewById(R.id.btnZA).performClick();
        assertEquals(Arrays.asList("Gama", "Delta", "Beta"), shown(grid, R.id.moviesList));
        // Newest lists them as stored, then in reverse on the next press
        grid.findViewById(R.id.btnNewest).performClick();
        assertEquals(Arrays.asList("Beta", "Gama", "Delta"), shown(grid, R.id.moviesList));
        grid.findViewById(R.id.btnNewest).performClick();
        assertEquals(Arrays.asList("Delta", "Gama", "Beta"), shown(grid, R.id.moviesList));
        // Lets the grid lay out its rows before a holder is looked up.
        idle();
        // a poster left on a row goes when the row is bound to a movie without a cover
        RecyclerView movies = grid.findViewById(R.id.moviesList);
        RecyclerView.ViewHolder row = movies.findViewHolderForAdapterPosition(0);
        ImageView cover = row.itemView.findViewById(R.id.movieCover);
        cover.setImageResource(R.drawable.cover_placeholder);
        ((RecyclerView.Adapter) movies.getAdapter()).onBindViewHolder(row, 0);
        assertNull(cover.getDrawable());

        click(grid, R.id.moviesList, 1);
        // Gama is at position 1 after the second Newest press, and its num is 3; the intent
        // carries the num, not the stream id 102.
        assertEquals(3, started(activity, MovieActivity.class).getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
    }

    @Test
    public void theUnlockButtonAsksForThePasswordAndOnlyTheRightOneUnlocks() {
        MovieCategoriesActivity activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        click(activity.getWindow().getDecorView(), R.id.movie_list, 4);
        MovieCategoryFragment fragment = (MovieCategoryFragment) pane(activity);
        // what the pane of a locked category shows (its lock does not arrive here, see the class comment)
        fragment.lockedOverlay.setVisibility(View.VISIBLE);
        fragment.newestButton.setVisibility(View.INVISIBLE);
        // The wrong password goes first. The check inside the loop assumes the pane is still
        // locked, so swapping the order would break it. It also relies on the resource password
        // differing from "1234".
        for (String password : new String[] {"1234", app.getString(R.string.lock_password)}) {
            fragment.getView().findViewById(R.id.unlockCategoryButton).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The dialog closes whether or not the password was right.
            assertFalse(dialog.isShowing());
            if (password.equals("1234")) {
                assertEquals(View.VISIBLE, fragment.lockedOverlay.getVisibility());
                assertEquals(View.INVISIBLE, fragment.newestButton.getVisibility());
            }
        }
        assertEquals(View.GONE, fragment.lockedOverlay.getVisibility());
        assertEquals(View.VISIBLE, fragment.newestButton.getVisibility());
    }

    @Test
    public void theDetailShowsTheMovieTogglesItsFavouriteAndOpensARelatedMovie() {
        MovieActivity activity = detail(2);
        assertEquals("Beta", activity.titleView.getText().toString());
        // The stored rating of 3.5 shows as "7.0", i.e. doubled.
        assertEquals("7.0", ((TextView) activity.findViewById(R.id.featuredMovieVoteAverage)).getText().toString());
        // Beta (102) is a profile 1 favourite, so the button offers removal.
        assertEquals(app.getString(R.string.removeFromFavorites), activity.addToFavButton.getText().toString());
        activity.addToFavButton.performClick();
        assertEquals(app.getString(R.string.addToFavorites), activity.addToFavButton.getText().toString());
        // Unfavouriting keeps the row with the flag false; getOne still finds it, so this would
        // throw on null if the row were deleted.
        assertFalse(db.favoriteMovieDao().getOne(102, 1).isFavorite());
        activity.addToFavButton.performClick();
        assertEquals(app.getString(R.string.removeFromFavorites), activity.addToFavButton.getText().toString());
        assertTrue(db.favoriteMovieDao().getOne(102, 1).isFavorite());
        // a favourite of profile 2 only
        assertEquals(app.getString(R.string.addToFavorites), detail(1).addToFavButton.getText().toString());

        List<String> related = shown(activity.getWindow().getDecorView(), R.id.moviesList);
        Collections.sort(related);
        // Sorted because the order of related movies is not fixed. They are category 5's movies,
        // Beta itself included.
        assertEquals(Arrays.asList("Alpha", "Beta", "Delta"), related);
        click(activity.getWindow().getDecorView(), R.id.moviesList, 0);
        // The expected num is read from the list, not fixed, since the order is open. Opening a
        // related movie also finishes this screen.
        assertEquals(((Movie) activity.movies.get(0)).getNum(), started(activity, MovieActivity.class).getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTmdbAnswerShowsTheOverviewAndATrailerKeyTheTrailerButton() {
        MovieActivity activity = detail(2);
        assertEquals(View.GONE, activity.playTrailerButton.getVisibility());
        // what MovieInfoLoader hands on from the TMDB answers (the TMDB address is hidden)
        TMDBResponseAPI answer = new Gson().fromJson("{\"total_results\": 1, \"results\": [{\"id\": 603, \"overview\": \"Um hacker.\","
                + " \"genres\": \"Ação\", \"release_date\": \"1999-03-31\", \"backdrop_path\": \"/fundo.jpg\"}]}", TMDBResponseAPI.class);
        activity.runOnUiThread(new ActivityRunnable(activity, 29, answer.getResults().get(0)));
        // The key is set before the loader runs; the trailer button must hand on exactly this
        // value.
        activity.unusedLabel = "vKQi3bBA1y8";
        activity.runOnUiThread(new MovieInfoLoader(activity, 1));
        assertEquals("Um hacker.", activity.overviewView.getText().toString());
        // The release date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy: 1999-03-31 becomes
        // 31/03/1999.
        assertEquals("31/03/1999", ((TextView) activity.findViewById(R.id.featuredMovieRelease)).getText().toString());
        assertEquals(View.VISIBLE, activity.playTrailerButton.getVisibility());
        activity.playTrailerButton.performClick();
        assertEquals("vKQi3bBA1y8", started(activity, YouTubePlayerActivity.class).getStringExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY));
    }

    @Test
    public void playMarksTheMovieWatchedAndOpensThePlayer() {
        MovieActivity activity = detail(2);
        activity.playButton.performClick();
        assertTrue(db.watchedMovieDao().getOne(102, 1).isWatched());
        Intent intent = started(activity, MediaPlayerActivity.class);
        assertEquals("102", intent.getStringExtra("stream_id"));
        assertEquals("mp4", intent.getStringExtra("container_extension"));
        assertEquals("Beta", intent.getStringExtra("media_title"));
        // With no watched row, no position extra is sent, so the player starts from the beginning.
        assertFalse(intent.hasExtra("playback_position"));
    }

    @Test
    public void aSavedPositionOffersToResumeFromIt() {
        // The position is handed to the player unchanged, as a long extra: 95 stays 95.
        WatchedMovie watched = new WatchedMovie();
        watched.setMovieId(104);
        watched.setWatched(true);
        watched.setProfile(1);
        watched.setCurrentPosition(95);
        db.watchedMovieDao().insert(watched);
        MovieActivity activity = detail(4);
        activity.playButton.performClick();
        // With a saved position, nothing starts until the dialog is answered.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(95L, started(activity, MediaPlayerActivity.class).getLongExtra("playback_position", 0));
    }
}
