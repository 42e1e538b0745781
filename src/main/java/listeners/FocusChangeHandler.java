package listeners;

import android.view.View;

import live.onlyp.hypersonic.CategoryViewHolder2;
import live.onlyp.hypersonic.ChannelViewHolder;

/**
 * Focus listener of the live player's list rows: kind 2 forwards a category row's focus change to its adapter's
 * focus listener, kind 3 a channel row's.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object holder;

    public FocusChangeHandler(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any kind other than 2 takes the channel branch, so holder must then be a
        // ChannelViewHolder or the cast throws ClassCastException.
        switch (this.kind) {
            case 2:
                ((View.OnFocusChangeListener) ((CategoryViewHolder2) this.holder).adapter.hideNetMenu).onFocusChange(view, hasFocus);
                return;
            default:
                ((ChannelViewHolder) this.holder).adapter.focusListener.onFocusChange(view, hasFocus);
                return;
        }
    }
}
