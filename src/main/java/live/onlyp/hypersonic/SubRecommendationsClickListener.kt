/*
 * Routes clicks in SubRecommendationsActivity by mode. Mode 0 closes the screen, and modes 1 to 4
 * start another section and finish this one. Mode 5 and every other mode read the adapter position
 * from the clicked view's tag and open a movie or a series, leaving this screen open beneath it.
 */
package live.onlyp.hypersonic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.onlyp.hypersonic.db.Movie
import live.onlyp.hypersonic.db.Series

// mode picks the action for the view this listener is attached to
class SubRecommendationsClickListener(
    val activity: SubRecommendationsActivity,
    val mode: Int
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            activity.finish()
        } else if (mode == 1) {
            activity.startActivity(Intent(activity, LivePlayerActivity::class.java))
            activity.finish()
        } else if (mode == 2) {
            activity.startActivity(Intent(activity, MovieCategoriesActivity::class.java))
            activity.finish()
        } else if (mode == 3) {
            activity.startActivity(Intent(activity, SeriesCategoriesActivity::class.java))
            activity.finish()
        } else if (mode == 4) {
            activity.startActivity(Intent(activity, KidsActivity::class.java))
            activity.finish()
        } else if (mode == 5) {
            // Mode 5 treats the view as a movie row: the position indexes recommendedMovies, and
            // the movie's num goes to MovieActivity.
            val view = v.tag as RecyclerView.ViewHolder
            val movie = activity.recommendedMovies[view.adapterPosition] as Movie
            val intent = Intent(activity.applicationContext, MovieActivity::class.java)
            intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.num)
            activity.startActivity(intent)
        } else {
            // Every remaining mode, negatives included, is treated as a series row. The position
            // indexes recommendedSeries, whose num is passed to SeriesActivity under
            // EXTRA_SERIES_NUM.
            val view = v.tag as RecyclerView.ViewHolder
            val series = activity.recommendedSeries[view.adapterPosition] as Series
            val intent = Intent(activity.applicationContext, SeriesActivity::class.java)
            intent.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.num)
            activity.startActivity(intent)
        }
    }
}
