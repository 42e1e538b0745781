/*
 * Margin layout parameters that also carry a gravity, set by default, from XML attributes, or
 * copied; only a GravityLayoutParams source keeps its gravity.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import styles.Styleables;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;

    public GravityLayoutParams() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // START | CENTER_VERTICAL
        this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public GravityLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        // Gravity is index 0 of the styleable set, defaulting to 0 when absent; the TypedArray is
        // recycled after the read.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.layoutAttrs);
        this.gravity = array.getInt(0, 0);
        array.recycle();
    }

    public GravityLayoutParams(ViewGroup.LayoutParams source) {
        // A plain source has no gravity, so the copy starts at 0.
        super(source);
        this.gravity = 0;
    }

    public GravityLayoutParams(GravityLayoutParams source) {
        super(source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }
}
