package org.imaginativeworld.whynotimagecarousel.listener;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

/** Stand-in for the image carousel library's scroll listener: told which item the carousel moved to. */
public interface CarouselOnScrollListener {
    default void onScrolled(int position, CarouselItem item) {
    }
}
