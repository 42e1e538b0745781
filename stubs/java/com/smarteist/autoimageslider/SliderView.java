package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the image slider library's view: it shows one page of its adapter at a time, moves to the next one
 * on request or, once started, every few seconds, and fades the new page in when asked to.
 */
public class SliderView extends FrameLayout implements Runnable {
    private static final long CYCLE_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    private SliderAnimations animation;
    private int position;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        this.position = 0;
        adapter.attach(this);
        showPage();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.animation = animation;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, CYCLE_MS);
    }

    public void slideToNextPosition() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = (position + 1) % adapter.getCount();
        showPage();
    }

    @Override
    public void run() {
        slideToNextPosition();
        handler.postDelayed(this, CYCLE_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    final void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (position >= adapter.getCount()) {
            position = 0;
        }
        View page = adapter.pageView(this, position);
        addView(page);
        if (animation == SliderAnimations.FADETRANSFORMATION) {
            page.setAlpha(0f);
            page.animate().alpha(1f);
        }
    }
}
