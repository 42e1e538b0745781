/*
 * Refreshes the local database from the server and then leaves the loading screen. In order, it
 * fetches channel categories and channels, then the EPG if content isn't loaded yet, then movie
 * categories and movies, then series categories and series. Each set is mapped into entity objects
 * and written through its DAO. The raw lists and buffers are stored on LoadingActivity fields.
 * Next, it fills each channel's current programme and next three programmes from the stored EPG.
 * Finally it may start MainActivity or RecommendationsActivity, and it always finishes the
 * LoadingActivity.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apidata.SeriesJson;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.ServerService;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public final class DataSyncTask implements Runnable {
    public final LoadingActivity activity;
    /**
     * When true, no next activity is started; the loading screen only finishes.
     */
    public final boolean launchNext;
    /**
     * 1 selects MainActivity and 2 selects RecommendationsActivity. Any other value starts
     * nothing.
     */
    public final int nextScreen;

    public DataSyncTask(LoadingActivity loadingActivity, boolean z, int i) {
        this.activity = loadingActivity;
        this.launchNext = z;
        this.nextScreen = i;
    }

    @Override
    public final void run() {
        LoadingActivity loadingActivity = this.activity;
        // An exception in any stage skips every later fetch stage. The EPG fill and navigation
        // below still run.
        try {
            ServerService.getChCategories(loadingActivity, loadingActivity.username, loadingActivity.password, new CategoryInsertCallback(loadingActivity, 2));
            loadingActivity.liveStreams = loadingActivity.xtreamApi.getChannels();
            loadingActivity.liveStreamsBuffer = new ArrayList();
            for (ChannelAPI channelAPI : loadingActivity.liveStreams) {
                // Entries with no name or category are dropped.
                if (!(channelAPI == null || channelAPI.getName() == null || channelAPI.getCategory_id() == null)) {
                    Channel channel = new Channel();
                    channel.setNum(channelAPI.getNum());
                    channel.setName(channelAPI.getName());
                    channel.setStreamId(channelAPI.getStream_id());
                    channel.setLogoUrl(channelAPI.getStream_icon());
                    channel.setEpgId(channelAPI.getEpg_channel_id());
                    // A non-numeric category id throws here, which ends all remaining fetch stages
                    // through the outer catch.
                    channel.setCategoryId(Integer.parseInt(channelAPI.getCategory_id()));
                    loadingActivity.liveStreamsBuffer.add(channel);
                }
            }
            Log.d("IPTVHypersonic", "Inserting " + loadingActivity.liveStreamsBuffer.size() + " channels on database.");
            // When nothing was parsed, updateAll is not called, so the stored channels are left as
            // they were.
            if (loadingActivity.liveStreamsBuffer.size() > 0) {
                DatabaseClient.getInstance(loadingActivity).getAppDatabase().channelDao().updateAll(loadingActivity.liveStreamsBuffer);
            }
            // The EPG is fetched only while contentLoaded is false. The same flag gates the
            // programme fill below.
            if (!loadingActivity.contentLoaded) {
                loadingActivity.epgProgrammes = loadingActivity.xtreamApi.getEpg().getProgramme();
                loadingActivity.epgProgrammesBuffer = new ArrayList();
                List<EpgAPIEntry> list = loadingActivity.epgProgrammes;
                // Unlike the other stages, updateAll runs here even when the buffer is empty, as
                // long as the API returned a list.
                if (list != null) {
                    for (EpgAPIEntry epgAPIEntry : list) {
                        // Entries without a title or with an empty one are skipped.
                        if (epgAPIEntry.getTitle() != null && !epgAPIEntry.getTitle().isEmpty()) {
                            EpgProgram epgProgram = new EpgProgram();
                            epgProgram.setChannelId(epgAPIEntry.getChannelId());
                            epgProgram.setTitle(epgAPIEntry.getTitle());
                            epgProgram.setDescription(epgAPIEntry.getDescription());
                            epgProgram.setStart(epgAPIEntry.getStartAsDate());
                            epgProgram.setStop(epgAPIEntry.getStopAsDate());
                            loadingActivity.epgProgrammesBuffer.add(epgProgram);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + loadingActivity.epgProgrammesBuffer.size() + " EPG programs on database.");
                    DatabaseClient.getInstance(loadingActivity).getAppDatabase().epgProgramDao().updateAll(loadingActivity.epgProgrammesBuffer);
                }
            }
            ServerService.getMovieCategories(loadingActivity, loadingActivity.username, loadingActivity.password, new CategoryInsertCallback(loadingActivity, 3));
            loadingActivity.movieStreams = loadingActivity.xtreamApi.getMovies();
            loadingActivity.movieStreamsBuffer = new ArrayList();
            for (MovieAPI movieAPI : loadingActivity.movieStreams) {
                if (!(movieAPI == null || movieAPI.getName() == null || movieAPI.getCategory_id() == null)) {
                    Movie movie = new Movie();
                    movie.setNum(movieAPI.getNum());
                    movie.setName(movieAPI.getName());
                    movie.setStreamId(movieAPI.getStream_id());
                    movie.setCover(movieAPI.getStream_icon());
                    movie.setContainerExtension(movieAPI.getContainer_extension());
                    movie.setCategoryId(Integer.parseInt(movieAPI.getCategory_id()));
                    movie.setRating(movieAPI.getRating_5based());
                    // A missing or non-numeric value leaves the date unset and the movie is still
                    // kept. For example, "1600000000" becomes 1,600,000,000,000 ms.
                    try {
                        // The panel sends epoch seconds.
                        movie.setAdded(new Date(Long.parseLong(movieAPI.getAdded()) * 1000));
                    } catch (Exception unused) {
                    }
                    loadingActivity.movieStreamsBuffer.add(movie);
                }
            }
            Log.d("IPTVHypersonic", "Inserting " + loadingActivity.movieStreamsBuffer.size() + " movies on database.");
            if (loadingActivity.movieStreamsBuffer.size() > 0) {
                DatabaseClient.getInstance(loadingActivity).getAppDatabase().movieDao().updateAll(loadingActivity.movieStreamsBuffer);
            }
            ServerService.getSeriesCategories(loadingActivity, loadingActivity.username, loadingActivity.password, new CategoryInsertCallback(loadingActivity, 4));
            loadingActivity.seriesStreams = loadingActivity.xtreamApi.getSeries();
            loadingActivity.seriesStreamsBuffer = new ArrayList();
            // This try covers the whole loop. A failing series stops the loop, but the series
            // already buffered are still written below.
            try {
                for (SeriesJson seriesJson : loadingActivity.seriesStreams) {
                    if (!(seriesJson == null || seriesJson.get("name") == null || seriesJson.get("category_id") == null)) {
                        Series series = new Series();
                        series.setNum(seriesJson.getInt("num"));
                        series.setName(seriesJson.getString("name"));
                        series.setSeriesId(seriesJson.getInt("series_id"));
                        series.setCover(seriesJson.getString("cover"));
                        series.setPlot(seriesJson.getString("plot"));
                        series.setCast(seriesJson.getString("cast"));
                        series.setDirector(seriesJson.getString("director"));
                        series.setGenre(seriesJson.getString("genre"));
                        series.setReleaseDate(seriesJson.getString("release_date"));
                        try {
                            // This converts seconds to milliseconds as for movies. A bad value
                            // leaves lastModified unset.
                            series.setLastModified(new Date(Long.parseLong(seriesJson.getString("last_modified")) * 1000));
                        } catch (Exception unused2) {
                        }
                        series.setRating(seriesJson.getRating());
                        // The backdrop may arrive as a JSON array; only its first entry is used.
                        if (seriesJson.getString("backdrop_path").startsWith("[")) {
                            // An empty array leaves the backdrop unset.
                            if (((String[]) seriesJson.getBackdropArray()).length > 0) {
                                series.setBackdrop(((String[]) seriesJson.getBackdropArray())[0]);
                            }
                        } else {
                            series.setBackdrop(seriesJson.getString("backdrop_path"));
                        }
                        series.setTrailer(seriesJson.getString("youtube_trailer"));
                        series.setCategoryId(seriesJson.getInt("category_id"));
                        loadingActivity.seriesStreamsBuffer.add(series);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("IPTVHypersonic", "Inserting " + loadingActivity.seriesStreamsBuffer.size() + " series on database.");
            if (loadingActivity.seriesStreamsBuffer.size() > 0) {
                DatabaseClient.getInstance(loadingActivity).getAppDatabase().seriesDao().updateAll(loadingActivity.seriesStreamsBuffer);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Programmes come from the database, not from the fetched buffer, so they reflect whatever
        // is stored after the sync.
        if (!loadingActivity.contentLoaded) {
            // The time is taken once, so all four queries for every channel use the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            for (Channel channel2 : DatabaseClient.getInstance(loadingActivity).getAppDatabase().channelDao().getAll()) {
                // Channels without an EPG id keep their programme fields untouched.
                if (channel2.getEpgId() != null && !channel2.getEpgId().isEmpty()) {
                    EpgProgram epgProgram2 = DatabaseClient.getInstance(loadingActivity).getAppDatabase().epgProgramDao().getCurrent(channel2.getEpgId(), currentTimeMillis);
                    if (epgProgram2 != null) {
                        channel2.setCurrentProgramTitle(epgProgram2.getTitle());
                        channel2.setCurrentProgramDescription(epgProgram2.getDescription());
                        channel2.setCurrentProgramStart(epgProgram2.getStart());
                        channel2.setCurrentProgramStop(epgProgram2.getStop());
                    }
                    EpgProgram epgProgram3 = DatabaseClient.getInstance(loadingActivity).getAppDatabase().epgProgramDao().getNext(channel2.getEpgId(), currentTimeMillis);
                    if (epgProgram3 != null) {
                        channel2.setNextProgramTitle(epgProgram3.getTitle());
                        channel2.setNextProgramDescription(epgProgram3.getDescription());
                        channel2.setNextProgramStart(epgProgram3.getStart());
                        channel2.setNextProgramStop(epgProgram3.getStop());
                    }
                    EpgProgram epgProgram4 = DatabaseClient.getInstance(loadingActivity).getAppDatabase().epgProgramDao().getNext2(channel2.getEpgId(), currentTimeMillis);
                    if (epgProgram4 != null) {
                        channel2.setNextProgram2Title(epgProgram4.getTitle());
                        channel2.setNextProgram2Description(epgProgram4.getDescription());
                        channel2.setNextProgram2Start(epgProgram4.getStart());
                        channel2.setNextProgram2Stop(epgProgram4.getStop());
                    }
                    EpgProgram epgProgram5 = DatabaseClient.getInstance(loadingActivity).getAppDatabase().epgProgramDao().getNext3(channel2.getEpgId(), currentTimeMillis);
                    if (epgProgram5 != null) {
                        channel2.setNextProgram3Title(epgProgram5.getTitle());
                        channel2.setNextProgram3Description(epgProgram5.getDescription());
                        channel2.setNextProgram3Start(epgProgram5.getStart());
                        channel2.setNextProgram3Stop(epgProgram5.getStop());
                    }
                    // The channel row is rewritten only when at least one of the four queries
                    // found a programme.
                    if (!(epgProgram2 == null && epgProgram3 == null && epgProgram4 == null && epgProgram5 == null)) {
                        DatabaseClient.getInstance(loadingActivity).getAppDatabase().channelDao().update(channel2);
                    }
                }
            }
        }
        if (!this.launchNext) {
            if (this.nextScreen == 1) {
                Intent intent = new Intent(loadingActivity, MainActivity.class);
                // Both targets get the same flag, asking them to open the profile selector.
                intent.putExtra("open_profile_selector", true);
                loadingActivity.startActivity(intent);
            } else if (this.nextScreen == 2) {
                Intent intent2 = new Intent(loadingActivity, RecommendationsActivity.class);
                intent2.putExtra("open_profile_selector", true);
                loadingActivity.startActivity(intent2);
            }
        }
        // This runs on every path, including after a failed sync.
        loadingActivity.finish();
    }
}
