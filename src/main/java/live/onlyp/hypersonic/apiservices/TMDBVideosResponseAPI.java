/*
 * Gson-bound holder for a TMDB videos reply: an id and a list of video entries, with plain
 * accessors. The list stays null until it is set.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class TMDBVideosResponseAPI {
    public static final String EMPTY_VIDEOS = "";
    private String id;

    private List<TMDBVideoEntry> results;

    public String getId() {
        return id;
    }

    public List<TMDBVideoEntry> getResults() {
        return results;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResults(List<TMDBVideoEntry> results) {
        this.results = results;
    }
}
