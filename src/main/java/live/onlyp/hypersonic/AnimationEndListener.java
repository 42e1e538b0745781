/*
 * Toggles the loading screen's player view from animation callbacks. Mode 0 hides it when an
 * animation ends, and mode 1 shows it when one starts. Any other pairing of mode and callback
 * falls through to the adapter's empty default. The host's activity must be a LoadingActivity,
 * because both handled branches cast it.
 */
package live.onlyp.hypersonic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final PlayerEventListener host;
    public final int mode;

    public AnimationEndListener(PlayerEventListener playerEventListener, int i) {
        this.mode = i;
        this.host = playerEventListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only mode 0 acts at the end of an animation, so a mode 1 listener leaves the view
        // visible after the animation finishes.
        switch (this.mode) {
            case 0:
                ((LoadingActivity) this.host.activity).playerView.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Showing the view at the start, rather than at the end, lets it be visible for the whole
        // animation.
        switch (this.mode) {
            case 1:
                ((LoadingActivity) this.host.activity).playerView.setVisibility(View.VISIBLE);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
