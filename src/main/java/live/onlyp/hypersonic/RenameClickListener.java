/*
 * Click handler for a rename dialog: takes the text typed in the newName field of the dialog's
 * root view, stores it in the owning fragment's pendingName and closes the dialog.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import live.onlyp.hmspdp.R;

public final class RenameClickListener implements View.OnClickListener {
    public final ProfileSelectorFragment owner;
    public final View rootView;
    public final AlertDialog dialog;

    public RenameClickListener(ProfileSelectorFragment owner, View rootView, AlertDialog dialog) {
        this.owner = owner;
        this.rootView = rootView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ProfileSelectorFragment profileSelectorFragment = this.owner;
        // The discarded getClass() call only makes a null owner fail here with a
        // NullPointerException before anything is read.
        profileSelectorFragment.getClass();
        profileSelectorFragment.pendingName = ((EditText) this.rootView.findViewById(R.id.newName)).getText().toString();
        this.dialog.dismiss();
    }
}
