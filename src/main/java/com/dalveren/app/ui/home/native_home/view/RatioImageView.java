package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that keeps an aspect ratio (width / height): with {@link #PRIORITY_WIDTH} the
 * measured width stays and the height follows it, with {@link #PRIORITY_HEIGHT} the other way
 * round. Without a ratio (0 or less) it measures as a plain image view.
 */
public class RatioImageView extends AppCompatImageView {
    public static final int PRIORITY_HEIGHT = 1;
    public static final int PRIORITY_WIDTH = 2;

    private float ratio;
    private int priority = PRIORITY_WIDTH;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio, int priority) {
        if (this.ratio != ratio || this.priority != priority) {
            this.ratio = ratio;
            this.priority = priority;
            requestLayout();
        }
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) {
            return;
        }
        if (priority == PRIORITY_HEIGHT) {
            int height = getMeasuredHeight();
            setMeasuredDimension(Math.round(height * ratio), height);
        } else {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / ratio));
        }
    }
}
