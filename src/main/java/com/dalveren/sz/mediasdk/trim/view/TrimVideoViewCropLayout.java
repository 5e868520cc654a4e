/*
 * Shows only a crop region of its children. After setCrop, measuring fits the crop rectangle's
 * aspect ratio into the offered space, enlarges each child so the crop region fills that size, and
 * scrolls by the scaled crop offset; layout then places the children at the origin. Without
 * setCrop it behaves as a plain FrameLayout.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.trim.data.SerializableRect;

public class TrimVideoViewCropLayout extends FrameLayout {
    private boolean cropEnabled;
    private SerializableRect cropRect;
    /**
     * Full source width and height, in the same units as cropRect.
     */
    private int cropX;
    private int cropY;

    public TrimVideoViewCropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No layout is requested here, so the crop takes effect at the next measure pass.
     */
    public void setCrop(SerializableRect cropRect, int width, int height) {
        cropEnabled = true;
        this.cropRect = cropRect;
        cropY = height;
        cropX = width;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (cropEnabled) {
            int childCount = getChildCount();
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int cw = child.getMeasuredWidth();
                    int ch = child.getMeasuredHeight();
                    // Children sit at the origin; the scroll set in onMeasure brings the crop
                    // region into view.
                    child.layout(0, 0, cw, ch);
                }
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cropEnabled) {
            // With a desired size of 0, resolveSize yields the spec size only for EXACTLY; AT_MOST
            // and UNSPECIFIED give 0.
            int containerWidth = resolveSize(0, widthMeasureSpec);
            int containerHeight = resolveSize(0, heightMeasureSpec);
            float pixelAspect = (float) containerHeight / (float) containerWidth;
            float drawableAspect = (float)cropRect.height()/(float)cropRect.width();
            int width;
            int height;
            // Example: a 1080x1920 container and a 1000x1000 crop give 1920/1080 > 1, so the view
            // is 1080x1080; a 1080x600 container gives 600x600.
            if (pixelAspect > drawableAspect) {
                width = containerWidth;
                height = (int)((float)containerWidth * drawableAspect);
            } else {
                width = (int)((float)containerHeight / drawableAspect);
                height = containerHeight;
            }

            // Source size scaled by the crop's factor: source width 2000, crop width 1000 and view
            // width 1080 give a 2160 px child.
            int narrowCw = cropX*width/cropRect.width();
            int narrowCh = cropY*height/cropRect.height();
            int specNarrowCw = MeasureSpec.makeMeasureSpec(narrowCw, MeasureSpec.EXACTLY);
            int specNarrowCh = MeasureSpec.makeMeasureSpec(narrowCh, MeasureSpec.EXACTLY);
            int childCount = getChildCount();
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                child.measure(specNarrowCw, specNarrowCh);
            }
            setMeasuredDimension(width, height);
            // In that example a crop left of 500 scrolls 540 px, putting the crop's left edge at
            // this view's left edge.
            int x = width*cropRect.left/cropRect.width();
            int y = height*cropRect.top/cropRect.height();
            setScrollX(x);
            setScrollY(y);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
