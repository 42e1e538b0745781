/*
 * Animates the tiles on the profile selection screen as focus moves between them. One instance is
 * made per tile, and its construction index ties it to the label it animates: 0 to 3 for the four
 * profile labels and any other value for the create-profile label. When a tile gains focus, the
 * tile scales in, its label fades in and the fragment's background carousel advances one position.
 * When it loses focus, the tile scales out and its label fades out. requireContext throws if the
 * fragment is not attached when focus changes.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import live.onlyp.hmspdp.R;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    /**
     * Decides which of the fragment's labels this instance animates.
     */
    public final int caseIndex;
    public final ProfileSelectorFragment fragment;

    public ProfileFocusListener(ProfileSelectorFragment profileFragment, int i) {
        this.caseIndex = i;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.caseIndex;
        ProfileSelectorFragment profileFragment = this.fragment;
        switch (i) {
            case 0: {
                // All four animations are loaded again on every focus change, even though only two
                // are used. Each load returns a new Animation object, so two views never share
                // one.
                Animation scaleIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_in_profile);
                Animation scaleOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_out_profile);
                Animation fadeIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_in_02);
                Animation fadeOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_out_02);
                if (hasFocus) {
                    // The scale animation runs on the view the framework passes in, meaning the
                    // tile that changed focus, not on a stored field.
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile1.startAnimation(fadeIn);
                    // The carousel advances only when a tile gains focus. Moving focus across
                    // three tiles advances it three positions, whichever direction focus moves.
                    profileFragment.backgroundCarousel.slideToNextPosition();
                    return;
                } else {
                    // Losing focus reverses the scale and the fade but leaves the carousel where
                    // it is.
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile1.startAnimation(fadeOut);
                    return;
                }
            }
            // Cases 1 to 3 repeat case 0 for the second, third and fourth profile labels.
            case 1: {
                Animation scaleIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_in_profile);
                Animation scaleOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_out_profile);
                Animation fadeIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_in_02);
                Animation fadeOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_out_02);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile2.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.slideToNextPosition();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile2.startAnimation(fadeOut);
                    return;
                }
            }
            case 2: {
                Animation scaleIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_in_profile);
                Animation scaleOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_out_profile);
                Animation fadeIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_in_02);
                Animation fadeOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_out_02);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile3.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.slideToNextPosition();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile3.startAnimation(fadeOut);
                    return;
                }
            }
            case 3: {
                Animation scaleIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_in_profile);
                Animation scaleOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_out_profile);
                Animation fadeIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_in_02);
                Animation fadeOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_out_02);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile4.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.slideToNextPosition();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile4.startAnimation(fadeOut);
                    return;
                }
            }
            // Any index of 4 or more, or a negative index, drives the create-profile label.
            default: {
                Animation scaleIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_in_profile);
                Animation scaleOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.scale_out_profile);
                // The create tile uses the fade_in and fade_out animations instead of the _02
                // versions used by the profile labels.
                Animation fadeIn = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_in);
                Animation fadeOut = AnimationUtils.loadAnimation(profileFragment.requireContext(), R.anim.fade_out);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfileCreate.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.slideToNextPosition();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfileCreate.startAnimation(fadeOut);
                    return;
                }
            }
        }
    }
}
