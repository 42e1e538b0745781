package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.FocusChangeHandler;
import live.onlyp.hmspdp.R;

/**
 * Class for the Recycler View adapter objects. The adapter maintains a reference for
 * each of these objects per each item present on the list.
 * Every element from the item view is being explicitly assigned on this class as a property
 * so it can be managed and changed when binding the data.
 */
public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final View rootView;

    public final TextView categoryNameView;
    public final TextView categoryChannelCountView;
    public final ImageView categoryLockIconView;
    public final SettingsAdapter adapter;

    public CategoryViewHolder2(SettingsAdapter adapter, LinearLayout rootView) {
        super(rootView);
        this.adapter = adapter;

        this.rootView = rootView;
        rootView.setTag(this);

        rootView.setOnLongClickListener(new CategoryLongClickListener(this));
        rootView.setOnClickListener(new CategoryRowClickListener(this, 2, adapter));

        rootView.setOnFocusChangeListener(new FocusChangeHandler(2, this));

        categoryNameView = rootView.findViewById(R.id.categoryName);
        categoryChannelCountView = rootView.findViewById(R.id.categoryChannelCount);
        categoryLockIconView = rootView.findViewById(R.id.categoryLockIcon);
    }

}
