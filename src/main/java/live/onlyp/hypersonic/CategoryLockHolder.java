/*
 * Caches the views of one channel-category lock row so that CategoryListAdapter can bind it
 * without repeated lookups.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public final class CategoryLockHolder extends RecyclerView.ViewHolder {

    public final View rowView;
    public final TextView categoryNameView;
    public final SwitchCompat lockSwitch;

    /**
     * The row must contain categoryName and categoryLockSwitch; if either id is missing, the field
     * is null and binding fails when the adapter uses it.
     */
    public CategoryLockHolder(LinearLayout layout) {
        super(layout);
        this.rowView = layout;
        this.categoryNameView = (TextView) layout.findViewById(R.id.categoryName);
        this.lockSwitch = (SwitchCompat) layout.findViewById(R.id.categoryLockSwitch);
    }
}
