/*
 * Feeds the auto image slider from a list of image URL strings. Each page loads its URL into the
 * page's ImageView through Picasso. After changing items, callers call refresh so the slider
 * redraws.
 */
package live.onlyp.hypersonic;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import live.onlyp.hmspdp.R;

public final class ItemListAdapter extends SliderViewAdapter<ImageSliderViewHolder> {
    /**
     * This must hold only Strings, because binding casts each entry.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final ImageSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ImageSliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ImageSliderViewHolder viewHolder, int position) {
        Picasso.get().load((String) this.items.get(position)).into(viewHolder.imageView);
    }

    public final void refresh() {
        // This is needed after items changes, because the adapter doesn't watch the list.
        notifyDataSetChanged();
    }
}
