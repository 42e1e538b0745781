package live.onlyp.hypersonic.apiservices;

/** One logo of a TMDB images answer. */
public class TMDBLogoEntry {
    /**
     * A relative image path, as with the backdrops.
     */
    private String file_path;

    public String getFile_path() {
        return file_path;
    }
}
