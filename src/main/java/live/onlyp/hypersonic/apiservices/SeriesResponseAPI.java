/*
 * Gson fills seasons from the JSON key episodes, a map from a season key to its episode list. The
 * map stays null when that key is absent.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SeriesResponseAPI {

    public static final String EMPTY_TEXT = "";

    @SerializedName("episodes")
    private HashMap<String, List<SeriesEpisodeAPI>> seasons;

    public HashMap<String, List<SeriesEpisodeAPI>> getSeasons() {
        return seasons;
    }

    public void setSeasons(HashMap<String, List<SeriesEpisodeAPI>> seasons) {
        this.seasons = seasons;
    }
}
