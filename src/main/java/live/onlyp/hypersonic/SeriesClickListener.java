/*
 * One click listener for several SeriesActivity controls, the action picked by mode: 0 toggles the
 * series as a favorite for the current profile, 1 opens YouTubePlayerActivity with activity.label,
 * 2 plays activity.episode, and any other mode selects the season of the clicked row. It reads and
 * changes fields of the activity directly, such as favorite, series, profileId and episode.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.SeriesEpisode;

public final class SeriesClickListener implements View.OnClickListener {
    public final int mode;

    public final SeriesActivity activity;

    public SeriesClickListener(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SeriesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    // Toggles the series in the profile's favorites
                    activity.addToFavButton.setEnabled(false);
                    TextView button;
                    int textRes;
                    // Removing sets the existing row's flag to false instead of deleting it, so a
                    // row must exist for this series and profile; adding inserts a new row.
                    if (activity.favorite) {
                        FavoriteSeries favoriteSeries = DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao()
                                .getOne(activity.series.getSeriesId(), activity.profileId);
                        favoriteSeries.setFavorite(false);
                        DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao().update(favoriteSeries);
                        activity.favorite = false;
                        button = activity.addToFavButton;
                        // The label names what the next click will do.
                        textRes = R.string.addToFavorites;
                    } else {
                        FavoriteSeries favoriteSeries = new FavoriteSeries();
                        favoriteSeries.setSeriesId(activity.series.getSeriesId());
                        favoriteSeries.setFavorite(true);
                        favoriteSeries.setProfile(activity.profileId);
                        DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao().insert(favoriteSeries);
                        activity.favorite = true;
                        button = activity.addToFavButton;
                        textRes = R.string.removeFromFavorites;
                    }

                    button.setText(textRes);
                    activity.addToFavButton.setEnabled(true);
                    activity.addToFavButton.requestFocus();
                    return;
                }
            case 1:
                {
                    Intent intent = new Intent(activity.getApplicationContext(), YouTubePlayerActivity.class);
                    intent.putExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY, activity.label);
                    activity.startActivity(intent);
                    return;
                }
            case 2:
                {
                    SeriesEpisode episode = activity.episode;
                    // Episode and season numbers are 1-based and passed as 0-based indexes, e.g.
                    // episode 3 of season 2 becomes 2 and 1.
                    activity.playEpisode(episode, episode.getEpisodeNum() - 1, activity.episode.getSeasonNum() - 1, true);
                    return;
                }
            default:
                {
                    // The clicked view's tag must be a ViewHolder, as SeasonViewHolder sets on its
                    // button, and its layout position is taken as the season index.
                    activity.selectSeason(((androidx.recyclerview.widget.RecyclerView.ViewHolder) view.getTag()).getLayoutPosition());
                    return;
                }
        }

    }
}
