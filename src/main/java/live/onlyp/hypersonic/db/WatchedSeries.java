/*
 * Holds one viewing record for a series under a profile: the series id, a watched flag, a selected
 * season and a timestamp, as plain fields with unchecked accessors. Unlike WatchedSeriesEpisode,
 * marking it watched does not change the timestamp.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeries {
    public static final String SERIES_TAG = "t#LK5K9lZ#$LxP1Jqxrjf";

    private int seriesId;

    private boolean watched;

    private int profile;

    private int selectedSeason;

    /**
     * WatchedSeriesDao_Impl's getAll orders the watched series by this value, largest first.
     */
    private long timestamp;

    public int getProfile() {
        return profile;
    }

    public int getSelectedSeason() {
        return selectedSeason;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
