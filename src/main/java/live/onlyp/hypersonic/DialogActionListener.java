/*
 * Handles the positive button of three kinds of dialog, chosen by the type code given to the
 * constructor. owner, argument and extra are untyped and cast per type, so a caller must pass the
 * matching object kinds or a ClassCastException follows. Types 0 and 1 resume playback of a movie
 * or a series episode and then cancel the dialog; any other type stores a new lock password.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.ClickHandler;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   public final Object owner;
   public final int type;
   public final Object argument;
   public final Object extra;

   public DialogActionListener(Object owner, Object argument, Object extra, int type) {
      this.type = type;
      this.owner = owner;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int type = this.type;
      Object extra = this.extra;
      Object argument = this.argument;
      Object owner = this.owner;
      // Type 0 expects a MovieActivity, an Intent and a WatchedMovie; type 1 expects a
      // SeriesActivity, an Intent and a WatchedSeriesEpisode.
      switch(type) {
      case 0:
         Context movieContext = (MovieActivity)owner;
         Intent movieIntent = (Intent)argument;
         WatchedMovie movie = (WatchedMovie)extra;
         // The saved position travels on the intent under "playback_position" so the started
         // player can seek to it.
         movieIntent.putExtra("playback_position", movie.getCurrentPosition());
         movieContext.startActivity(movieIntent);
         break;
      case 1:
         Context seriesContext = (SeriesActivity)owner;
         Intent seriesIntent = (Intent)argument;
         WatchedSeriesEpisode episode = (WatchedSeriesEpisode)extra;
         seriesIntent.putExtra("playback_position", episode.getCurrentPosition());
         seriesContext.startActivity(seriesIntent);
         break;
      // The default branch expects a ClickHandler whose target is a SettingsAdapter, the dialog's
      // content view holding the newPassword field, and the preferences to write.
      default:
         ClickHandler handler = (ClickHandler)owner;
         View view = (View)argument;
         SharedPreferences preferences = (SharedPreferences)extra;
         String password = ((EditText)view.findViewById(R.id.newPassword)).getText().toString();
         SettingsAdapter adapter = (SettingsAdapter)handler.target;
         // The password is kept both in the adapter's callback field and in preferences under
         // "lockpassword"; apply writes to disk asynchronously.
         adapter.callback = password;
         SharedPreferences.Editor editor = preferences.edit();
         editor.putString("lockpassword", password);
         editor.apply();
         Toast.makeText(((SettingsActivity)adapter.host).getApplicationContext(), "Senha alterada com sucesso!", Toast.LENGTH_LONG)
                 .show();
         // Returns before the explicit cancel below, unlike types 0 and 1.
         return;
      }

      dialog.cancel();
   }
}
