/*
 * Reacts to focus changes on a movie item. It scales the item up or down with a TV animation and,
 * when the item gains focus, notifies the owning ContentAdapter's extra listener. Action 0
 * animates rootView after checking the adapter's layoutMode; any other action animates
 * realItemLayout and reports rootView as the focused view.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import live.onlyp.hmspdp.R;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final int action;
    public final MovieItemViewHolder owner;

    public FocusScaleListener(MovieItemViewHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int action = this.action;
        MovieItemViewHolder owner = this.owner;
        switch (action) {
            case 0: {
                ContentAdapter contentAdapter = owner.adapter;
                int layoutMode = contentAdapter.layoutMode;
                // In layout mode 3 no animation runs here: gaining focus hands it on to
                // realItemLayout, and losing focus does nothing.
                if (layoutMode == 3) {
                    if (hasFocus) {
                        owner.realItemLayout.requestFocus();
                        return;
                    }
                    return;
                }
                // Modes 1 and 2 scroll the item to 100 pixels from the list's start edge; in these
                // modes host must be a LinearLayoutManager or the cast throws.
                if (layoutMode == 1 || layoutMode == 2) {
                    ((LinearLayoutManager) contentAdapter.host).scrollToPositionWithOffset(owner.index, 100);
                }
                View rootView = owner.rootView;
                Animation animation = hasFocus ? AnimationUtils.loadAnimation(rootView.getContext(), R.anim.scale_in_tv) : AnimationUtils.loadAnimation(rootView.getContext(), R.anim.scale_out_tv);
                if (hasFocus) {
                    ((View.OnFocusChangeListener) contentAdapter.extra).onFocusChange(view, true);
                }
                rootView.startAnimation(animation);
                // setFillAfter keeps the final scale after the animation ends, so a focused item
                // stays enlarged until the scale-out animation runs on focus loss.
                animation.setFillAfter(true);
                return;
            }
            default: {
                View realItemLayout = owner.realItemLayout;
                Animation animation = hasFocus ? AnimationUtils.loadAnimation(realItemLayout.getContext(), R.anim.scale_in_tv) : AnimationUtils.loadAnimation(realItemLayout.getContext(), R.anim.scale_out_tv);
                if (hasFocus) {
                    ((View.OnFocusChangeListener) owner.adapter.extra).onFocusChange(owner.rootView, true);
                }
                realItemLayout.startAnimation(animation);
                animation.setFillAfter(true);
                return;
            }
        }
    }
}
