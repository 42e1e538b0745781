package live.onlyp.hypersonic;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import adapters.EpisodeClickListener;
import listeners.ScreenClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentAdapter2 extends RecyclerView.Adapter {
    /**
     * 0 for the JSON app list, 1 for episodes; every callback treats any value other than 0 as the
     * episode mode.
     */
    public final int kind;
    public final View.OnClickListener clickListener;
    /**
     * The JSONArray in kind 0; in kind 1 the episode that should take focus, which may be null.
     */
    public final Object data;
    /**
     * The episode list in kind 1; kind 0 leaves it unset until onCreateViewHolder stores the
     * parent view there.
     */
    public Object items;

    public ContentAdapter2(JSONArray jSONArray, ScreenClickListener searchClickListener) {
        this.kind = 0;
        this.data = jSONArray;
        this.clickListener = searchClickListener;
    }

    public ContentAdapter2(List list, SeriesEpisode seriesEpisode, EpisodeClickListener episodeClickListener) {
        this.kind = 1;
        this.items = list;
        this.data = seriesEpisode;
        this.clickListener = episodeClickListener;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                JSONArray jSONArray = (JSONArray) this.data;
                // A null array yields an empty list instead of an exception.
                if (jSONArray == null) {
                    return 0;
                }
                return jSONArray.length();
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int kind = this.kind;
        Object data = this.data;
        switch (kind) {
            case 0:
                AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
                // Any missing key or bad index throws into the catch, so binding stops at the
                // first absent field and the fields set before it stay set.
                try {
                    JSONObject jSONObject = ((JSONArray) data).getJSONObject(position);
                    appItemViewHolder.nameText.setText(jSONObject.getString("title"));
                    appItemViewHolder.descriptionText.setText(jSONObject.getString("description"));
                    com.squareup.picasso.Picasso.get().load(jSONObject.getString("cover_image"))
                            .into(appItemViewHolder.coverImage);
                    com.squareup.picasso.Picasso.get().load(jSONObject.getString("logo"))
                            .into(appItemViewHolder.logoImage);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
                SeriesEpisode seriesEpisode = (SeriesEpisode) ((List) this.items).get(position);
                View view = episodeViewHolder.itemView;
                // The parent series is looked up on each bind to supply the fallback cover; it is
                // null when no series row matches.
                Series series = DatabaseClient.getInstance(view.getContext()).getAppDatabase().seriesDao().getOneBySeriesId(seriesEpisode.getSeriesId());
                episodeViewHolder.titleText.setText(seriesEpisode.getTitle());
                // Holders are reused, so the unwatched branch must clear a played marker left by
                // an earlier episode; below API 23 there is no foreground, so the marker replaces
                // the image and a cover request below may replace it again.
                if (seriesEpisode.isWatched()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        episodeViewHolder.coverImage
                                .setForeground(view.getContext().getDrawable(R.drawable.seriesepisodeplayed));
                    } else {
                        episodeViewHolder.coverImage
                                .setImageDrawable(view.getContext().getDrawable(R.drawable.seriesepisodeplayed));
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    episodeViewHolder.coverImage.setForeground(null);
                }
                // The series cover is used when the episode has none or it fails to load
                boolean coverLoaded = false;
                String cover = seriesEpisode.getCover();
                // Only spaces are stripped, so "   " counts as blank while a tab does not.
                if (cover != null && !cover.replaceAll(" ", "").equals("")) {
                    try {
                        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(cover);
                        request.placeholder(R.drawable.cover_placeholder);
                        request.into(episodeViewHolder.coverImage);
                        coverLoaded = true;
                    } catch (Exception e) {
                    }
                }
                // coverLoaded turns true as soon as into() returns without throwing, so only a
                // blank episode cover or an exception while starting the request leads to the
                // series cover.
                if (!coverLoaded && series != null && series.getCover() != null
                        && !series.getCover().replaceAll(" ", "").equals("")) {
                    try {
                        com.squareup.picasso.RequestCreator fallbackRequest = com.squareup.picasso.Picasso.get().load(series.getCover());
                        fallbackRequest.placeholder(R.drawable.cover_placeholder);
                        fallbackRequest.into(episodeViewHolder.coverImage);
                    } catch (Exception e) {
                    }
                }
                try {
                    SeriesEpisode selectedEpisode = (SeriesEpisode) data;
                    // Focus goes to the row whose id matches the chosen episode; with no chosen
                    // episode every bound row requests focus in turn. Example: chosen id 7 focuses
                    // only the episode with id 7.
                    if (selectedEpisode != null && seriesEpisode.getId().equals(selectedEpisode.getId())
                            || selectedEpisode == null) {
                        view.requestFocus();
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int type) {
        switch (this.kind) {
            case 0:
                // Kind 0 stores the parent view in items, but its count is read from data, so the
                // count is unaffected.
                this.items = recyclerView;
                return new AppItemViewHolder(this,
                        (ConstraintLayout) LayoutInflater.from(recyclerView.getContext())
                                .inflate(R.layout.app_itemlist, recyclerView, false));
            default:
                return new EpisodeViewHolder(this,
                        (ConstraintLayout) LayoutInflater.from(recyclerView.getContext())
                                .inflate(R.layout.series_episode, recyclerView, false));
        }
    }
}
