/*
 * Button handler with two roles chosen by type: type 0 logs out from the account screen, any other
 * type shows a cancelable message dialog over LivePlayerActivity. Logout empties every Room table
 * and all keys in the preferences file handed over by the account screen, and only then starts
 * LoadingActivity, so the new screen finds no stored account data.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hypersonic.db.DatabaseClient;

public final class LogoutClickListener implements View.OnClickListener {
   public final Object owner;
   public final int type;
   public final Object extra;

   public LogoutClickListener(Object owner, int type, Object extra) {
      this.type = type;
      this.owner = owner;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      Object extra = this.extra;
      Object owner = this.owner;
      switch(type) {
      case 0: {
         AccountInfoFragment fragment = (AccountInfoFragment)owner;
         SharedPreferences preferences = (SharedPreferences)extra;
         DatabaseClient.getInstance(fragment.rootView.getContext()).getAppDatabase().clearAllTables();
         SharedPreferences.Editor editor = preferences.edit();
         editor.clear();
         editor.apply();
         Intent intent = new Intent(fragment.rootView.getContext(), LoadingActivity.class);
         fragment.startActivity(intent);
         return;
      }
      default: {
         LivePlayerActivity activity = (LivePlayerActivity)owner;
         String message = (String)extra;
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
         builder.setCancelable(true);
         builder.setMessage(message);
         builder.setPositiveButton("", new DialogCancelListener(4));
         // Focus goes to the positive button (-1), whose DialogCancelListener of type 4 cancels
         // the dialog.
         builder.show().getButton(-1).requestFocus();
         return;
      }
      }
   }
}
