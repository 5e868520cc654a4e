/*
 * FrameLayout that draws a shadow drawable over its children as a strip across its full width,
 * SHADOW_HEIGHT tall, starting shadowTopOffset pixels down. The strip can be switched on or off,
 * optionally as a one-second alpha fade driven by ObjectAnimator through the SHADOW_ALPHA
 * property. The fade shows only for nine-patch drawables, whose paint alpha is set from
 * shadowAlpha before each draw.
 */
package com.dalveren.app.ui.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.StyleableIds;
import com.dalveren.co.R;

public class ShadowLayout extends FrameLayout {

    private boolean shadowEnabled;
    private NinePatchDrawable ninePatchShadow;
    private Drawable shadowDrawable;
    private float shadowAlpha = 1f;
    private int shadowTopOffset;
    private int viewWidth;
    private ObjectAnimator shadowAnimator;

    private static Property<ShadowLayout, Float> SHADOW_ALPHA = new Property<ShadowLayout, Float>(Float.class, "shadowAlpha") {
        @Override
        public Float get(ShadowLayout object) {
            return object.shadowAlpha;
        }

        @Override
        public void set(ShadowLayout view, Float value) {
            // Each set redraws on the next animation frame so the fade shows.
            view.shadowAlpha = value;
            ViewCompat.postInvalidateOnAnimation(view);
        }
    };

    public ShadowLayout(final Context context) {
        // The chained constructor reads the attributes with a null set; the drawable is then
        // replaced by bottom_shadow2 and the shadow forced on.
        this(context, null, 0);
        Drawable drawable = context.getResources().getDrawable(R.drawable
                .bottom_shadow2);
        shadowDrawable = drawable;
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        shadowEnabled = true;
        setWillNotDraw(shadowDrawable == null);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.chipAttrs, 0, 0);
        // Attribute index 0 is the shadow drawable and index 1 the enabled flag, default true.
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        shadowEnabled = a.getBoolean(1, true);
        // A ViewGroup marked will-not-draw skips draw, so the flag is cleared only when there is a
        // shadow to paint.
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
        a.recycle();
    }

    private void updateShadowBounds() {
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, shadowTopOffset, viewWidth, shadowTopOffset + SpacingConstants.SHADOW_HEIGHT);
        }
    }

    public void setShadowVisible(boolean value, boolean animated) {
        shadowEnabled = value;
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
            shadowAnimator = null;
        }
        if (animated && shadowDrawable != null) {
            // Showing fades 0 to 1 and hiding fades 1 to 0 over 1000 ms. Without animation alpha
            // resets to 1, and a hidden shadow is skipped in draw because shadowEnabled is false.
            shadowAnimator = ObjectAnimator.ofFloat(this, SHADOW_ALPHA, shadowEnabled ? 0f : 1f, shadowEnabled ? 1f : 0f);
            shadowAnimator.setDuration(1000);
            shadowAnimator.start();
        } else {
            shadowAlpha = 1f;
        }
        ViewCompat.postInvalidateOnAnimation(this);
        // Drawing stays on while an animator exists, so a fade-out can still be painted after
        // shadowEnabled turns false.
        setWillNotDraw((!shadowEnabled && shadowAnimator == null) || shadowDrawable == null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so it sits above the children; during a fade-out the running
        // animator keeps it drawn.
        if (shadowDrawable != null && (shadowEnabled || (shadowAnimator != null && shadowAnimator.isRunning()))) {
            if (ninePatchShadow != null) {
                // Alpha 0.5 gives paint alpha 127.
                ninePatchShadow.getPaint().setAlpha((int) (255 * shadowAlpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        updateShadowBounds();
    }

    public void setShadowTopOffset(int value) {
        shadowTopOffset = value;
        updateShadowBounds();
        ViewCompat.postInvalidateOnAnimation(this);
    }

}
