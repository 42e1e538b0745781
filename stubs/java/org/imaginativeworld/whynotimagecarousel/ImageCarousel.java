package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

/**
 * Stand-in for the image carousel library's view: shows one item's image at a time and, while its lifecycle is
 * resumed, moves to the next item every few seconds, telling the scroll listener; a click goes to the carousel
 * listener.
 */
public class ImageCarousel extends FrameLayout implements LifecycleEventObserver {
    private static final long AUTO_PLAY_DELAY = 5000;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % items.size());
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };
    private List<CarouselItem> items = new ArrayList<>();
    private int position;
    private boolean playing;
    private CarouselOnScrollListener onScrollListener;
    private CarouselListener carouselListener;

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<CarouselItem> data) {
        items = new ArrayList<>(data);
        if (!items.isEmpty()) {
            show(0);
        }
        restart();
    }

    public void setOnScrollListener(CarouselOnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setCarouselListener(CarouselListener listener) {
        carouselListener = listener;
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!items.isEmpty()) {
                    carouselListener.onClick(position, items.get(position));
                }
            }
        });
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            playing = true;
        } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            playing = false;
        }
        restart();
    }

    private void restart() {
        handler.removeCallbacks(next);
        if (playing && items.size() > 1) {
            handler.postDelayed(next, AUTO_PLAY_DELAY);
        }
    }

    private void show(int index) {
        position = index;
        CarouselItem item = items.get(index);
        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {
            Picasso.get().load(item.imageUrl).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrolled(index, item);
        }
    }
}
