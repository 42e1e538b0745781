/*
 * Handles clicks on the kids page fragment. Modes 0 to 4 each pass one of the fragment's five area
 * values to openItem. Any other mode treats the view as a movie row: the movie is taken from
 * randomMovies at the holder's position, and its number is sent to MovieActivity.
 */
package live.onlyp.hypersonic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.onlyp.hypersonic.db.Movie

// mode picks the action for the view this listener is attached to
class FeaturedClickListener(
    val host: KidsPageFragment,
    val mode: Int
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            host.openItem(host.kidsArea1Value)
        } else if (mode == 1) {
            host.openItem(host.kidsArea2_1Value)
        } else if (mode == 2) {
            host.openItem(host.kidsArea2_2Value)
        } else if (mode == 3) {
            host.openItem(host.kidsArea2_3Value)
        } else if (mode == 4) {
            host.openItem(host.kidsArea2_4Value)
        } else {
            // randomMovies is indexed by the adapter position, so it must follow the adapter's
            // order. The cast to Movie throws if that entry is another type.
            val view = v.tag as RecyclerView.ViewHolder
            val movie = host.randomMovies[view.adapterPosition] as Movie
            val intent = Intent(host.appContext, MovieActivity::class.java)
            intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.num)
            host.startActivity(intent)
        }
    }
}
