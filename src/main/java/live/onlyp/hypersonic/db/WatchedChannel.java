/*
 * Records that a stream was watched: the stream id, a long timestamp and the owning profile, as
 * stored in the watched_channels table by WatchedChannelDao_Impl.
 */
package live.onlyp.hypersonic.db;

public class WatchedChannel {
    public static final String EMPTY_VALUE = "";
    private int streamId;
    private long timestamp;
    private int profile;

    public int getProfile() {
        return profile;
    }

    public int getStreamId() {
        return streamId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
