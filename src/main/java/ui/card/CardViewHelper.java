/*
 * Holds the drawables and state behind a Material card view: a shape background, a content
 * overlay, and an optional ripple and checked icon stacked in one LayerDrawable. Shape changes go
 * through setShapeAppearance, so the background, the content overlay and the ripple mask share one
 * model. Corner geometry from that model feeds the content padding and the insets that wrapInset
 * puts around both background and foreground. Clickable cards get the ripple-and-icon layer as
 * foreground and other cards get the plain content drawable. Checking runs a ValueAnimator from
 * checkedProgress toward 0 or 1, with its duration scaled by how much of the way is left.
 */
package ui.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.a0_2;

import animation.AnimatorUpdateDispatcher;

import cardview.CardBackgroundDrawable;
import cardview.CardMath;
import cardview.CardViewHost;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d;
import com.google.android.material.card.MaterialCardView;

import compat.PermissionCompat;

import graphics.DrawableCompat;

import live.onlyp.hmspdp.R;

import motion.Easing;

import shape.AbsoluteCornerSize;
import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;
import shape.ShapeAppearanceModelBuilder;

import styleable.CardViewStyleable;

public final class CardViewHelper {
    /**
     * Used as (1 - cos45) * r, the inset from each edge of the point where a rounded corner of
     * radius r crosses its diagonal, about 0.293 * r.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0D));
    /**
     * Stands in as the checked icon on API 28 and below when setCheckedIcon receives null; on
     * newer versions checkedIcon becomes null instead.
     */
    public static final ColorDrawable emptyDrawable = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? new ColorDrawable() : null;
    public final MaterialCardView cardView;
    public final MaterialShapeDrawable background;
    public final MaterialShapeDrawable contentDrawable;
    /**
     * Base content padding; updateContentPadding adds the corner-derived amount to each side of
     * it.
     */
    public final Rect contentBounds = new Rect();
    public Drawable foreground;
    public Drawable checkedIcon;
    public int checkedIconMargin;
    public int checkedIconSize;
    public int gravity;
    public int strokeWidth;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ShapeAppearanceModel shapeAppearance;
    public ColorStateList strokeColor;
    /**
     * When true, updateBackground leaves the card's background alone and only rewraps the
     * foreground.
     */
    public boolean isBackgroundOverwritten = false;
    public boolean checked;
    public ValueAnimator checkedAnimator;
    public final TimeInterpolator interpolator;
    public final int enterDuration;
    public final int exitDuration;
    /**
     * Checked state between 0 (unchecked) and 1 (checked); animations start from it, and
     * non-animated setChecked calls set it directly.
     */
    public float checkedProgress = 0.0F;

    /**
     * rippleDrawable and rippleMask are created together on the first getCheckedLayer call, so
     * rippleMask stays null until then and setShapeAppearance skips it.
     */
    public RippleDrawable rippleDrawable;
    public LayerDrawable layers;
    public MaterialShapeDrawable rippleMask;

