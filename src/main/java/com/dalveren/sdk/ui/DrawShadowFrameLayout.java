/*
 * Lays out children like a FrameLayout and, after drawing them, paints a shadow drawable from
 * styled attributes as a strip across the view's full width. The strip's top sits at
 * shadowTopOffset, and its height is a fixed spacing constant. updateBounds recomputes the strip
 * whenever the width or the offset changes. Drawing is switched off when no drawable is set or the
 * draw flag is false. SHADOW_ALPHA lets animators fade a nine-patch shadow.
 */
package com.dalveren.sdk.ui;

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
import com.dalveren.sdk.AttrIds;

public class DrawShadowFrameLayout extends FrameLayout {

    private Drawable shadow;

    private NinePatchDrawable ninePatch;

    private int shadowTopOffset;

    private int width;

    private boolean drawShadow;

    private float shadowAlpha = 1f;

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.styleableIds, 0, 0);
        shadow = a.getDrawable(AttrIds.shadowDrawableIndex);
        if (shadow != null) {
            // As the drawable's callback, the view receives the drawable's redraw requests.
            shadow.setCallback(this);
            if (shadow instanceof NinePatchDrawable) {
                ninePatch = (NinePatchDrawable) shadow;
            }
        }
        drawShadow = a.getBoolean(AttrIds.drawShadowIndex, true);
        // setWillNotDraw(true) lets the framework skip draw() when there is nothing to paint. The
        // decision is made only here.
        setWillNotDraw( shadow == null || !drawShadow);
        a.recycle();
    }

    private void updateBounds() {
        if (shadow != null) shadow.setBounds(0, shadowTopOffset, width,
                shadowTopOffset + SpacingConstants.shadowHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the shadow is painted on top of them.
        super.draw(canvas);
        if ((shadow != null) && drawShadow) {
            if (ninePatch != null) {
                // Alpha maps 0..1 onto 0..255, so 0.5 gives 127 after truncation. Only nine-patch
                // shadows fade; other drawable types ignore shadowAlpha.
                ninePatch.getPaint().setAlpha((int) (255 * shadowAlpha));
            }
            shadow.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is stored because updateBounds uses it as the strip's right edge.
        width = w;
        updateBounds();
    }

    public void setShadowTopOffset(int offset) {
        shadowTopOffset = offset;
        updateBounds();
        // Schedules a redraw on the next animation frame so the moved strip gets painted.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // Animatable property for the shadow's alpha
    public static final Property<DrawShadowFrameLayout, Float> SHADOW_ALPHA;

    static {
        SHADOW_ALPHA = new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha") {

            @Override
            public Float get(DrawShadowFrameLayout t) {
                return t.shadowAlpha;
            }

            @Override
            public void set(DrawShadowFrameLayout t, Float f) {
                // A redraw is posted because draw() reads shadowAlpha only when it repaints.
                t.shadowAlpha = f;
                ViewCompat.postInvalidateOnAnimation(t);
            }
        };
    }
}
