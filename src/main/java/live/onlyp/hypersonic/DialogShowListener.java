/*
 * Show callback that moves focus onto the alert's button with id -2 for every type code alike,
 * since no branch of the switch does anything. The AlertDialog is kept in a field because the
 * DialogInterface passed to onShow is not typed to offer getButton.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final int type;
   public final AlertDialog alert;

   public DialogShowListener(AlertDialog alert, int type) {
      this.type = type;
      this.alert = alert;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      int type = this.type;
      AlertDialog alert = this.alert;
      switch(type) {
      case 0:
         break;
      case 1:
         break;
      default:
         break;
      }

      // Focus the negative button when the dialog appears.
      alert.getButton(-2).requestFocus();
   }
}
