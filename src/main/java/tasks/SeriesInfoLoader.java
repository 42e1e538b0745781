package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.MediaPlayerActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.SeriesLoadTask;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import security.AesCipher;
import security.KeyStoreHelper;

/**
 * Loads the seasons and episodes of a series from the panel (R8 merged the two loaders, the player's as
 * f1.j_2): kind 4 fills the series page, kind 5 finds the player's next episode.
 */
public final class SeriesInfoLoader implements Runnable {
    public final int kind;
    public final int seriesId;
    public final int seasonPosition;
    public final Object target;
    public final XtreamAPI api;

    public SeriesInfoLoader(int seriesId, int kind, SeriesActivity activity) {
        this.kind = kind;
        this.seriesId = seriesId;
        this.seasonPosition = 0;
        this.target = activity;
        this.api = null;
    }

    public SeriesInfoLoader(XtreamAPI api, MediaPlayerActivity activity, int seasonPosition, int kind) {
        this.kind = kind;
        this.seriesId = activity.seriesId;
        this.seasonPosition = seasonPosition;
        this.target = activity;
        this.api = api;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                SeriesActivity activity = (SeriesActivity) this.target;
                XtreamAPI xtreamAPI = savedApi(activity.getApplicationContext());
                if (xtreamAPI == null) {
                    return;
                }
                AppDatabase database = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase();
                ArrayList seasons = seasons(xtreamAPI.getSeriesInfo(this.seriesId), this.seriesId, database, activity.profileId);
                WatchedSeriesEpisode lastWatched = database.watchedSeriesEpisodeDao().getLastWatched(this.seriesId, activity.profileId);
                SeriesEpisode lastEpisode = null;
                for (Object season : seasons) {
                    for (SeriesEpisode episode : ((SeriesSeason) season).getEpisodes()) {
                        if (lastWatched != null && episode.getId().equals(String.valueOf(lastWatched.getEpisodeId()))) {
                            lastEpisode = episode;
                        }
                    }
                }
                WatchedSeries watchedSeries = database.watchedSeriesDao().getOne(this.seriesId, activity.profileId);
                activity.seasons = seasons;
                activity.watchedEpisode = lastWatched;
                activity.episode = lastEpisode;
                activity.count = watchedSeries != null ? watchedSeries.getSelectedSeason() : 0;
                activity.runOnUiThread(new SeriesLoadTask(activity, 1));
                return;
            }
            default: {
                // The player keeps the season it plays and, after the episode, the next one of it
                MediaPlayerActivity activity = (MediaPlayerActivity) this.target;
                AppDatabase database = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase();
                ArrayList seasons = seasons(this.api.getSeriesInfo(this.seriesId), this.seriesId, database, activity.activeProfile);
                if (this.seasonPosition < seasons.size()) {
                    SeriesSeason season = (SeriesSeason) seasons.get(this.seasonPosition);
                    activity.season = season;
                    if (activity.episodePosition + 1 < season.getEpisodes().size()) {
                        activity.episode = season.getEpisodes().get(activity.episodePosition + 1);
                    }
                }
            }
        }
    }

    /** The panel's seasons in number order, each episode marked when this profile has watched it. */
    private static ArrayList seasons(SeriesResponseAPI info, int seriesId, AppDatabase database, int profile) {
        ArrayList seasons = new ArrayList();
        if (info == null || info.getSeasons() == null) {
            return seasons;
        }
        for (Map.Entry<String, List<SeriesEpisodeAPI>> entry : info.getSeasons().entrySet()) {
            SeriesSeason season = new SeriesSeason();
            season.setNumber(Integer.parseInt(entry.getKey()));
            List<SeriesEpisode> episodes = new ArrayList<>();
            for (SeriesEpisodeAPI item : entry.getValue()) {
                SeriesEpisode episode = new SeriesEpisode();
                episode.setId(item.getId());
                episode.setTitle(item.getTitle());
                episode.setEpisodeNum(item.getEpisode_num());
                episode.setSeasonNum(season.getNumber());
                episode.setContainerExtension(item.getContainer_extension());
                episode.setCover(item.getCover());
                episode.setSeriesId(seriesId);
                WatchedSeriesEpisode watched = database.watchedSeriesEpisodeDao().getOne(Integer.parseInt(item.getId()), profile);
                episode.setWatched(watched != null && watched.isWatched());
                episodes.add(episode);
            }
            season.setEpisodes(episodes);
            seasons.add(season);
        }
        Collections.sort(seasons);
        return seasons;
    }

    /** The panel client from the login the app stored, as the player builds it; null before a login. */
    private static XtreamAPI savedApi(Context context) {
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(context);
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey("IPTVHypersonic");
        }
        SecretKey key = keyStoreHelper.getKey("IPTVHypersonic");
        AesCipher cipher = new AesCipher();
        SharedPreferences preferences = context.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        String url = preferences.getString("x98fqqwdok", null);
        String username = preferences.getString("username", null);
        String password = preferences.getString("password", null);
        if (url == null || username == null || password == null) {
            return null;
        }
        DnsSetting dns = new DnsSetting(cipher.decrypt(preferences.getString("dnsQuery", null), key),
                cipher.decrypt(preferences.getString("dnsPrimary", null), key),
                cipher.decrypt(preferences.getString("dnsSecondary", null), key));
        return new XtreamAPI(cipher.decrypt(url, key), cipher.decrypt(username, key), cipher.decrypt(password, key), dns);
    }
}
