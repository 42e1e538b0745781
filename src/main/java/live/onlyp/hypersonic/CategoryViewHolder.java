/*
 * Caches the name text view and icon image view of a movie category row, which ContentAdapter
 * fills when binding viewType 0 items.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.onlyp.hmspdp.R;

public final class CategoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView iconView;

    public CategoryViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.categoryName);
        this.iconView = (ImageView) view.findViewById(R.id.categoryIcon);
    }
}
