/*
 * Shows one movie's detail screen. It looks the movie up by the number in the launching intent,
 * fills the title, the doubled rating and the favourite button text, starts a MovieInfoLoader
 * thread and wires the favourite, trailer and play buttons. Below the details, a horizontal list
 * shows up to 50 shuffled movies. They come from the movie's category or, when that query throws,
 * from a general list chosen by a stored flag. Database reads run directly inside onCreate, and
 * the profile number from preferences scopes the favourite lookup.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.ui.ClickHandler;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.Movie;
import strings.StringDecoder;

public class MovieActivity extends Activity {

    public TextView titleView;
    public TextView overviewView;
    public ImageView backdropView;
    public Movie movie;
    public Button playButton;
    public Button playTrailerButton;
    public Button addToFavButton;
    public int activeProfile;

    /**
     * Intent extra key for the movie number; the default value 0 skips the whole detail setup.
     */
    public static final String EXTRA_MOVIE_NUM = StringDecoder.decode(new byte[]{});
    // The recommendation banners send the movie's number under this name (KidsPageFragment sends it as EXTRA_MOVIE_NUM)
    public static final String EXTRA_MOVIE_ID = EXTRA_MOVIE_NUM;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);

        backdropView = findViewById(R.id.movieBackdrop);
        titleView = findViewById(R.id.movieTitle);
        overviewView = findViewById(R.id.movieOverview);
        playButton = findViewById(R.id.playButton);
        playTrailerButton = findViewById(R.id.playTrailerButton);
        // The trailer button starts hidden, although it still gets a click listener below.
        playTrailerButton.setVisibility(View.GONE);
        addToFavButton = findViewById(R.id.addToFavButton);

        SharedPreferences sharedpreferences = this.getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean isPLVLCSet = sharedpreferences.getBoolean(StringDecoder.decode(new byte[]{}), false);
        // Defaults to profile 1 when nothing is stored.
        this.activeProfile = sharedpreferences.getInt(StringDecoder.decode(new byte[]{}), 1);

        // Without a movie number, movie stays null, which later sends the related-list query into
        // its fallback.
        if (getIntent().getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0) != 0) {

            movie = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .movieDao()
                    .getOneByNum(getIntent().getIntExtra(MovieActivity.EXTRA_MOVIE_NUM, 0));

            // Looked up by stream id together with the active profile, so favourites are kept per
            // profile; skipped when no movie matched the number.
            FavoriteMovie favoriteMovie = movie == null ? null : DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .favoriteMovieDao()
                    .getOne(movie.getStreamId(), this.activeProfile);

            // True only when the movie exists, a favourite row exists and that row is flagged.
            isFavorite = movie != null && favoriteMovie != null && favoriteMovie.isFavorite();

            try {
                if (isFavorite) {
                    addToFavButton.setText(R.string.removeFromFavorites);
                } else {
                    addToFavButton.setText(R.string.addToFavorites);
                }
                addToFavButton.setEnabled(true);
            } catch (Exception ignored) {}

            // If the number matched no movie, getName throws and the catch skips the title, rating
            // and info loader together. The stored rating is doubled for display, so 4.5 shows as
            // "9.0".
            try {
                titleView.setText(movie.getName());

                ((TextView) findViewById(R.id.featuredMovieVoteAverage))
                        .setText(Float.toString(movie.getRating()*2));

                // MovieInfoLoader runs on its own thread so its work stays off the main thread.
                MovieInfoLoader getFilmInfoRunnable =
                        new MovieInfoLoader(this, 0);
                Thread gFIT = new Thread(getFilmInfoRunnable);
                gFIT.start();
            } catch (Exception ignored) {}


            // The favourite and trailer buttons share one listener class, told apart by the second
            // argument.
            addToFavButton.setOnClickListener(new MovieClickListener(this, 0));

            playTrailerButton.setOnClickListener(new MovieClickListener(this, 1));

            // The play listener gets the flag and the preferences object read above.
            playButton.setOnClickListener(new MoviePlayClickListener(this, isPLVLCSet, sharedpreferences, 0));
            playButton.setEnabled(true);
            playButton.requestFocus();
        }

        SharedPreferences sp = this.getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean isLasts = sp.getBoolean(StringDecoder.decode(new byte[]{}), false);

        // Related movies from the same category, or a general list if that fails
        try {
            // getCategoryId throws when movie is null, and any other failure of this query lands
            // in the same catch.
            movies = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .movieDao()
                    .getLasts(50, movie.getCategoryId());
            // shuffle reorders in place, so each DAO list used here must support set().
            Collections.shuffle(movies);
        } catch (Exception ignored) {
            // The stored flag picks the fallback: getLasts(50) when true, getFirsts(50) otherwise.
            if (isLasts) {
                movies = DatabaseClient
                        .getInstance(this)
                        .getAppDatabase()
                        .movieDao()
                        .getLasts(50);
            } else {
                movies = DatabaseClient
                        .getInstance(this)
                        .getAppDatabase()
                        .movieDao()
                        .getFirsts(50);
            }
            Collections.shuffle(movies);
        }

        RecyclerView rView = findViewById(R.id.moviesList);
        LinearLayoutManager llManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        );
        rView.setLayoutManager(llManager);
        rView.setAdapter(new ContentAdapter(movies, llManager, itemClickListener, 2));
    }

    /**
     * Created with the instance, before onCreate runs, so it already exists when the adapter is
     * built.
     */
    public final ClickHandler itemClickListener = new ClickHandler(4, this);
    public List movies;
    /**
     * Set in onCreate; false when there is no movie or no favourite row.
     */
    public boolean isFavorite;
    public String unusedLabel;
}
