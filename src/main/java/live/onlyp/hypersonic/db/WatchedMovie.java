/*
 * Holds one viewing record for a movie under a profile: the movie id, a watched flag, a playback
 * position and a timestamp. They are plain fields behind getters and setters, and none of them
 * checks its input.
 */
package live.onlyp.hypersonic.db;

public class WatchedMovie {
    public static final String MOVIE_TAG = "EVY?CZhLIUg";

    private int movieId;

    private boolean watched;

    private int profile;

    private long currentPosition;

    /**
     * WatchedMovieDao_Impl's getAll sorts the watched movies by this value, largest first.
     */
    private long timestamp;

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getProfile() {
        return profile;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
