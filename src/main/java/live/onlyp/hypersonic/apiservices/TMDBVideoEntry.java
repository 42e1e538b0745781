package live.onlyp.hypersonic.apiservices;

/** One video of a TMDB videos answer. */
public class TMDBVideoEntry {
    /**
     * The video's key on its hosting site, not a full address.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
