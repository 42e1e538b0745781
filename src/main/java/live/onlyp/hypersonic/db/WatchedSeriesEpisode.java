/*
 * Holds the playback state of one episode of a series under a profile: the series and episode ids,
 * a watched flag, a position and a timestamp. The accessors are plain except setWatched, which
 * also stamps the current time.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeriesEpisode {
    public static final String EPISODE_TAG = "xRATcRPp*5taFQcai9VYK8u?Doi1";

    private int seriesId;

    private int episodeId;

    private boolean watched;

    private int profile;

    private long currentPosition;

    private long timestamp;

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getProfile() {
        return profile;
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

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
        // Marking an episode watched sets timestamp to System.currentTimeMillis(), while clearing
        // the flag keeps the old timestamp. Call order matters: a setTimestamp made before
        // setWatched(true) is overwritten, and one made after it wins.
        if (watched) {
            setTimestamp(System.currentTimeMillis());
        }
    }
}
