/*
 * Draws a white square outline at a given position and size inside a FrameLayout. It shrinks into
 * place from 1.3x over 200 ms and hides itself after one second. Each showAt cancels the pending
 * hide and the running animation, so repeated taps restart both.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 显示对焦方框的简单视图
 */
public class FocusIndicatorView extends View {
    private Paint paint;
    /**
     * Side length in pixels; 0 until the first showAt, so nothing visible is drawn before then.
     */
    private int size = 0;
    private int strokeWidth = 2;
    private ScaleAnimation scaleAnimation;
    private Runnable hideTask = new HideIndicatorTask(this);

    public FocusIndicatorView(Context context) {
        super(context);
        initView(null, 0);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        // The stroke is one density-independent pixel, rounded: density 2.75 gives (int)(3.25) = 3
        // px.
        strokeWidth = (int) (getContext().getResources().getDisplayMetrics().density * 1 + 0.5f);
        scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
    }

    public void showAt(int left, int top, int newSize) {
        removeCallbacks(hideTask);
        scaleAnimation.cancel();
        this.size = newSize;
        // The cast assumes the view has already been added to a FrameLayout; the margins position
        // the box and width and height set its size.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(left, top, 0, 0);
        layoutParams.width = layoutParams.height = size;
        setVisibility(View.VISIBLE);
        requestLayout();
        scaleAnimation.reset();
        startAnimation(scaleAnimation);
        // Hides the box after one second unless another showAt removes this task first.
        postDelayed(hideTask, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        Rect rect = new Rect(0, 0, size, size);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(rect, paint);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Holds the view weakly, so a pending hide does not keep the view alive, and it does nothing
     * once the view has been collected.
     */
    private static class HideIndicatorTask implements Runnable {
        private WeakReference<FocusIndicatorView> viewRef;

        public HideIndicatorTask(FocusIndicatorView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (null != viewRef) {
                FocusIndicatorView view = viewRef.get();
                if (null != view) {
                    view.setVisibility(GONE);
                }
            }
        }
    }
}
