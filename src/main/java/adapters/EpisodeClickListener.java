package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

/**
 * Click on an episode of the series page: plays that episode of the season the list shows.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final int seasonPosition;
    public final int kind;
    public final SeriesActivity activity;

    public EpisodeClickListener(int seasonPosition, int kind, SeriesActivity activity) {
        this.seasonPosition = seasonPosition;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view's tag must be its RecyclerView.ViewHolder. The holder's binding adapter
        // position is used directly as the episode index within the season at seasonPosition.
        int position = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
        SeriesEpisode episode = ((SeriesSeason) activity.seasons.get(seasonPosition)).getEpisodes().get(position);
        activity.playEpisode(episode, position, seasonPosition, false);
    }
}
