package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import live.onlyp.hypersonic.apiservices.TMDBAPI;

import org.junit.Test;

/** TMDBAPI with its hidden base URL: every lookup finds nothing instead of throwing on the caller's thread. */
public class TMDBAPITest {

    @Test
    public void lookupsWithTheHiddenBaseFindNothing() {
        TMDBAPI api = new TMDBAPI();
        // The hidden base makes every call fail, and each lookup returns an empty total or null
        // results instead of throwing.
        assertEquals(0, api.getMovieInfo("O Farol").getTotal_results());
        assertNull(api.getSeriesTrailer(7).getResults());
    }
}
