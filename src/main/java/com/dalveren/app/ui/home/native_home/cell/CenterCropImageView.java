/*
 * Shows a drawable scaled uniformly to cover the padded view area, centered on the side that
 * overflows, by setting the image matrix directly. Each layout or frame change recomputes the
 * matrix from the current size and drawable, and any exception is only logged.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtefen.android.appkit.logging.Logger2;

public class CenterCropImageView extends AppCompatImageView {

    public CenterCropImageView(Context context) {
        super(context);
        // The matrix built in recomputeImgMatrix is only used as given under the MATRIX scale
        // type.
        setScaleType(ScaleType.MATRIX);
    }

    public CenterCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public CenterCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    // Scales the drawable to fill the view and centers it along the side that overflows
    private void recomputeImgMatrix()
    {
        final Drawable d = getDrawable();
        // With no drawable there are no intrinsic sizes to fit, so the current matrix stays as it
        // is.
        if (d == null) {
            return;
        }

        try {
            final Matrix matrix = getImageMatrix();
            final float scale;
            final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int drawableWidth = d.getIntrinsicWidth();
            final int drawableHeight = d.getIntrinsicHeight();
            // Cross-multiplying compares aspect ratios without dividing. For example, a 200x50
            // drawable in a 100x100 view gives 200*100 > 50*100, so the height decides and scale =
            // 100 / 50 = 2.
            final boolean widthSmaller = drawableWidth * viewHeight <= drawableHeight * viewWidth;
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                scale = (float) viewHeight / (float) drawableHeight;
            } else {
                scale = (float) viewWidth / (float) drawableWidth;
            }
            // setScale replaces whatever the matrix held, so repeated calls do not add up.
            // postTranslate then shifts by view pixels.
            matrix.setScale(scale, scale);
            // Whether to center horizontally or vertically depends on which scaled side overflows.
            // For the example above, the scaled width is 400, so it shifts left by (400 - 100) / 2
            // = 150.
            if (!widthSmaller) {
                matrix.postTranslate(-1 * (scale * drawableWidth - viewWidth) / 2F, 0);
            } else {
                matrix.postTranslate(0, -1 * (scale * drawableHeight - viewHeight) / 2F);
            }

            setImageMatrix(matrix);
        } catch (Exception e) {
            // On failure the previous matrix stays in effect.
            Logger2.logException(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, so getWidth and getHeight still give the old frame. The
        // onLayout call then recomputes with the new size.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

}
