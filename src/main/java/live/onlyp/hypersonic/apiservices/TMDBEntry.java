package live.onlyp.hypersonic.apiservices;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** One movie or TV show of a TMDB search answer. */
public class TMDBEntry {
    private int id;
    private String overview;
    private String genres;
    private float vote_average;
    private String release_date;
    /**
     * Movies carry release_date and TV shows first_air_date. The other field stays null.
     */
    private String first_air_date;
    private String backdrop_path;
    private String poster_path;

    public int getId() {
        return id;
    }

    public String getOverview() {
        return overview;
    }

    public String getGenres() {
        return genres;
    }

    /**
     * Same value as getGenres.
     */
    public String getGenre() {
        return genres;
    }

    public float getVote_average() {
        return vote_average;
    }

    public String getRelease_date_BR() {
        return toBR(release_date);
    }

    public String getFirst_air_date_BR() {
        return toBR(first_air_date);
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public String getPoster_path() {
        return poster_path;
    }

    // TMDB's yyyy-MM-dd as dd/MM/yyyy; anything else is returned as it is.
    private static String toBR(String date) {
        try {
            // parse reads from the start and ignores trailing text, so a value with a time part
            // still converts. Null input throws and comes back as null.
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
