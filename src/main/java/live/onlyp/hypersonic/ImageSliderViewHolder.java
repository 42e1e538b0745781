/*
 * Holds one page of the image slider: the page's root view and the ImageView that receives the
 * loaded image.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import live.onlyp.hmspdp.R;

public final class ImageSliderViewHolder extends SliderViewAdapter.ViewHolder {
    public final View itemView;
    public final ImageView imageView;

    public ImageSliderViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.iv_auto_image_slider);
        this.itemView = view;
    }
}
