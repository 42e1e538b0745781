/*
 * Holds a row's name text and icon image, looked up once by id when the holder is created.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.onlyp.hmspdp.R;

public final class CategoryNameIconHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final TextView nameView;
    public final ImageView iconView;

    /**
     * Either field is null if the view lacks the matching id.
     */
    public CategoryNameIconHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.categoryName);
        this.iconView = (ImageView) view.findViewById(R.id.categoryIcon);
    }
}
