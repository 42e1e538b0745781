package live.onlyp.hypersonic.apiservices;

import java.util.List;

/** A TMDB search answer: how many matched and the first page of them. */
public class TMDBResponseAPI {
    /**
     * Counts every match, so it can exceed the size of results.
     */
    private int total_results;
    private List<TMDBEntry> results;

    public int getTotal_results() {
        return total_results;
    }

    public List<TMDBEntry> getResults() {
        return results;
    }
}
