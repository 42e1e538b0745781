/*
 * Records whether one stream is a favourite for one profile. FavoriteChannelDao_Impl stores the
 * flag as 1 or 0 and uses streamId as the match key for update and delete.
 */
package live.onlyp.hypersonic.db;

public class FavoriteChannel {

    public static final String EMPTY_VALUE = "";

    private int streamId;

    private boolean favorite;
    private int profile;

    public int getProfile() {
        return profile;
    }

    public int getStreamId() {
        return streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }
}
