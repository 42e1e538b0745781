/*
 * Runs one of several MainActivity actions chosen by step. Step 0 is the clock tick: it posts step
 * 1 to the UI thread and schedules activity.clockUpdater again on clockHandler after 1000 ms. Step
 * 1 writes the current hours and minutes into the clock views. Steps 2 and 3 clear the featured
 * logo, and every other step finishes the activity.
 */
package live.onlyp.hypersonic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class MainActivityTask implements Runnable {
   public final int step;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, int step) {
      this.step = step;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int step = this.step;
      MainActivity activity = this.activity;
      switch(step) {
      case 0:
         // refresh the clock on the UI thread and schedule the next tick
         activity.runOnUiThread(new MainActivityTask(activity, 1));
         activity.clockHandler.postDelayed(activity.clockUpdater, 1000L);
         return;
      case 1:
         // "HH" is the 24-hour hour, so 21:05 shows "21". Hours and minutes each call
         // Calendar.getInstance, so a tick that lands exactly on an hour change can show two
         // different instants.
         activity.clockHours.setText(new SimpleDateFormat("HH", Locale.getDefault()).format(Calendar.getInstance().getTime()));
         activity.clockMinutes.setText(new SimpleDateFormat("", Locale.getDefault()).format(Calendar.getInstance().getTime()));
         return;
      case 2:
         // Setting a null drawable empties the logo view without loading anything new.
         activity.featuredMovieLogo.setImageDrawable(null);
         return;
      case 3:
         activity.featuredMovieLogo.setImageDrawable(null);
         return;
      case 4:
         activity.finish();
         return;
      case 5:
         activity.finish();
         return;
      case 6:
         activity.finish();
         return;
      case 7:
         activity.finish();
         return;
      default:
         activity.finish();
      }
   }
}
