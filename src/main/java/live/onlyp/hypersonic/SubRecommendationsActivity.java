/*
 * Shows a recommendations screen with two horizontal rows, movies and series, read from the local
 * database through DatabaseClient. onCreate binds the five navigation buttons to
 * SubRecommendationsClickListener with codes 0 to 4 and enqueues a RecommendedResponseCallback for
 * the recommended endpoint keyed by the app key. The static loaders read the category id fields,
 * which nothing in this class assigns, so they must be set before a loader runs. Each loader
 * stores its query result in the matching list field and then hands that same list to an adapter.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesDao;

public final class SubRecommendationsActivity extends AppCompatActivity {
    /**
     * Category ids are kept as strings and parsed only when loading; a null or non-numeric value
     * makes Integer.parseInt throw, which sends the loader to its all-categories fallback.
     */
    public String recommendedCatMovies;
    public String recommendedCatSeries;

    public List recommendedMovies;
    public List recommendedSeries;

    /**
     * Created once per activity so every card in a row shares one listener; codes 5 and 6 tell
     * movie cards apart from series cards.
     */
    public final SubRecommendationsClickListener movieClickListener = new SubRecommendationsClickListener(this, 5);
    public final SubRecommendationsClickListener seriesClickListener = new SubRecommendationsClickListener(this, 6);

    public Button homeButton;
    public Button channelsButton;
    public Button moviesButton;
    public Button seriesButton;
    public ImageButton kidsButton;

    public static final int DEFAULT_ID = 0;

    public static final void loadMovies(SubRecommendationsActivity activity) {
        // When the moviesReverseOrder preference is true getLasts is used instead of getFirsts;
        // the preference reads as false when it was never written.
        final boolean reverseOrder = activity.getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).getBoolean("moviesReverseOrder", false);
        List<Movie> lasts;
        try {
            if (reverseOrder) {
                MovieDao movieDao = DatabaseClient.getInstance(activity).getAppDatabase().movieDao();
                String categoryId = activity.recommendedCatMovies;
                lasts = movieDao.getLasts(10, Integer.parseInt(categoryId));
            } else {
                MovieDao movieDao = DatabaseClient.getInstance(activity).getAppDatabase().movieDao();
                String categoryId = activity.recommendedCatMovies;
                lasts = movieDao.getFirsts(10, Integer.parseInt(categoryId));
            }
        } catch (Exception e) {
            // Without a usable category id, fall back to movies from all categories
            if (reverseOrder) {
                // Any exception, not only a bad id, lands here, and an exception thrown by these
                // fallback queries is not caught.
                lasts = DatabaseClient.getInstance(activity).getAppDatabase().movieDao().getLasts(10);
            } else {
                lasts = DatabaseClient.getInstance(activity).getAppDatabase().movieDao().getFirsts(10);
            }
        }
        activity.recommendedMovies = lasts;
        RecyclerView view = (RecyclerView) activity.findViewById(R.id.moviesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(linearLayoutManager);
        List list = activity.recommendedMovies;
        view.setAdapter(new ContentAdapter(list, linearLayoutManager, activity.movieClickListener, 3));
    }

    public static final void loadSeries(SubRecommendationsActivity activity) {
        List<Series> lasts;
        try {
            // Series ignore the reverse-order preference and always use getLasts, with the same
            // limit of ten.
            SeriesDao seriesDao = DatabaseClient.getInstance(activity).getAppDatabase().seriesDao();
            String categoryId = activity.recommendedCatSeries;
            lasts = seriesDao.getLasts(10, Integer.parseInt(categoryId));
        } catch (Exception e) {
            // Without a usable category id, fall back to series from all categories
            lasts = DatabaseClient.getInstance(activity).getAppDatabase().seriesDao().getLasts(10);
        }
        activity.recommendedSeries = lasts;
        RecyclerView view = (RecyclerView) activity.findViewById(R.id.seriesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(linearLayoutManager);
        List list = activity.recommendedSeries;
        view.setAdapter(new SeriesCardAdapter(list, linearLayoutManager, activity.seriesClickListener, 3));
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subrecommendations);
        View homeView = findViewById(R.id.homeButton);
        this.homeButton = (Button) homeView;
        View channelsView = findViewById(R.id.channelsButton);
        this.channelsButton = (Button) channelsView;
        View moviesView = findViewById(R.id.moviesButton);
        this.moviesButton = (Button) moviesView;
        View seriesView = findViewById(R.id.seriesButton);
        this.seriesButton = (Button) seriesView;
        View kidsView = findViewById(R.id.kidsButton);
        this.kidsButton = (ImageButton) kidsView;
        this.homeButton.setOnClickListener(new SubRecommendationsClickListener(this, 0));
        this.channelsButton.setOnClickListener(new SubRecommendationsClickListener(this, 1));
        this.moviesButton.setOnClickListener(new SubRecommendationsClickListener(this, 2));
        this.seriesButton.setOnClickListener(new SubRecommendationsClickListener(this, 3));
        this.kidsButton.setOnClickListener(new SubRecommendationsClickListener(this, 4));
        // The URL is StaticLoader.SCAPP() plus recommended/ plus the app_key string resource;
        // onCreate itself fills neither row, only enqueues this request.
        new RecommendedResponseCallback(3, this).enqueue(StaticLoader.SCAPP() + "recommended/" + getResources().getString(R.string.app_key));
    }
}
