package live.onlyp.hypersonic;

import android.view.KeyEvent;
import android.view.View;

public final class ChannelItemKeyListener implements View.OnKeyListener {
    public final ChannelViewHolder holder;
    public final int mode;

    public ChannelItemKeyListener(ChannelViewHolder channelViewHolder, int i) {
        this.mode = i;
        this.holder = channelViewHolder;
    }

    // Mode 0 opens the EPG on key down; other modes dispatch a click or, after a press over 1.5 s, a long click on key up.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // ChannelViewHolder installs both modes, but the second call replaces the first, so only
        // the click behaviour stays active.
        switch (this.mode) {
            case 0:
                ChannelViewHolder channelViewHolder = this.holder;
                // Fires on key down for DPAD_RIGHT or SYSTEM_NAVIGATION_RIGHT.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT)) {
                    channelViewHolder.adapter.epgClickListener.onClick(view);
                    return true;
                }
                return false;
            default:
                ChannelViewHolder channelViewHolder2 = this.holder;
                // Returns false in every case so the event still reaches the view's default
                // handling.
                if (view.isPressed() && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (keyEvent.getEventTime() - keyEvent.getDownTime() > 1500) {
                        channelViewHolder2.adapter.longClickListener.onLongClick(view);
                    } else {
                        channelViewHolder2.adapter.clickListener.onClick(view);
                    }
                }
                return false;
        }
    }
}
