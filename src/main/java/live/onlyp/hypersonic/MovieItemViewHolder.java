package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

/**
 * Class for the Recycler View adapter objects. The adapter maintains a reference for
 * each of these objects per each item present on the list.
 * Every element from the item view is being explicitly assigned on this class as a property
 * so it can be managed and changed when binding the data.
 */
public final class MovieItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public final ImageView movieCoverView;

    public ConstraintLayout realItemLayout;
    public ImageView recommendationNumberView;
    public TextView movieNameView;
    public TextView movieGradeView;

    public int index;
    public final ContentAdapter adapter;

    public MovieItemViewHolder(ContentAdapter adapter, ConstraintLayout rootView) {
        super(rootView);
        this.adapter= adapter;

        this.rootView = rootView;
        rootView.setTag(this);
        if(adapter.layoutMode == 3){
            realItemLayout = rootView.findViewById(R.id.realItem);
            recommendationNumberView = rootView.findViewById(R.id.recommendationNumber);
            realItemLayout.setOnClickListener(new ClickForwardListener(rootView, 0));
        }

        rootView.setOnClickListener(adapter.clickListener);
        rootView.setOnFocusChangeListener((View.OnFocusChangeListener) adapter.extra);

        if(adapter.layoutMode != 2 ){
            movieNameView = rootView.findViewById(R.id.movieName);
            movieGradeView = rootView.findViewById(R.id.movieGrade);
        }

        movieCoverView = rootView.findViewById(R.id.movieCover);
        movieCoverView.setClipToOutline(true);
        rootView.setOnFocusChangeListener(new FocusScaleListener(this, 0));

        if(adapter.layoutMode == 3)
            realItemLayout.setOnFocusChangeListener(new FocusScaleListener(this, 1));
    }
}
