/*
 * Looks up a movie on TMDB and updates its screen. Type 0 makes the network calls: it searches by
 * the movie's cleaned name, posts the first match to the UI thread through an ActivityRunnable,
 * then fetches that match's videos. When a video exists it stores the first video's key on the
 * activity and posts a type 1 loader through runOnUiThread, which shows and enables the trailer
 * button.
 */
package live.onlyp.hypersonic;

import android.view.View;

import app.ui.ActivityRunnable;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.apiservices.TMDBVideoEntry;
import live.onlyp.hypersonic.apiservices.TMDBVideosResponseAPI;

public final class MovieInfoLoader implements Runnable {
   public final int type;
   public final MovieActivity activity;

   public MovieInfoLoader(MovieActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int type = this.type;
      MovieActivity activity = this.activity;
      switch(type) {
      case 0:
         TMDBResponseAPI movieInfo = (new TMDBAPI()).getMovieInfo(activity.movie.getClearName());
         // A failed search (null) or zero results changes nothing, so the trailer button keeps its
         // earlier state.
         if (movieInfo != null && movieInfo.getTotal_results() > 0) {
            TMDBEntry entry = (TMDBEntry)movieInfo.getResults().get(0);
            activity.runOnUiThread(new ActivityRunnable(activity, 29, entry));
            TMDBVideosResponseAPI movieTrailer = (new TMDBAPI()).getMovieTrailer(entry.getId());
            // Only the first video is used, whatever its kind; with no videos the button is left
            // as it was.
            if (movieTrailer != null && movieTrailer.getResults().size() > 0) {
               activity.unusedLabel = ((TMDBVideoEntry)movieTrailer.getResults().get(0)).getKey();
               activity.runOnUiThread(new MovieInfoLoader(activity, 1));
            }
         }
         break;
      default:
         activity.playTrailerButton.setVisibility(View.VISIBLE);
         activity.playTrailerButton.setEnabled(true);
      }

   }
}
