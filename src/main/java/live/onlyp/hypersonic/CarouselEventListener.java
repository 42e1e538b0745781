package live.onlyp.hypersonic;

import carousel.CarouselListener;
import carousel.ScrollListener;

/**
 * Carousel click and scroll listener that keeps a reference to its RecommendationsActivity.
 */
public final class CarouselEventListener implements CarouselListener, ScrollListener {
    public final RecommendationsActivity activity;

    public CarouselEventListener(RecommendationsActivity recommendationsActivity) {
        this.activity = recommendationsActivity;
    }
}
