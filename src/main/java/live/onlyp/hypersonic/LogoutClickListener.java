package live.onlyp.hypersonic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import dialogs.AlertDialogBuilder;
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
         fragment.L(intent);
         return;
      }
      default: {
         LivePlayerActivity activity = (LivePlayerActivity)owner;
         String message = (String)extra;
         AlertDialogBuilder builder = new AlertDialogBuilder(activity);
         e.f_2 params = builder.params;
         params.m = true;
         params.f = message;
         builder.setPositiveButton("", new DialogCancelListener(4));
         builder.create().getButton(-1).requestFocus();
         return;
      }
      }
   }
}
