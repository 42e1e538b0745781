package org.imaginativeworld.whynotimagecarousel.model;

/** Stand-in for the image carousel library's item: one image to show. */
public class CarouselItem {
    public final String imageUrl;

    public CarouselItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
