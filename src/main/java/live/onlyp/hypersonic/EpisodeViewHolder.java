/*
 * Holds one episode row. It tags the root with itself and gives it ContentAdapter2's click
 * listener, so a click can recover the holder from the clicked view. The cover image is clipped to
 * its view outline.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import live.onlyp.hmspdp.R;

public final class EpisodeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView titleText;
    public final ImageView coverImage;


    public EpisodeViewHolder(ContentAdapter2 contentAdapter, ConstraintLayout constraintLayout) {
        super(constraintLayout);
        this.itemView = constraintLayout;
        // The shared click listener gets only the view, and this tag leads back to the holder.
        constraintLayout.setTag(this);
        constraintLayout.setOnClickListener(contentAdapter.clickListener);
        this.titleText = (TextView) constraintLayout.findViewById(R.id.episodeName);
        this.coverImage = (ImageView) constraintLayout.findViewById(R.id.episodeCover);
        this.coverImage.setClipToOutline(true);
    }
}
