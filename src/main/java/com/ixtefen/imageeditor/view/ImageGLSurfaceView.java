/*
 * Sizes a GPUImage texture view so its content keeps a fixed width-to-height ratio, using the
 * largest rectangle of that ratio that fits the space the parent offers. A ratio of zero, the
 * default, leaves measuring to the parent class.
 */
package com.ixtefen.imageeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

public class ImageGLSurfaceView extends GLTextureView {

    /**
     * Width divided by height; zero turns the aspect fitting off.
     */
    private float ratio;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio set, the view is pinned to exact sizes. Example with ratio 1.5: for
        // 1080x1920, 1080/1.5 = 720 < 1920, so the result is 1080x720. For 1080x600, 720 is not
        // below 600, so the width becomes round(600*1.5) = 900, giving 900x600.
        if (ratio != 0) {
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            int h = View.MeasureSpec.getSize(heightMeasureSpec);

            int height = h, width = w;
            if ((float) w / ratio < h) {
                height = Math.round(w / ratio);
            }
            else {
                width = Math.round(h * ratio);
            }
            super.onMeasure(
                  MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                  MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            );
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The new value is read on the next onMeasure call.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
