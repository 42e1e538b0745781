/*
 * Routes clicks in RecommendationsActivity by mode. A row click opens a recent movie in
 * MovieActivity. Modes 2 to 4, 12 and the fallback hand an id string to openRecommendation. Modes
 * 1 and 5 put the profile selector or the user page into fragmentContainer and show it, and modes
 * 6 to 11 start other screens without finishing this one.
 */
package live.onlyp.hypersonic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.onlyp.hmspdp.R
import live.onlyp.hypersonic.db.Movie

// mode picks the action for the view this listener is attached to
class RecommendationsClickListener(
    val activity: RecommendationsActivity,
    val mode: Int
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            val view = v.tag as RecyclerView.ViewHolder
            // The adapter position indexes recentMovies, and the entry is cast to Movie for its
            // num.
            val movie = activity.recentMovies[view.adapterPosition] as Movie
            val intent = Intent(activity.applicationContext, MovieActivity::class.java)
            intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.num)
            activity.startActivity(intent)
        } else if (mode == 1) {
            // profileSelectorOpen is set only by mode 5. Here it is cleared and the container
            // hidden, then the container is shown again below once the selector fragment replaces
            // the page.
            if (activity.profileSelectorOpen) {
                activity.profileSelectorOpen = false
                activity.fragmentContainer.visibility = View.GONE
            }
            val profileFragment = ProfileSelectorFragment()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // replace removes whatever fragment the container held, so modes 1 and 5 swap one page
            // for the other.
            fragmentTransaction.replace(R.id.fragmentContainer, profileFragment)
            fragmentTransaction.commit()
            activity.fragmentContainer.visibility = View.VISIBLE
        } else if (mode == 2) {
            activity.openRecommendation(activity.recommended2)
        } else if (mode == 3) {
            activity.openRecommendation(activity.recommended3)
        } else if (mode == 4) {
            activity.openRecommendation(activity.recommended4)
        } else if (mode == 5) {
            activity.refreshProfileButton()
            activity.refreshProfileButton()
            // The flag records that the user page occupies the container, which mode 1 later
            // checks.
            activity.profileSelectorOpen = true
            val profileFragment = UserPageFragment()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentContainer, profileFragment)
            fragmentTransaction.commit()
            activity.fragmentContainer.visibility = View.VISIBLE
        } else if (mode == 6) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        } else if (mode == 7) {
            activity.startActivity(Intent(activity, SubRecommendationsActivity::class.java))
        } else if (mode == 8) {
            activity.startActivity(Intent(activity, LivePlayerActivity::class.java))
        } else if (mode == 9) {
            activity.startActivity(Intent(activity, MovieCategoriesActivity::class.java))
        } else if (mode == 10) {
            activity.startActivity(Intent(activity, SeriesCategoriesActivity::class.java))
        } else if (mode == 11) {
            activity.startActivity(Intent(activity, KidsActivity::class.java))
        } else if (mode == 12) {
            // The prefix of recommendedCat2 chooses the list: "m." reads featuredMovies and "s."
            // reads featuredSeries at activity.position. The same prefix is put back on the
            // number, so num 42 gives "m.42". Any other prefix does nothing.
            if (activity.recommendedCat2.startsWith("m.")) {
                activity.openRecommendation("m." + activity.featuredMovies[activity.position].num)
            } else if (activity.recommendedCat2.startsWith("s.")) {
                activity.openRecommendation("s." + activity.featuredSeries[activity.position].num)
            }
        } else {
            // Mode 0 is handled by the row branch, so this fallback covers every mode outside 0 to
            // 12 and always opens recommended1.
            activity.openRecommendation(activity.recommended1)
        }
    }
}
