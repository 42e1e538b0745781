package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 12, searching movies and series from the category screens' search button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchTest {

    private MovieCategoriesActivity activity;

    @Before
    public void fill() {
        // The rows are inserted before the screen is built, so the search reads them from the
        // start.
        AppDatabase db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        db.clearAllTables();
        // "Resgate" appears in movie 1 and series 1, so a single query hits both lists. "Noite"
        // matches a movie only, and "Vale" a series only.
        String[] movies = {"O Resgate", "Noite Fria"};
        String[] series = {"Resgate no Mar", "O Vale"};
        for (int num = 1; num <= 2; num++) {
            Movie movie = new Movie();
            movie.setNum(num);
            // The stream ids 101-102 and series ids 31-32 differ from the nums, so the detail
            // extras show that the num is passed.
            movie.setStreamId(100 + num);
            movie.setName(movies[num - 1]);
            db.movieDao().insert(movie);
            Series show = new Series();
            show.setNum(num);
            show.setSeriesId(30 + num);
            show.setName(series[num - 1]);
            db.seriesDao().insert(show);
        }
        activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
    }

    private static SearchFragment open(AppCompatActivity screen) {
        screen.findViewById(R.id.search_side_button).performClick();
        // The fragment transaction runs on the main looper. Until idled, findFragmentById returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) screen.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
    }

    /** Types the query, presses the button and returns the movies' and the series' names listed. */
    private static List<String> search(SearchFragment fragment, String query) {
        ((EditText) fragment.getView().findViewById(R.id.edittext_search)).setText(query);
        fragment.getView().findViewById(R.id.button_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Object movie : ((ContentAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.moviesList)).getAdapter()).items) {
            names.add(((Movie) movie).getName());
        }
        // The "|" marks where the series begin, so a side with no match still shows as an empty
        // run.
        names.add("|");
        for (Object series : ((SeriesCardAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.seriesList)).getAdapter()).items) {
            names.add(((Series) series).getName());
        }
        return names;
    }

    private static View result(SearchFragment fragment, int list) {
        return ((RecyclerView) fragment.getView().findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theSearchButtonsOfTheMovieAndSeriesCategoriesShowTheSearchScreen() {
        assertTrue(open(activity).getView().findViewById(R.id.edittext_search).isShown());
        SeriesCategoriesActivity series = Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
        assertTrue(open(series).getView().findViewById(R.id.button_search).isShown());
    }

    @Test
    public void aQueryListsTheMatchingMoviesAndSeriesAndAResultOpensItsDetail() {
        SearchFragment fragment = open(activity);
        // The query matches regardless of case and anywhere in the name: "resgate" finds "O
        // Resgate" and "Resgate no Mar".
        assertEquals(Arrays.asList("O Resgate", "|", "Resgate no Mar"), search(fragment, "resgate"));
        result(fragment, R.id.moviesList).performClick();
        // Takes the intent off the queue, so the series click below sees only its own.
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(1, movie.getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));
        result(fragment, R.id.seriesList).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(1, series.getIntExtra(SeriesActivity.EXTRA_SERIES_NUM, 0));
    }

    @Test
    public void queriesMatchMoviesOnlySeriesOnlyOrNoneAndAnEmptyOneListsAll() {
        SearchFragment fragment = open(activity);
        assertEquals(Arrays.asList("Noite Fria", "|"), search(fragment, "noite"));
        assertEquals(Arrays.asList("|", "O Vale"), search(fragment, "vale"));
        assertEquals(Arrays.asList("|"), search(fragment, "xyz"));
        // movies by number, series by number from the last
        assertEquals(Arrays.asList("O Resgate", "Noite Fria", "|", "O Vale", "Resgate no Mar"), search(fragment, ""));
    }
}
