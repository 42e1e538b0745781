package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.apiservices.TMDBVideoEntry;
import live.onlyp.hypersonic.apiservices.TMDBVideosResponseAPI;
import strings.StringDecoder;

public final class SeriesLoadTask implements Runnable {
    public final int kind;
    public final SeriesActivity activity;

    public SeriesLoadTask(SeriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SeriesActivity seriesActivity = this.activity;
        switch (kind) {
            case 0:
                // Looks up the series on TMDB and, if a trailer exists, enables the trailer button
                String seriesNumKey = SeriesActivity.EXTRA_SERIES_NUM;
                seriesActivity.getClass();
                TMDBResponseAPI seriesInfo = new TMDBAPI().getSeriesInfo(seriesActivity.series.getClearName());
                // Only the first TMDB match is used; a null response or zero total results ends
                // the task with no UI change.
                if (seriesInfo != null && seriesInfo.getTotal_results() > 0) {
                    TMDBEntry entry = (TMDBEntry) seriesInfo.getResults().get(0);
                    seriesActivity.runOnUiThread(new ActivityDataUpdater(seriesActivity, entry, 2));
                    TMDBVideosResponseAPI seriesTrailer = new TMDBAPI().getSeriesTrailer(entry.getId());
                    if (seriesTrailer != null && seriesTrailer.getResults() != null && seriesTrailer.getResults().size() > 0) {
                        // The first video's key is stored on the activity before the kind 2 task
                        // is posted, so it is already set when the trailer button becomes enabled.
                        seriesActivity.label = ((TMDBVideoEntry) seriesTrailer.getResults().get(0)).getKey();
                        seriesActivity.runOnUiThread(new SeriesLoadTask(seriesActivity, 2));
                    }
                }
                return;
            case 1:
                if (seriesActivity.episode != null) {
                    // The label is built from two decoded strings placed around the season and
                    // episode numbers.
                    seriesActivity.continueWatchingButton.setText(StringDecoder.decode(new byte[]{}) + seriesActivity.episode.getSeasonNum() + StringDecoder.decode(new byte[]{}) + seriesActivity.episode.getEpisodeNum());
                    seriesActivity.continueWatchingButton.setVisibility(View.VISIBLE);
                    seriesActivity.continueWatchingButton.setOnClickListener(new SeriesClickListener(seriesActivity, 2));
                    // The extra is removed before playing, so a later run with the same intent
                    // does not start the episode again. Indices are zero-based: season 2, episode
                    // 3 plays index 2 of season index 1.
                    if (seriesActivity.getIntent().getBooleanExtra(SeriesActivity.EXTRA_SERIES_KEY, false)) {
                        seriesActivity.getIntent().removeExtra(SeriesActivity.EXTRA_SERIES_KEY);
                        seriesActivity.playEpisode(seriesActivity.episode, seriesActivity.episode.getEpisodeNum() - 1, seriesActivity.episode.getSeasonNum() - 1, true);
                    }
                }
                RecyclerView recyclerView = (RecyclerView) seriesActivity.findViewById(R.id.seasonsListRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(seriesActivity, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new CategoryListAdapter(seriesActivity.seasons, new SeriesClickListener(seriesActivity, 3)));
                seriesActivity.selectSeason(seriesActivity.count);
                return;
            default:
                seriesActivity.playTrailerButton.setVisibility(View.VISIBLE);
                seriesActivity.playTrailerButton.setEnabled(true);
                return;
        }
    }
}
