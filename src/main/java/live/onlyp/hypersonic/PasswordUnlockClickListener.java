package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.hmspdp.R;
import app.ui.ClickHandler;

/**
 * Opens the lock settings screen picked by lockType once the entered password matches.
 */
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
        if (((EditText) this.passwordView.findViewById(R.id.unlockPassword)).getText().toString().equals((String) ((MenuAdapter) clickHandler.target).callback)) {
            // 5 opens category locks, 6 and 7 the two other lock screens; any other value returns
            // before dismissing the dialog.
            int i2 = this.lockType;
            androidx.fragment.app.r locksFragment2;
            if (i2 == 5) {
                locksFragment2 = new LockCategoriesFragment();
            } else if (i2 == 6) {
                locksFragment2 = new LocksFragment();
            } else if (i2 == 7) {
                locksFragment2 = new LocksFragment2();
            } else {
                return;
            }
            androidx.fragment.app.l0_2 supportFragmentManager = ((SettingsActivity) ((MenuAdapter) clickHandler.target).host).l();
            androidx.fragment.app.a_2 beginTransaction = new androidx.fragment.app.a_2(supportFragmentManager);
            // Replaces whatever detail fragment is showing in the settings container.
            beginTransaction.i(R.id.setting_detail_container, locksFragment2);
            beginTransaction.d(false);
        }
        // Reached after a wrong password too, so failure simply closes the dialog.
        dialogInterface.dismiss();
    }
}
