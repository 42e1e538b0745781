/*
 * Binds one card layout from a SeriesCardAdapter, choosing which child views exist from the
 * adapter's viewType. Types 3 and 4 have an inner realItem layout with its own click and focus
 * listeners. Type 2 has no name or grade text, and type 1 starts with its cover hidden. The holder
 * stores itself as the root view's tag, so code holding only the root view can recover it with
 * getTag.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;

public final class MovieCardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backdropView;
    /**
     * The owning adapter; its viewType and clickListener are read only in the constructor.
     */
    public final SeriesCardAdapter item;
    public int bindPosition;
    public final ImageView coverView;
    public final View itemView;
    /**
     * Stays null for viewType 2, as does gradeText, so callers must check before writing to them.
     */
    public TextView nameText;
    public TextView gradeText;
    public ConstraintLayout realItemLayout;
    public ImageView rankBadge;

    public MovieCardViewHolder(SeriesCardAdapter scrollState, ConstraintLayout constraintLayout) {
        super(constraintLayout);
        this.item = scrollState;
        this.itemView = constraintLayout;
        constraintLayout.setTag(this);
        if (scrollState.viewType == 3 || scrollState.viewType == 4) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) constraintLayout.findViewById(R.id.realItem);
            this.realItemLayout = constraintLayout2;
            this.rankBadge = (ImageView) constraintLayout.findViewById(R.id.recommendationNumber);
            this.realItemLayout.setOnClickListener(new ClickForwardListener(constraintLayout, 1));
            if (scrollState.viewType == 4) {
                // Type 4 keeps the inner layout but hides the rank badge.
                this.rankBadge.setVisibility(View.GONE);
            }
        }
        // The root always gets the adapter's click listener, cast to View.OnClickListener,
        // whatever the viewType.
        constraintLayout.setOnClickListener((View.OnClickListener) scrollState.clickListener);
        if (scrollState.viewType != 2) {
            this.nameText = (TextView) constraintLayout.findViewById(R.id.movieName);
            this.gradeText = (TextView) constraintLayout.findViewById(R.id.movieGrade);
        }
        ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.seriesBackdrop);
        this.backdropView = imageView;
        imageView.setClipToOutline(true);
        ImageView imageView2 = (ImageView) constraintLayout.findViewById(R.id.seriesCover);
        this.coverView = imageView2;
        imageView2.setClipToOutline(true);
        if (scrollState.viewType == 1) {
            // Type 1 starts with the cover both transparent and removed from layout;
            // CarouselScrollRunnable mode 0 sets the same GONE state on coverView.
            imageView2.setAlpha(0.0f);
            imageView2.setVisibility(View.GONE);
        }
        constraintLayout.setOnFocusChangeListener(new FocusAnimationListener(this, 0));
        if (scrollState.viewType == 3 || scrollState.viewType == 4) {
            this.realItemLayout.setOnFocusChangeListener(new FocusAnimationListener(this, 1));
        }
    }
}
