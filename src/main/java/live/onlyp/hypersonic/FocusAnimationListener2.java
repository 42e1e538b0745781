package live.onlyp.hypersonic;

import android.view.View;
import android.view.animation.Animation;

import live.onlyp.hmspdp.R;

public final class FocusAnimationListener2 implements View.OnFocusChangeListener {
    public final int caseIndex;
    public final ProfileFragment fragment;

    public FocusAnimationListener2(ProfileFragment profileFragment, int i) {
        this.caseIndex = i;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.caseIndex;
        ProfileFragment profileFragment = this.fragment;
        switch (i) {
            case 0: {
                int i2 = ProfileFragment.initialIndex;
                Animation scaleIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_in_profile, true);
                Animation scaleOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_out_profile, true);
                Animation fadeIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_in_02, true);
                Animation fadeOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_out_02, true);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile1.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.e();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile1.startAnimation(fadeOut);
                    return;
                }
            }
            case 1: {
                int i3 = ProfileFragment.initialIndex;
                Animation scaleIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_in_profile, true);
                Animation scaleOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_out_profile, true);
                Animation fadeIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_in_02, true);
                Animation fadeOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_out_02, true);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile2.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.e();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile2.startAnimation(fadeOut);
                    return;
                }
            }
            case 2: {
                int i4 = ProfileFragment.initialIndex;
                Animation scaleIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_in_profile, true);
                Animation scaleOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_out_profile, true);
                Animation fadeIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_in_02, true);
                Animation fadeOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_out_02, true);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile3.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.e();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile3.startAnimation(fadeOut);
                    return;
                }
            }
            case 3: {
                int i5 = ProfileFragment.initialIndex;
                Animation scaleIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_in_profile, true);
                Animation scaleOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_out_profile, true);
                Animation fadeIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_in_02, true);
                Animation fadeOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_out_02, true);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfile4.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.e();
                    return;
                } else {
                    view.startAnimation(scaleOut);
                    profileFragment.labelProfile4.startAnimation(fadeOut);
                    return;
                }
            }
            default: {
                int i6 = ProfileFragment.initialIndex;
                Animation scaleIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_in_profile, true);
                Animation scaleOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.scale_out_profile, true);
                Animation fadeIn = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_in, true);
                Animation fadeOut = kotlinx.coroutines.internal.m.u(profileFragment, R.anim.fade_out, true);
                if (hasFocus) {
                    view.startAnimation(scaleIn);
                    profileFragment.labelProfileCreate.startAnimation(fadeIn);
                    profileFragment.backgroundCarousel.e();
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
