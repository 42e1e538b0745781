/*
 * Dialog button handler that, by its type code, either closes the dialog through cancel() or does
 * nothing; LogoutClickListener uses type 4 for its message dialog's button.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
   public final int type;

   public DialogCancelListener(int type) {
      this.type = type;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Types 2 and 3 leave the dialog open; all others cancel it.
      switch(this.type) {
      case 0:
         break;
      case 1:
         break;
      case 2:
         return;
      case 3:
         return;
      case 4:
         break;
      case 5:
         break;
      case 6:
         break;
      case 7:
         break;
      case 8:
         break;
      case 9:
         break;
      case 10:
         break;
      case 11:
         break;
      default:
         break;
      }

      // Reached by every type except 2 and 3, unknown values included through default.
      dialog.cancel();
   }
}
