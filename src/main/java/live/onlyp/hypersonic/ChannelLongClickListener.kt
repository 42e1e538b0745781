/*
 * Opens a confirmation dialog when a live-player row is long-pressed. On a channel row it offers
 * to add the channel to favorites or remove it, and hands that choice to a FavoriteToggleListener.
 * On a category row other than the first, it offers to lock the category through an
 * UnlockDialogClickListener.
 */
package live.onlyp.hypersonic

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// mode 0 handles a channel row, any other mode a channel category row
class ChannelLongClickListener(
    val activity: LivePlayerActivity,
    val mode: Int
    ) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (mode == 0) {
            // The row's view holder is stored in the view's tag; its adapter position indexes
            // straight into activity.channelList.
            val view = v.tag as RecyclerView.ViewHolder
            val channel = activity.channelList[view.adapterPosition]
            val popupWindow = MaterialAlertDialogBuilder(activity)
            popupWindow.setTitle("O que deseja fazer?")
            val messageActionText: String
            val messageActionConfirm: FavoriteToggleListener
            // The favorite flag picks both the button text and which FavoriteToggleListener
            // constructor runs. That is (activity, channel) for a favorite and (channel, activity)
            // otherwise, so the argument order is all that tells the two calls apart.
            if (channel.isFavorite) {
                messageActionText = "Remover \"${channel.name}\" dos favoritos"
                messageActionConfirm = FavoriteToggleListener(
                    activity,
                    channel
                )
            } else {
                messageActionText = "Adicionar \"${channel.name}\" aos favoritos"
                messageActionConfirm = FavoriteToggleListener(
                    channel,
                    activity
                )
            }
            popupWindow.setPositiveButton(messageActionText, messageActionConfirm)
            val cancelListener = DialogCancelListener(2)
            popupWindow.setNegativeButton("Cancelar", cancelListener)
            val alertDialog = popupWindow.create()
            alertDialog.show()
            // The dialog is resized to 60% of the screen width and keeps its own height. For
            // example, a screen 1920 px wide gives a dialog 1152 px wide.
            val width = (activity.resources.displayMetrics.widthPixels * 0.6).toInt()
            alertDialog.window!!.setLayout(width, alertDialog.window!!.attributes.height)
            // The positive button is read after show(), when the dialog's buttons exist, and is
            // given a fixed 2000 px width.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setWidth(2000)
        } else {
            try {
                val view = v.tag as RecyclerView.ViewHolder
                val position = view.adapterPosition
                // Position 0 is skipped, so the first category is never offered for locking. A
                // failed cast or lookup is swallowed and no dialog opens.
                if (position != 0) {
                    val category = activity.categories[position]
                    val popupWindow = MaterialAlertDialogBuilder(activity)
                    popupWindow.setTitle("Deseja bloquear a categoria \"" + category.name + "\"?")
                    popupWindow.setPositiveButton(
                        "Sim",
                        UnlockDialogClickListener(
                            category,
                            1,
                            activity
                        )
                    )
                    popupWindow.setNegativeButton("Cancelar", DialogCancelListener(3))
                    val alertDialog = popupWindow.create()
                    alertDialog.show()
                }
            } catch (e: Exception) {
            }
        }
        // The press is consumed in every branch, including when no dialog was opened.
        return true
    }
}
