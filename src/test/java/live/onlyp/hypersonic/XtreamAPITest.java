package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XtreamAPI against the stand-in panel (stubs/panel) and its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class XtreamAPITest {
    private static Process panel;
    private static String serverUrl;

    @BeforeClass
    public static void startPanel() throws IOException {
        panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The first line the panel prints is its base URL. One process serves the whole class.
        serverUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopPanel() {
        panel.destroy();
    }

    private static XtreamAPI api(String password) {
        // DNS over HTTPS goes to the panel itself, so lookups never leave the machine.
        return new XtreamAPI(serverUrl, "ana", password, new DnsSetting(serverUrl + "dns-query", "127.0.0.1", "127.0.0.1"));
    }

    @Test
    public void liveChannelsComeThroughTheDnsOverHttpsClient() {
        XtreamAPI api = api("s3nha");
        List<ChannelAPI> channels = api.getChannels();
        assertEquals(3, channels.size());
        ChannelAPI news = channels.get(0);
        assertEquals("Canal Notícias", news.getName());
        assertEquals(11, news.getStream_id());
        assertEquals(1, news.getNum());
        assertEquals("noticias.br", news.getEpg_channel_id());
        assertEquals("1", news.getCategory_id());
        // Both Retrofit instances share the one client, so the DNS setting applies to JSON and XML
        // calls alike.
        assertSame(api.httpClient, api.retrofitJson.callFactory());
        assertSame(api.httpClient, api.retrofitXml.callFactory());
    }

    @Test
    public void movies() {
        List<MovieAPI> movies = api("s3nha").getMovies();
        assertEquals(2, movies.size());
        MovieAPI movie = movies.get(1);
        assertEquals("Rio Abaixo", movie.getName());
        assertEquals(22, movie.getStream_id());
        assertEquals("mkv", movie.getContainer_extension());
        assertEquals("11", movie.getCategory_id());
        // The rating is parsed exactly, so the delta is zero.
        assertEquals(3.0f, movie.getRating_5based(), 0f);
        assertEquals("1710000000", movie.getAdded());
    }

    @Test
    public void seriesInfoGivesSeasonsWithTheirEpisodes() {
        SeriesResponseAPI info = api("s3nha").getSeriesInfo(31);
        assertEquals(2, info.getSeasons().size());
        // Seasons are keyed by the season number as a string.
        List<SeriesEpisodeAPI> first = info.getSeasons().get("1");
        assertEquals(2, first.size());
        SeriesEpisodeAPI episode = first.get(1);
        assertEquals("3102", episode.getId());
        assertEquals("A tempestade", episode.getTitle());
        assertEquals(2, episode.getEpisode_num());
        assertEquals(1, episode.getSeason());
        assertEquals("mp4", episode.getContainer_extension());
        assertEquals("mkv", info.getSeasons().get("2").get(0).getContainer_extension());
    }

    @Test
    public void epgParsesIntoProgrammes() {
        List<EpgAPIEntry> programmes = api("s3nha").getEpg().getProgramme();
        assertEquals(4, programmes.size());
        EpgAPIEntry debate = programmes.get(1);
        assertEquals("noticias.br", debate.getChannelId());
        assertEquals("Debate", debate.getTitle());
        assertEquals("Convidados discutem a semana.", debate.getDescription());
        // Programmes follow each other without gaps: one's stop equals the next one's start. Times
        // stay raw strings ending in their offset.
        assertEquals(programmes.get(0).getStop(), debate.getStart());
        assertTrue(debate.getStop().endsWith("3000 +0000"));
    }

    @Test
    public void wrongCredentialsGiveEmptyListsAndNoProgrammes() {
        XtreamAPI api = api("wrong");
        // A refused password gives empty lists for channels and movies but null for programmes and
        // seasons. Callers must handle both forms.
        assertTrue(api.getChannels().isEmpty());
        assertTrue(api.getMovies().isEmpty());
        assertNull(api.getEpg().getProgramme());
        assertNull(api.getSeriesInfo(31).getSeasons());
    }
}
