/*
 * Maps each button on the profile selection screen to a fragment action through the index given at
 * construction. Indexes 0 to 2 select icons 2 to 4, and any other unlisted index selects icon 1.
 * Index 3 opens the rename dialog with the flag true for a free slot. Indexes 4 to 7 open it with
 * the flag false for slots 1 to 4.
 */
package live.onlyp.hypersonic;

import android.view.View;

public final class StepClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ProfileSelectorFragment fragment;

    public StepClickListener(ProfileSelectorFragment profileFragment, int i) {
        this.caseIndex = i;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseIndex;
        ProfileSelectorFragment profileFragment = this.fragment;
        switch (i) {
            case 0:
                profileFragment.selectIcon(2);
                return;
            case 1:
                profileFragment.selectIcon(3);
                return;
            case 2:
                profileFragment.selectIcon(4);
                return;
            case 3:
                // Picks the first hidden profile slot (2, 3, then 4), or 0 when all are shown
                int freeSlot = 4;
                // The checks run from slot 4 down, so the lowest hidden slot wins. With profile 2
                // shown and profiles 3 and 4 hidden, freeSlot stays 4, then becomes 3, and 3 is
                // passed.
                if (profileFragment.profile4Layout.getVisibility() != View.GONE) {
                    freeSlot = 0;
                }
                if (profileFragment.profile3Layout.getVisibility() == View.GONE) {
                    freeSlot = 3;
                }
                // Profile 2 being hidden overrides the other checks. With profile 3 shown and
                // profile 4 hidden, the value passed is 4.
                profileFragment.showRenameDialog(profileFragment.profile2Layout.getVisibility() != View.GONE ? freeSlot : 2, true);
                return;
            case 4:
                profileFragment.showRenameDialog(1, false);
                return;
            case 5:
                profileFragment.showRenameDialog(2, false);
                return;
            case 6:
                profileFragment.showRenameDialog(3, false);
                return;
            case 7:
                profileFragment.showRenameDialog(4, false);
                return;
            default:
                // Any index outside 0 to 7 selects icon 1.
                profileFragment.selectIcon(1);
                return;
        }
    }
}
