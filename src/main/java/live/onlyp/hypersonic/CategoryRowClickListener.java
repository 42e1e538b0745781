package live.onlyp.hypersonic;

import android.view.View;

/**
 * Click listener of a live player category row (kind 2): hands the click to the adapter's click listener, which
 * finds the row through the view's tag.
 */
public final class CategoryRowClickListener implements View.OnClickListener {
    public final CategoryViewHolder2 holder;
    public final int kind;
    public final SettingsAdapter adapter;

    public CategoryRowClickListener(CategoryViewHolder2 holder, int kind, SettingsAdapter adapter) {
        this.holder = holder;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only the view is passed on, not the holder, so the row must be identifiable from the
        // view alone.
        this.adapter.clickListener.onClick(view);
    }
}
