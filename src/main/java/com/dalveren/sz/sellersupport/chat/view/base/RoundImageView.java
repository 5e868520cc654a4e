/*
 * Image view that clips its drawing to the rectangle inside its padding. The top two corners are
 * rounded by radii set through the setters, and the bottom corners stay square. The clip path is
 * rebuilt in onSizeChanged and applied before each draw.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom ImageView design to have corner rounded image with clip path
 */
public class RoundImageView extends AppCompatImageView {

    private Path clipPath;
    /**
     * Eight values, as x,y radius pairs in Path.addRoundRect order: top-left, top-right,
     * bottom-right, bottom-left. Only the first four are ever set here.
     */
    private float[] cornerRadii = new float[8];
    private RectF bounds;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();

        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
    }

    /**
     * Set the x and y radius of the top-left corner
     */
    public void setCornerTopLeftRadius(float cornerTopLeftRadius) {
        // A new radius reaches the clip path only on the next onSizeChanged, so set it before the
        // view is first sized.
        cornerRadii[0] = cornerTopLeftRadius;
        cornerRadii[1] = cornerTopLeftRadius;
    }

    /**
     * Set the x and y radius of the top-right corner
     */
    public void setCornerTopRightRadius(float cornerTopRightRadius) {
        cornerRadii[2] = cornerTopRightRadius;
        cornerRadii[3] = cornerTopRightRadius;
    }
}
