/*
 * Handles the OK button of the unlock dialog in settings. It compares the typed text with the
 * current password held in the SettingsAdapter's callback field. On an exact match it opens a
 * second dialog where the new password is entered. That dialog's OK is handled by
 * DialogActionListener in mode 2, which gets the preferences object. On a mismatch, this listener
 * does nothing further.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hmspdp.R;
import app.ui.ClickHandler;

public final class ChangePasswordClickListener implements DialogInterface.OnClickListener {
    public final ClickHandler host;
    public final View passwordView;
    public final View anchorView;
    public final SharedPreferences preferences;

    public ChangePasswordClickListener(ClickHandler clickHandler, View view, View view2, SharedPreferences sharedPreferences) {
        this.host = clickHandler;
        this.passwordView = view;
        this.anchorView = view2;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final ClickHandler clickHandler = this.host;
        // The comparison is exact and case-sensitive. The target must be a SettingsAdapter whose
        // callback holds a String, or the casts throw.
        if (((EditText) this.passwordView.findViewById(R.id.unlockPassword)).getText().toString().equals((String) ((SettingsAdapter) clickHandler.target).callback)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.anchorView.getContext());
            builder.setTitle("Escolha a nova senha");
            // The inflated view is handed to DialogActionListener, so it can read the new password
            // from this same layout.
            final View inflate = ((SettingsActivity) ((SettingsAdapter) clickHandler.target).host).getLayoutInflater().inflate(R.layout.dialog_requestpassword2, null);
            builder.setView(inflate);
            final SharedPreferences sharedPreferences = this.preferences;
            builder.setPositiveButton(android.R.string.ok, new DialogActionListener(clickHandler, inflate, sharedPreferences, 2));
            builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(12));
            // -2 is DialogInterface.BUTTON_NEGATIVE. Making it unfocusable keeps D-pad focus from
            // landing on Cancel.
            builder.show().getButton(-2).setFocusable(false);
        }
    }
}
