package ui.fragment;

/**
 * AndroidX Fragment's startActivityForResult (FragmentManager.launchStartActivityForResult), which R8 had inlined
 * into VpnSettingsFragment.connectVpn; the app now calls startActivityForResult. A first-commit leftover of the
 * library: not in the build.
 */
final class StartActivityForResultInlined {
    void connectVpn(android.content.Intent confirmIntent) {
            if (this.s == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            androidx.fragment.app.l0_2 fragmentManager = l();
            // Fails unless the host's activity-result launcher is registered.
            if (fragmentManager.v == null) {
                fragmentManager.p.getClass();
                throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
            }
            androidx.fragment.app.i0_2 launchInfo = new androidx.fragment.app.i0_2(e);
            fragmentManager.y.addLast(launchInfo);
            androidx.activity.result.c_2 launcher = fragmentManager.v;
            Integer requestCode = (Integer) ((androidx.activity.result.e_2) launcher.d_2).b.get((String) launcher.b);
            if (requestCode == null) {
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                        + (com.bumptech.glide.d) launcher.c + " and input " + confirmIntent
                        + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            ((androidx.activity.result.e_2) launcher.d_2).d_2.add((String) launcher.b);
            try {
                ((androidx.activity.result.e_2) launcher.d_2).b(requestCode, (com.bumptech.glide.d) launcher.c, confirmIntent);
            } catch (Exception exception) {
                ((androidx.activity.result.e_2) launcher.d_2).d_2.remove((String) launcher.b);
                throw exception;
            }
    }
}
