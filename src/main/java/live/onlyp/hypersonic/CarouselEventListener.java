/*
 * Relays carousel events to a RecommendationsActivity. A scroll records the item index in its
 * position field, and a click records the index and then fires bannerFeatured's click handler, so
 * tapping an item acts like tapping the featured banner for that index.
 */
package live.onlyp.hypersonic;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

public final class CarouselEventListener implements CarouselListener, CarouselOnScrollListener {
    public final RecommendationsActivity activity;

    public CarouselEventListener(RecommendationsActivity recommendationsActivity) {
        this.activity = recommendationsActivity;
    }

    @Override
    public final void onScrolled(int position, CarouselItem item) {
        activity.position = position;
    }

    @Override
    public final void onClick(int position, CarouselItem item) {
        activity.position = position;
        activity.bannerFeatured.performClick();
    }
}
