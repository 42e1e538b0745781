/*
 * Turns clicks in the live player into actions on LivePlayerActivity, picked by the integer action
 * code given at construction, so one class serves many buttons and list rows. Codes 0 to 6 open
 * the unlock dialog, toggle or search the channel list, move to the series, movie or settings
 * screen, or show channel details. Code 7 plays the tapped channel row, and any other code selects
 * the tapped category row. All the state it reads or changes lives on the activity.
 */
package live.onlyp.hypersonic

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import live.onlyp.hmspdp.R

class PlayerClickListener(val activity: LivePlayerActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Unlock
                // Create the alertDialog
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle("Digite a senha para desbloquear")
                val inflater = activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_requestpassword, null)
                builder.setView(dialogView)
                // The OK listener gets the inflated dialog view and the activity, so it can read
                // the dialog's fields.
                builder.setPositiveButton(android.R.string.ok, UnlockDialogClickListener(dialogView, 0, activity))
                builder.setNegativeButton(android.R.string.cancel, DialogCancelListener(1))
                // show() returns the dialog, and -2 is the platform's negative-button id, so the
                // cancel button cannot take focus.
                builder.show().getButton(-2).isFocusable = false
            }
            1 -> // Toggle channel list
                if (activity.channelSelectorVisible) activity.hideChannelSelector() else activity.showChannelSelector()
            2 -> {
                try {
                    // Cancels the pending auto-hide so the channel list stays open while
                    // searching, and ignores any exception.
                    activity.hideChannelSelectorHandler.removeCallbacks(activity.hideChannelSelectorRunnable)
                } catch (e: Exception) {
                }

                // searchDialog must already be set on the activity, or the !! throws.
                activity.searchDialog!!.show()
            }
            3 -> {
                activity.startActivity(Intent(activity, SeriesCategoriesActivity::class.java))
                // Each navigation code finishes the player after starting the new screen.
                activity.finish()
            }
            4 -> {
                activity.startActivity(Intent(activity, MovieCategoriesActivity::class.java))
                activity.finish()
            }
            5 -> {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                activity.finish()
            }
            6 -> // Show channel details while the channel list is open
                if (activity.channelSelectorVisible) {
                    activity.updateChannelDetails()
                    activity.channelDetails.visibility = View.VISIBLE
                }
            7 -> {
                // The row's tag must hold its ViewHolder, and adapterPosition gives the row's
                // current place in the adapter.
                val viewHolder = view.tag as RecyclerView.ViewHolder
                val position = viewHolder.adapterPosition
                val channels = activity.channelList
                // A position outside the channel list (none, or a stale one) is ignored, so a
                // stale click does nothing.
                if (position in channels.indices) {
                    activity.playChannel(channels[position], false)
                }
            }
            else -> {
                val viewHolder = view.tag as RecyclerView.ViewHolder
                val categoryPosition = viewHolder.adapterPosition
                // As in the channel case, a position outside the list is ignored.
                if (categoryPosition in activity.categories.indices) {
                    val category = activity.categories[categoryPosition]
                    // The index is stored before selectCategory runs, so it is already current
                    // when the category is selected.
                    activity.defaultCategoryIndex = categoryPosition
                    activity.selectCategory(category)
                }
            }
        }
    }
}
