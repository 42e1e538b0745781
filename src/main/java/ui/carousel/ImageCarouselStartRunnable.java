package ui.carousel;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.utils.CarouselLinearLayoutManager;

/**
 * The image carousel library's infinite-scroll start runnable, which R8 had merged into
 * live.onlyp.hypersonic.CarouselScrollRunnable as its default case; no app code starts it. A first-commit leftover
 * of the library: not in the build.
 */
final class ImageCarouselStartRunnable implements Runnable {
    Object obj;

    public void run() {
        switch (0) {
            default:
                ImageCarousel imageCarousel = (ImageCarousel) obj;
                m6.l_2.l(imageCarousel, "");
                int itemCount = imageCarousel.D;
                if (itemCount != 0) {
                    // Start near the middle of the looping range, on a multiple of the item count
                    int startPosition = 1073741823 - (1073741823 % itemCount);
                    RecyclerView recyclerView = imageCarousel.s;
                    if (recyclerView == null) {
                        m6.l_2.j0("recyclerView");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof CarouselLinearLayoutManager) {
                        CarouselLinearLayoutManager carouselLinearLayoutManager = (CarouselLinearLayoutManager) layoutManager;
                        View firstView = carouselLinearLayoutManager.r(0);
                        if (firstView == null) {
                            Log.e("ImageCarousel", "The first view is not found! Maybe the app is in the background.");
                        } else {
                            if (imageCarousel.C0 == i9.a_2.CENTER) {
                                RecyclerView recyclerView2 = imageCarousel.s;
                                if (recyclerView2 == null) {
                                    m6.l_2.j0("recyclerView");
                                    throw null;
                                }
                                carouselLinearLayoutManager.d1(startPosition, (recyclerView2.getWidth() / 2) - (firstView.getWidth() / 2));
                            } else {
                                carouselLinearLayoutManager.d1(startPosition, 0);
                            }
                            imageCarousel.E = true;
                        }
                    }
                }
        }
    }
}
