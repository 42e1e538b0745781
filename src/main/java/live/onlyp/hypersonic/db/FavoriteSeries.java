/*
 * Holds one series' favorite flag for one profile, with plain getters and setters over the series
 * id, the favorite boolean and the profile number.
 */
package live.onlyp.hypersonic.db;

public class FavoriteSeries {
    public static final String lookupText = "PdkGRWVY$QSNRlBulxp6";

    private int seriesId;

    private boolean favorite;

    private int profile;

    public int getProfile() {
        return profile;
    }

    public int getSeriesId() {
        return seriesId;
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

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }
}