    /**
     * How far a corner cuts into the card along its diagonal, per edge: a rounded corner of 16
     * gives (1 - cos45) * 16 ≈ 4.69, a cut corner of 16 gives 8, and any other treatment gives 0.
     */
    public static float edgeInset(d cornerTreatment, float corner) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1.0D - cos45) * corner);
        } else {
            return cornerTreatment instanceof CutCornerTreatment ? corner / 2.0F : 0.0F;
        }
    }

    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet) {
        this.cardView = materialCardView;
        this.background = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
        this.background.initializeElevationOverlay(materialCardView.getContext());
        this.background.startShadow();
        // The builder starts from the shape the style resolved, so corners not overridden below
        // keep their styled sizes.
        ShapeAppearanceModel shapeModel = this.background.drawableState.shapeAppearanceModel;
        ShapeAppearanceModelBuilder builder = new ShapeAppearanceModelBuilder(shapeModel);
        TypedArray attributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, CardViewStyleable.attrs, R.attr.materialCardViewStyle, R.style.CardView);
        // When the styled attribute at index 3 is set, its dimension replaces all four corner
        // sizes.
        if (attributes.hasValue(3)) {
            float corner = attributes.getDimension(3, 0.0F);
            builder.topLeftCornerSize = new AbsoluteCornerSize(corner);
            builder.topRightCornerSize = new AbsoluteCornerSize(corner);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(corner);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(corner);
        }

        // Created before setShapeAppearance runs, so the content overlay gets the same shape as
        // the background.
        this.contentDrawable = new MaterialShapeDrawable();
        this.setShapeAppearance(new ShapeAppearanceModel(builder));
        this.interpolator = c_2.i0(materialCardView.getContext(), R.attr.motionEasingLinearInterpolator, Easing.linear);
        this.enterDuration = c_2.h0(materialCardView.getContext(), R.attr.motionDurationShort2, 300);
        this.exitDuration = c_2.h0(materialCardView.getContext(), R.attr.motionDurationShort1, 300);
        attributes.recycle();
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        this.background.setShapeAppearanceModel(this.shapeAppearance);
        this.background.shadowBitmapDrawingEnable = !this.background.isRoundRect();
        if (this.contentDrawable != null) {
            this.contentDrawable.setShapeAppearanceModel(this.shapeAppearance);
        }

        if (this.rippleMask != null) {
            this.rippleMask.setShapeAppearanceModel(this.shapeAppearance);
        }
    }

    /**
     * The icon is mutated so that tinting it does not change other drawables sharing its state.
     * The non-animated setChecked call then snaps it to the card's current checked state. If the
     * layer stack already exists, the icon layer is replaced in place by its id.
     */
    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            this.checkedIcon = PermissionCompat.wrapDrawable(drawable).mutate();
            DrawableCompat.setTintList(this.checkedIcon, this.checkedIconTint);
            this.setChecked(this.cardView.isChecked(), false);
        } else {
            this.checkedIcon = emptyDrawable;
        }
        if (this.layers != null) {
            this.layers.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Does nothing while there is no checked icon.
     */
    public final void setChecked(boolean isChecked, boolean shouldAnimate) {
        Drawable drawable = this.checkedIcon;
        if (drawable != null) {
            if (shouldAnimate) {
                float end = isChecked ? 1.0F : 0.0F;
                // Part of the full duration that is still left to animate.
                float remaining = isChecked ? 1.0F - this.checkedProgress : this.checkedProgress;
                // Any running animator is cancelled before the new one starts, so only one drives
                // the transition at a time.
                if (this.checkedAnimator != null) {
                    this.checkedAnimator.cancel();
                    this.checkedAnimator = null;
                }
                this.checkedAnimator = ValueAnimator.ofFloat(this.checkedProgress, end);
                this.checkedAnimator.addUpdateListener(new AnimatorUpdateDispatcher(1, this));
                this.checkedAnimator.setInterpolator(this.interpolator);
                int duration = isChecked ? this.enterDuration : this.exitDuration;
                // For example, checking at progress 0.25 with an enterDuration of 300 gives 300 *
                // 0.75 = 225 ms, while unchecking from 1 uses the full exitDuration.
                this.checkedAnimator.setDuration((long) (duration * remaining));
                this.checkedAnimator.start();
            } else {
                // Alpha 255 is fully opaque and 0 is fully transparent.
                drawable.setAlpha(isChecked ? 255 : 0);
                this.checkedProgress = isChecked ? 1.0F : 0.0F;
            }
        }
    }

    /**
     * Only touches the card when the chosen drawable changes. On API 23 and above, an existing
     * InsetDrawable foreground has its inner drawable swapped and keeps its insets; otherwise a
     * new inset wrapper is built.
     */
    public final void updateForeground() {
        Drawable previousForeground = this.foreground;
        this.foreground = this.isClickableCard() ? this.getCheckedLayer() : this.contentDrawable;
        if (this.foreground != previousForeground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.cardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) this.cardView.getForeground()).setDrawable(this.foreground);
            } else {
                this.cardView.setForeground(this.wrapInset(this.foreground));
            }

        }
    }

    /**
     * Builds the ripple and layer stack once, and later calls return the same LayerDrawable. The
     * ripple has no content, only the shape mask, so it is clipped to the card's shape.
     */
    public final LayerDrawable getCheckedLayer() {
        if (this.rippleDrawable == null) {
            this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleMask);
        }

        if (this.layers == null) {
            this.layers = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.contentDrawable, this.checkedIcon});
            // Index 2 is the checked icon, the last of the three layers; setCheckedIcon replaces
            // it by this id, and updateLayerInset positions that same index.
            this.layers.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return this.layers;
    }

    /**
     * Used by wrapInset and updateLayerInset to add the corner inset on top of the elevation-based
     * padding.
     */
    public final boolean shouldAddCornerPadding() {
        return this.cardView.getPreventCornerOverlap() && this.background.isRoundRect() && this.cardView.getUseCompatPadding();
    }

    /**
     * A card that is not clickable still counts as clickable when it duplicates its parent's state
     * and the view where that chain ends is clickable.
     */
    public final boolean isClickableCard() {
        View view = this.cardView;
        if (view.isClickable()) {
            return true;
        } else {
            // Climbs while the current view duplicates its parent's state and its parent is a
            // View, so it stops at the view root or at the first view that breaks the chain.
            for (; view.isDuplicateParentStateEnabled() && view.getParent() instanceof View; view = (View) view.getParent()) {
                ;
            }

            return view.isClickable();
        }
    }

    /**
     * Takes the largest edgeInset of the four corners, each using its own treatment and a size
     * resolved against the background's current bounds. For example, rounded corners of 16 on
     * three sides and a cut corner of 16 give max(4.69, 8) = 8.
     */
    public final float getMaxCornerInset() {
        d topLeftCorner = this.shapeAppearance.topLeftCorner;
        MaterialShapeDrawable background = this.background;
        return Math.max(
                Math.max(edgeInset(topLeftCorner, background.getTopLeftCornerResolvedSize()),
                        edgeInset(this.shapeAppearance.topRightCorner, background.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(background.getBoundsAsRectF()))),
                Math.max(edgeInset(this.shapeAppearance.bottomRightCorner, background.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(background.getBoundsAsRectF())),
                        edgeInset(this.shapeAppearance.bottomLeftCorner, background.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(background.getBoundsAsRectF()))));
    }

    public final void updateContentPadding() {
        MaterialCardView v = this.cardView;
        // Both this flag and the subtraction below need prevent-corner-overlap, so without it the
        // padding is 0.
        boolean addCornerInset = v.getPreventCornerOverlap() && !this.background.isRoundRect() || this.shouldAddCornerPadding();
        // The compat card's own radius inset is subtracted. With compat padding, a round rect of
        // radius 16 and a cardViewRadius of 16, this gives 4.69 - 4.69 = 0.
        int padding = (int) ((addCornerInset ? this.getMaxCornerInset() : 0.0F)
                - (v.getPreventCornerOverlap() && v.getUseCompatPadding()
                        ? (float) ((1.0D - cos45) * v.getCardViewRadius())
                        : 0.0F));
        // The same amount is added to every side of contentBounds, and the int cast above
        // truncates, so 4.69 becomes 4.
        v.c.set(padding + this.contentBounds.left, padding + this.contentBounds.top, padding + this.contentBounds.right, padding + this.contentBounds.bottom);
        a0_2 dd = v.e;
        // With compat padding, the horizontal and vertical amounts come from CardMath using the
        // background drawable's maxShadowSize and cornerRadius, rounded up with ceil; without it
        // all four sides are 0.
        if (((CardViewHost) dd.c).getUseCompatPadding()) {
            CardBackgroundDrawable backgroundDrawable = (CardBackgroundDrawable) (Drawable) dd.b;
            float maxRadius = backgroundDrawable.maxShadowSize;
            float verticalOffset = backgroundDrawable.cornerRadius;
            int hPadding = (int) Math.ceil(CardMath.calculateHorizontalPadding(maxRadius, verticalOffset, dd.B()));
            int vPadding = (int) Math.ceil(CardMath.calculateVerticalPadding(maxRadius, verticalOffset, dd.B()));
            dd.I(hPadding, vPadding, hPadding, vPadding);
        } else {
            dd.I(0, 0, 0, 0);
        }
    }

    /**
     * Insets are non-zero only with compat padding: each side gets ceil(elevation + cornerInset)
     * and top and bottom get ceil(1.5 * elevation + cornerInset). cornerInset counts only when
     * shouldAddCornerPadding holds. For example, an elevation of 4 and a corner inset of 4.69 give
     * 9 on each side and 11 on top and bottom.
     */
    public final CardInsetDrawable wrapInset(Drawable drawable) {
        MaterialCardView v = this.cardView;
        int verticalPadding = 0;
        int horizontalPadding = 0;
        if (v.getUseCompatPadding()) {
            float hPadding = v.getMaxCardElevation();
            float vPadding = hPadding * 1.5F + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F);
            horizontalPadding = (int) Math.ceil(v.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F));
            verticalPadding = (int) Math.ceil(vPadding);
        }

        return new CardInsetDrawable(drawable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Rewraps so that new elevation or corner insets take effect. The foreground is rewrapped even
     * when the background has been overwritten.
     */
    public final void updateBackground() {
        if (!this.isBackgroundOverwritten) {
            this.cardView.setBackgroundInternal(this.wrapInset(this.background));
        }

        this.cardView.setForeground(this.wrapInset(this.foreground));
    }

    /**
     * Places the checked icon layer inside a displayWidth by displayHeight area according to
     * gravity, and does nothing until getCheckedLayer has built the stack.
     */
    public final void updateLayerInset(int displayWidth, int displayHeight) {
        if (this.layers != null) {
            MaterialCardView v = this.cardView;
            int verticalPadding;
            int horizontalPadding;
            if (v.getUseCompatPadding()) {
                // These are twice the per-side insets of wrapInset, since both edges are taken
                // off; an elevation of 4 with no corner padding gives 12 vertically and 8
                // horizontally.
                verticalPadding = (int) Math.ceil((v.getMaxCardElevation() * 1.5F + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
                horizontalPadding = (int) Math.ceil((v.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
            } else {
                verticalPadding = 0;
                horizontalPadding = 0;
            }

            int gravity = this.gravity;
            // Requires the relative END flag, so plain RIGHT gravity does not count as end
            // alignment.
            boolean alignEnd = (gravity & Gravity.END) == Gravity.END;
            boolean alignBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            // Each edge gets either the margin or what is left after the margin, icon size and
            // padding. With END gravity, width 200, margin 16, size 24 and padding 8, left is 152
            // and right is 16, which leaves 32, the icon size plus the padding.
            int left = alignEnd ? displayWidth - this.checkedIconMargin - this.checkedIconSize - horizontalPadding : this.checkedIconMargin;
            int bottom = alignBottom ? this.checkedIconMargin : displayHeight - this.checkedIconMargin - this.checkedIconSize - verticalPadding;
            int right = alignEnd ? this.checkedIconMargin : displayWidth - this.checkedIconMargin - this.checkedIconSize - horizontalPadding;
            int top = alignBottom ? displayHeight - this.checkedIconMargin - this.checkedIconSize - verticalPadding : this.checkedIconMargin;

            // In right-to-left layouts the horizontal insets are mirrored.
            if (v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                this.layers.setLayerInset(2, right, top, left, bottom);
            } else {
                this.layers.setLayerInset(2, left, top, right, bottom);
            }
        }

    }
}
