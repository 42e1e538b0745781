/*
 * Routes clicks in KidsActivity by mode. Mode 0 opens the tapped movie row in MovieActivity, and
 * mode 1 just finishes. Modes 3 to 7 start another screen and finish this one, so KidsActivity
 * leaves the back stack. Modes 2 and 8 to 10, and every unlisted mode, pass one of the selected
 * area values to openItem.
 */
package live.onlyp.hypersonic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// mode picks the action for the view this listener is attached to
class KidsClickListener(
    val activity: KidsActivity,
    val mode: Int
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            // The view's tag holds its view holder, and its adapter position indexes
            // activity.randomMovies.
            val view = v.tag as RecyclerView.ViewHolder
            val movie = activity.randomMovies[view.adapterPosition]
            val intent = Intent(activity.applicationContext, MovieActivity::class.java)
            intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.num)
            activity.startActivity(intent)
        } else if (mode == 1) {
            activity.finish()
        } else if (mode == 2) {
            // Mode 2 opens area 2_4, while area 2_3 is reached only through the final fallback
            // branch.
            val streamLink = activity.selectedArea2_4
            activity.openItem(streamLink)
        } else if (mode == 3) {
            activity.startActivity(Intent(activity, SubRecommendationsActivity::class.java))
            activity.finish()
        } else if (mode == 4) {
            activity.startActivity(Intent(activity, LivePlayerActivity::class.java))
            activity.finish()
        } else if (mode == 5) {
            activity.startActivity(Intent(activity, MovieCategoriesActivity::class.java))
            activity.finish()
        } else if (mode == 6) {
            activity.startActivity(Intent(activity, SeriesCategoriesActivity::class.java))
            activity.finish()
        } else if (mode == 7) {
            // Mode 7 starts the same SeriesCategoriesActivity as mode 6.
            activity.startActivity(Intent(activity, SeriesCategoriesActivity::class.java))
            activity.finish()
        } else if (mode == 8) {
            val streamLink = activity.selectedArea1
            activity.openItem(streamLink)
        } else if (mode == 9) {
            val streamLink = activity.selectedArea2_1
            activity.openItem(streamLink)
        } else if (mode == 10) {
            val streamLink = activity.selectedArea2_2
            activity.openItem(streamLink)
        } else {
            val streamLink = activity.selectedArea2_3
            activity.openItem(streamLink)
        }
    }
}
