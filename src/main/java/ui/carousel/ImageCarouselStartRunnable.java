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
                int i2 = ImageCarousel.K0;
                m6.l_2.l(imageCarousel, "");
                int i3 = imageCarousel.D;
                if (i3 != 0) {
                    // Start near the middle of the looping range, on a multiple of the item count
                    int i4 = 1073741823 - (1073741823 % i3);
                    RecyclerView recyclerView = imageCarousel.s;
                    if (recyclerView == null) {
                        m6.l_2.j0("recyclerView");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof CarouselLinearLayoutManager) {
                        CarouselLinearLayoutManager carouselLinearLayoutManager = (CarouselLinearLayoutManager) layoutManager;
                        View r = carouselLinearLayoutManager.r(0);
                        if (r == null) {
                            Log.e("ImageCarousel", "The first view is not found! Maybe the app is in the background.");
                        } else {
                            if (imageCarousel.C0 == i9.a_2.CENTER) {
                                RecyclerView recyclerView2 = imageCarousel.s;
                                if (recyclerView2 == null) {
                                    m6.l_2.j0("recyclerView");
                                    throw null;
                                }
                                carouselLinearLayoutManager.d1(i4, (recyclerView2.getWidth() / 2) - (r.getWidth() / 2));
                            } else {
                                carouselLinearLayoutManager.d1(i4, 0);
                            }
                            imageCarousel.E = true;
                        }
                    }
                }
        }
    }
}
