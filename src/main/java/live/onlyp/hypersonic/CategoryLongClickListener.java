/*
 * Forwards a long press on a category row to its adapter's callback, which must implement
 * View.OnLongClickListener, and always reports the press as consumed.
 */
package live.onlyp.hypersonic;

import android.view.View;

public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final CategoryViewHolder2 holder;

    public CategoryLongClickListener(CategoryViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((View.OnLongClickListener) holder.adapter.callback).onLongClick(v);
        return true;
    }
}
