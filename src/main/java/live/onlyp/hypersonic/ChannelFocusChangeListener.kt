/*
 * Reacts to focus changes in the live player's channel and category lists. Each focus event,
 * gained or lost alike since hasFocus is never read, restarts the timer that hides the channel
 * selector and hides the details panel. A channel row also becomes the activity's focused channel,
 * and the panel is refreshed and shown again only while the selector is visible.
 */
package live.onlyp.hypersonic

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// mode 0 handles a channel row, any other mode a channel category row
class ChannelFocusChangeListener(
    val activity: LivePlayerActivity,
    val mode: Int
    ) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (mode == 0) {
            try {
                // Removing before posting keeps one pending hide, so the selector hides 15000 ms
                // after the latest focus event. Exceptions here are swallowed and the steps below
                // still run.
                activity.hideChannelSelectorHandler.removeCallbacks(activity.hideChannelSelectorRunnable)
                activity.hideChannelSelectorHandler.postDelayed(activity.hideChannelSelectorRunnable, 15000)
            } catch (e: Exception) {
            }
            activity.channelDetails.visibility = View.INVISIBLE
            val view = v.tag as RecyclerView.ViewHolder
            // The adapter position indexes activity.channelList directly, so that list must follow
            // the adapter's order.
            val c = activity.channelList[view.adapterPosition]
            activity.currentFocusedChannel = c
            activity.updateChannelDetails()
            // When the selector is hidden, the panel stays invisible even though the focused
            // channel was updated.
            if (activity.channelSelectorVisible) {
                activity.updateChannelDetails()
                activity.channelDetails.visibility = View.VISIBLE
            }
        } else {
            try {
                activity.hideChannelSelectorHandler.removeCallbacks(activity.hideChannelSelectorRunnable)
                activity.hideChannelSelectorHandler.postDelayed(activity.hideChannelSelectorRunnable, 15000)
            } catch (e: Exception) {
            }
            activity.channelDetails.visibility = View.INVISIBLE
        }
    }
}
