/*
 * Caches the name text and lock switch of one series-category row for CategoryListAdapter, which
 * binds it when its viewType is 2.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public final class SeriesCategoryLockHolder extends RecyclerView.ViewHolder {

    public final View rowView;
    public final TextView categoryNameView;
    public final SwitchCompat lockSwitch;

    /**
     * Reads the same ids as CategoryLockHolder, since every category kind inflates the same row
     * layout.
     */
    public SeriesCategoryLockHolder(LinearLayout layout) {
        super(layout);
        this.rowView = layout;
        this.categoryNameView = (TextView) layout.findViewById(R.id.categoryName);
        this.lockSwitch = (SwitchCompat) layout.findViewById(R.id.categoryLockSwitch);
    }
}
