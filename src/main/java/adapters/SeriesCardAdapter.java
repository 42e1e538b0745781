package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.MovieCardViewHolder;
import live.onlyp.hypersonic.db.Series;

/**
 * The series card adapter: viewType 0 grid, 1 row, 2 related row, 3 numbered top ten, 4 continue watching.
 */
public final class SeriesCardAdapter extends RecyclerView.Adapter<MovieCardViewHolder> {
    /**
     * There are badges for ranks 1 to 10, indexed by position, so only the first ten items of a
     * viewType 3 list get one.
     */
    private static final int[] TOP_BADGES = {R.drawable.vod_top_1, R.drawable.vod_top_2, R.drawable.vod_top_3,
            R.drawable.vod_top_4, R.drawable.vod_top_5, R.drawable.vod_top_6, R.drawable.vod_top_7,
            R.drawable.vod_top_8, R.drawable.vod_top_9, R.drawable.vod_top_10};
    public final List items;
    public final RecyclerView.LayoutManager layoutManager;
    public final View.OnClickListener clickListener;
    public final int viewType;

    public SeriesCardAdapter(List items, LinearLayoutManager layoutManager, View.OnClickListener clickListener, int viewType) {
        this.items = items;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.viewType = viewType;
    }

    /**
     * The grid constructor always uses viewType 0, the grid layout.
     */
    public SeriesCardAdapter(List items, GridLayoutManager layoutManager, View.OnClickListener clickListener) {
        this.items = items;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.viewType = 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public MovieCardViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The layout depends only on the adapter's own viewType, fixed at construction. The type
        // argument is not consulted. Type 0 and any unlisted value use the grid layout.
        int layout = R.layout.series_itemlist;
        if (viewType == 1) {
            layout = R.layout.series_itemlist_horizontal;
        } else if (viewType == 2) {
            layout = R.layout.series_itemlist_recommended;
        } else if (viewType == 3 || viewType == 4) {
            layout = R.layout.series_itemlist_recommendations;
        }
        return new MovieCardViewHolder(this, (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieCardViewHolder holder, int position) {
        Series series = (Series) items.get(position);
        holder.bindPosition = position;
        if (viewType == 3 && position < TOP_BADGES.length) {
            holder.rankBadge.setImageResource(TOP_BADGES[position]);
        }
        // gradeText is set under the same check, so any layout with nameText needs gradeText too.
        if (holder.nameText != null) {
            holder.nameText.setText(series.getName());
            // The rating is doubled for display, so 4.5 shows as "9.0".
            holder.gradeText.setText(Float.toString(series.getRating() * 2.0F));
        }
        // A null or whitespace-only URL skips loading, so the view keeps whatever image it already
        // shows.
        if (series.getCover() != null && !series.getCover().trim().isEmpty()) {
            Picasso.get().load(series.getCover()).placeholder(R.drawable.cover_placeholder).into(holder.coverView);
        }
        // With no usable backdrop, the cover URL fills the backdrop view, using the cover
        // placeholder.
        if (series.getBackdrop() != null && !series.getBackdrop().trim().isEmpty()) {
            Picasso.get().load(series.getBackdrop()).placeholder(R.drawable.backdrop_placeholder).into(holder.backdropView);
        } else if (series.getCover() != null && !series.getCover().trim().isEmpty()) {
            Picasso.get().load(series.getCover()).placeholder(R.drawable.cover_placeholder).into(holder.backdropView);
        }
    }
}
