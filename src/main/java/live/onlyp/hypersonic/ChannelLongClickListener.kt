package live.onlyp.hypersonic

import a6.b_2
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// mode 0 handles a channel row, any other mode a channel category row
class ChannelLongClickListener(
    val activity: LivePlayerActivity,
    val mode: Int
    ) : View.OnLongClickListener {
    /**
     * Always returns true, so the long press is consumed and no click fires after it; a category
     * press at position 0 is consumed too, though it shows nothing.
     */
    override fun onLongClick(v: View): Boolean {
        if (mode == 0) {
            // The row's view holder is stored in the view's tag; its position from c() indexes
            // straight into activity.channels.
            val view = v.tag as RecyclerView.ViewHolder
            val channel = activity.channels[view.c()]
            val popupWindow = b_2(activity)
            popupWindow.setTitle("O que deseja fazer?")
            val messageActionText: String
            val messageActionConfirm: FavoriteToggleListener
            // The favorite flag picks both the label and which constructor argument order
            // FavoriteToggleListener gets; the two orders select remove versus add.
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
            popupWindow.e(messageActionText, messageActionConfirm)
            val cancelListener = DialogCancelListener(2)
            // cancel button text and listener set straight on the builder's params
            popupWindow.a.k = "Cancelar"
            popupWindow.a.l = cancelListener
            val alertDialog = popupWindow.create()
            alertDialog.show()
            // The dialog is sized to 60% of screen width, e.g. 1920 px gives 1152 px, keeping the
            // current height; this only works after show() has created the window.
            val width = (activity.resources.displayMetrics.widthPixels * 0.6).toInt()
            alertDialog.window!!.setLayout(width, alertDialog.window!!.attributes.height)
            // The positive button width is asked for as 2000 px, more than the dialog can hold, so
            // it stretches across the row.
            alertDialog.i(DialogInterface.BUTTON_POSITIVE).setWidth(2000)
        } else {
            try {
                val view = v.tag as RecyclerView.ViewHolder
                val position = view.c()
                // Position 0 of the category list never offers blocking.
                if (position != 0) {
                    val category = activity.categories[position]
                    val popupWindow = b_2(activity)
                    popupWindow.setTitle("Deseja bloquear a categoria \"" + category.name + "\"?")
                    popupWindow.e(
                        "Sim",
                        UnlockDialogClickListener(
                            category,
                            1,
                            activity
                        )
                    )
                    // Unlike the channel dialog, the cancel button here goes through the builder's
                    // c() call.
                    popupWindow.c("Cancelar", DialogCancelListener(3))
                    val alertDialog = popupWindow.create()
                    alertDialog.show()
                }
            } catch (e: Exception) {
            }
        }
        return true
    }
}
