package listeners;

import android.view.MotionEvent;
import android.view.View;

import live.onlyp.hypersonic.ChannelViewHolder;

/**
 * Touch listener of a channel row (kind 1), the touch counterpart of ChannelItemKeyListener: a tap is a click, a
 * touch held over 1.5 s a long click.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final ChannelViewHolder holder;

    public TouchHandler(int kind, ChannelViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the up event acts, measured from its down time: a hold above 1500 ms
            // long-clicks, and exactly 1500 ms still counts as a tap.
            if (event.getEventTime() - event.getDownTime() > 1500) {
                this.holder.adapter.longClickListener.onLongClick(view);
            } else {
                this.holder.adapter.clickListener.onClick(view);
            }
        }
        // False leaves the touch unconsumed, so the view's own touch handling still runs after
        // this.
        return false;
    }
}
