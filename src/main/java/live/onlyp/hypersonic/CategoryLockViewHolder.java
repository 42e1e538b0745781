package live.onlyp.hypersonic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public final class CategoryLockViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;
    public final SwitchCompat lockSwitch;
    public final View rootView;

    public CategoryLockViewHolder(LinearLayout view) {
        super(view);
        this.rootView = view;
        categoryName = (TextView) view.findViewById(R.id.categoryName);
        lockSwitch = (SwitchCompat) view.findViewById(R.id.categoryLockSwitch);
    }
}
