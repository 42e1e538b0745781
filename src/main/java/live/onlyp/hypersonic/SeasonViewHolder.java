/*
 * Holds a season button tagged with its own holder, so the click listener taken from the adapter's
 * recyclerView field can read the holder's layout position from the clicked view.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import live.onlyp.hmspdp.R;

public final class SeasonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MaterialButton seasonButton;

    public final View root;

    public SeasonViewHolder(CategoryListAdapter adapter, ConstraintLayout root) {
        super(root);
        this.root = root;
        this.seasonButton = (MaterialButton) root.findViewById(R.id.seasonTitle);
        this.seasonButton.setTag(this);
        this.seasonButton.setOnClickListener((View.OnClickListener) adapter.recyclerView);
    }
}
