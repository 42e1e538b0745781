/*
 * Holds one row of per-profile season watch state, whose fields WatchedSeriesSeasonDao_Impl binds
 * to and reads from the watched_seasons table.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeriesSeason {

    private int seriesId;
    private int seasonNumber;
    /**
     * Stored in the table as 1 or 0.
     */
    private boolean watched;
    private int profile;
    public static final String seasonLabel = "h3Z90TyBnxY6d";

    public WatchedSeriesSeason() {
    }


    public int getProfile() {
        return profile;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
