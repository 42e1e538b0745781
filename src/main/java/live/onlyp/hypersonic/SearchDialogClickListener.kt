/*
 * Handles the search dialog's buttons for LivePlayerActivity: code 0 searches channels and shows
 * the results as a category, and any other code closes the player.
 */
package live.onlyp.hypersonic

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import live.onlyp.hmspdp.R
import live.onlyp.hypersonic.db.DatabaseClient

class SearchDialogClickListener(val activity: LivePlayerActivity, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Search channels and show the results category
                val searchText = (dialog as AlertDialog).findViewById<EditText>(R.id.searchChannelText)
                val searchQuery = searchText!!.text.toString()
                // The DAO search runs in the click handler itself, using the text exactly as
                // typed.
                val resultChannels = DatabaseClient.getInstance(activity).appDatabase.channelDao().search(searchQuery)
                // The results go into channelBuffer before the search-results category is
                // selected.
                activity.channelBuffer = resultChannels
                activity.selectCategory(activity.searchResultsChannelsCategory)

                try {
                    activity.hideChannelSelectorHandler.removeCallbacks(activity.hideChannelSelectorRunnable)
                    // Removing first leaves only one pending hide, which fires 15000 ms (15 s)
                    // from now.
                    activity.hideChannelSelectorHandler.postDelayed(activity.hideChannelSelectorRunnable, 15000)
                } catch (e: Exception) {
                }

            }
            else -> {
                activity.finish()
            }
        }
    }
}
