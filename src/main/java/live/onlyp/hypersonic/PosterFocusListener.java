package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.db.Movie;

/**
 * Focus listener of the movie posters (R8 merged them as androidx.appcompat.widget.j3_2): kind 1 shows
 * the focused movie of the home row as the featured movie, kind 2 does nothing.
 */
public final class PosterFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public PosterFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (this.kind == 1 && hasFocus) {
            MainActivity activity = (MainActivity) this.target;
            // The view's tag must hold its ViewHolder, and the adapter position must index the
            // same activity.movies list the row was built from.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
            activity.showFeaturedMovie((Movie) activity.movies.get(position));
        }
    }
}
