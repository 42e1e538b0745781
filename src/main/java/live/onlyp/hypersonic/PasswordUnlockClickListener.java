/*
 * Handles the OK button of the password prompt that guards the lock settings. It compares the
 * typed text with the password in the SettingsAdapter's callback field. On a match, it swaps in
 * the locks fragment chosen by lockType, in the settings detail container. It then dismisses the
 * dialog.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.hmspdp.R;
import app.ui.ClickHandler;

public final class PasswordUnlockClickListener implements DialogInterface.OnClickListener {
    public final ClickHandler host;
    public final int lockType;
    public final View passwordView;

    public PasswordUnlockClickListener(ClickHandler clickHandler, View view, int i) {
        this.host = clickHandler;
        this.passwordView = view;
        this.lockType = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickHandler clickHandler = this.host;
        // The text must match exactly. On a mismatch no fragment changes, and the dialog is
        // dismissed below.
        if (((EditText) this.passwordView.findViewById(R.id.unlockPassword)).getText().toString().equals((String) ((SettingsAdapter) clickHandler.target).callback)) {
            // 5 opens the channel category locks, 6 the movie and 7 the series ones; any other value
            // returns before dismissing the dialog.
            int i2 = this.lockType;
            Fragment locksFragment;
            if (i2 == 5) {
                locksFragment = new ChannelLocksFragment();
            } else if (i2 == 6) {
                locksFragment = new MovieLocksFragment();
            } else if (i2 == 7) {
                locksFragment = new SeriesLocksFragment();
            } else {
                return;
            }
            FragmentManager supportFragmentManager = ((SettingsActivity) ((SettingsAdapter) clickHandler.target).host).getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // Using replace removes whatever fragment the container held before.
            beginTransaction.replace(R.id.setting_detail_container, locksFragment);
            beginTransaction.commit();
        }
        dialogInterface.dismiss();
    }
}
