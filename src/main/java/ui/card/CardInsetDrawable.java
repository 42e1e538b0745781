/*
 * Wraps a drawable with per-edge insets for the card's background and foreground, and keeps those
 * insets out of the minimum-size and padding results.
 */
package ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Inset drawable that reports no minimum size and no padding.
 */
final public class CardInsetDrawable extends InsetDrawable {
    /**
     * The single inset argument is the left edge; the others follow in top, right, bottom order.
     */
    public CardInsetDrawable(Drawable drawable, int inset, int insetTop, int insetRight, int insetBottom) {
        super(drawable, inset, insetTop, insetRight, insetBottom);
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public boolean getPadding(Rect rect) {
        // Returning false leaves rect untouched.
        return false;
    }
}
