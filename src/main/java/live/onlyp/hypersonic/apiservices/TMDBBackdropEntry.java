package live.onlyp.hypersonic.apiservices;

/** One backdrop of a TMDB images answer. */
public class TMDBBackdropEntry {
    /**
     * A path relative to TMDB's image base address, not a full address.
     */
    private String file_path;

    public String getFile_path() {
        return file_path;
    }
}
