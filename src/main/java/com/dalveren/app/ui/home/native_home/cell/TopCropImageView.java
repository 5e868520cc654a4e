/*
 * Draws its drawable through an image matrix rebuilt on each frame change and layout, but only
 * after setTopCrop has switched to MATRIX scaling; until then it behaves like a plain image view.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtefen.android.appkit.logging.Logger2;

/**
 * ImageView that, once setTopCrop() is called, scales its content to fill the view
 * and crops it while keeping the top edge.
 */
public class TopCropImageView extends AppCompatImageView {

    /**
     * False until setTopCrop is called; nothing in this class sets it back.
     */
    private boolean topCrop = false;

    public TopCropImageView(Context context) {
        super(context);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void recomputeImgMatrix() {
        if (!topCrop) {
            return;
        }
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            final Matrix matrix = getImageMatrix();
            float scale;
            // Sizes exclude padding, so the image is fitted to the content box.
            final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();
            boolean widthSmaller = false;
            // Compares aspect ratios by cross-multiplying: a 200x100 drawable in a 100x100 view
            // gives 20000 > 10000, so scale = 100/100 = 1 and the width overflows; otherwise the
            // width fits and extra height is cut at the bottom, since no vertical shift is
            // applied.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                scale = (float) viewHeight / (float) drawableHeight;
                widthSmaller = true;
            } else {
                scale = (float) viewWidth / (float) drawableWidth;
            }
            matrix.setScale(scale, scale);
            if (widthSmaller) {
                // center the scaled image horizontally
                matrix.postTranslate(-1 * (scale * drawableWidth - viewWidth) / 2F, 0);
            }
            setImageMatrix(matrix);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        // This runs before super applies the new frame, so getWidth and getHeight still report the
        // old size here; onLayout recomputes afterwards with the new size.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    public void setTopCrop() {
        // MATRIX scale type is what makes the view draw with the matrix computed in
        // recomputeImgMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
        topCrop = true;
    }
}
