package org.imaginativeworld.whynotimagecarousel.listener;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

/** Stand-in for the image carousel library's click listener. */
public interface CarouselListener {
    default void onClick(int position, CarouselItem item) {
    }
}
