/*
 * Holds the four views of one inflated app list row, found once by id, and routes the row's click
 * to the adapter's shared listener.
 */
package live.onlyp.hypersonic;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    public final TextView descriptionText;
    public final ImageView logoImage;
    public final TextView nameText;

    public AppItemViewHolder(ContentAdapter2 contentAdapter2, ConstraintLayout constraintLayout) {
        super(constraintLayout);
        // Tagging the row with its holder lets the single shared click listener get from the
        // clicked view back to this holder and its position.
        constraintLayout.setTag(this);
        constraintLayout.setOnClickListener(contentAdapter2.clickListener);
        this.coverImage = (ImageView) constraintLayout.findViewById(R.id.appCover);
        this.logoImage = (ImageView) constraintLayout.findViewById(R.id.appLogo);
        this.nameText = (TextView) constraintLayout.findViewById(R.id.appName);
        this.descriptionText = (TextView) constraintLayout.findViewById(R.id.appDescription);
    }
}
