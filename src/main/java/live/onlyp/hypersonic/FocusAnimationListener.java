package live.onlyp.hypersonic;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import live.onlyp.hmspdp.R;
import adapters.SeriesCardAdapter;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MovieCardViewHolder holder;

    public FocusAnimationListener(MovieCardViewHolder movieCardViewHolder, int kind) {
        this.kind = kind;
        this.holder = movieCardViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View view2;
        Animation animation;
        int scaleOut = R.anim.scale_out_tv;
        int kind = this.kind;
        MovieCardViewHolder movieCardViewHolder = this.holder;
        switch (kind) {
            case 0:
                SeriesCardAdapter scrollState = movieCardViewHolder.item;
                int mode = scrollState.viewType;
                if (mode != 3 && mode != 4) {
                    // Scrolls so the focused card sits 100 pixels from the list's start edge; the
                    // layout manager must be a LinearLayoutManager or the cast throws.
                    if (mode == 1 || mode == 2) {
                        ((LinearLayoutManager) scrollState.layoutManager).scrollToPositionWithOffset(movieCardViewHolder.bindPosition, 100);
                    }
                    view2 = movieCardViewHolder.itemView;
                    animation = AnimationUtils.loadAnimation(view2.getContext(), hasFocus ? R.anim.scale_in_tv : scaleOut);
                    if (scrollState.viewType == 1) {
                        ImageView imageView = movieCardViewHolder.coverView;
                        if (hasFocus) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.animate().alpha(1.0f).setDuration(300L);
                        } else {
                            // The cover is made visible before it fades in; on focus loss it fades
                            // out over 200 ms and then hands the holder to CarouselScrollRunnable.
                            imageView.animate().alpha(0.0f).setDuration(200L).withEndAction(new CarouselScrollRunnable(0, movieCardViewHolder));
                        }
                    }
                    view2.startAnimation(animation);
                    // Fill-after keeps the card at its final scale once the animation ends instead
                    // of snapping back.
                    animation.setFillAfter(true);
                    return;
                } else if (hasFocus) {
                    // In these modes the inner layout takes the focus instead
                    movieCardViewHolder.realItemLayout.requestFocus();
                    return;
                } else {
                    return;
                }
            default:
                view2 = movieCardViewHolder.realItemLayout;
                animation = AnimationUtils.loadAnimation(view2.getContext(), hasFocus ? R.anim.scale_in_tv : scaleOut);
                view2.startAnimation(animation);
                animation.setFillAfter(true);
                return;
        }
    }
}
