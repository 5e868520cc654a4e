/*
 * Provides a FrameLayout that puts a subclass-supplied RtcTextureView under the full view and
 * turns single-finger taps into focus requests. A tap records its coordinates in one shared
 * runnable and posts it 100 ms later. When it runs, it draws a focus indicator at the tap and
 * reports the point to the MMCRtcViewDelegate. The delegate decides whether taps are handled at
 * all.
 */
package com.dalveren.wrapperview.mmcrtcview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sszrtc.view.RtcTextureView;
import com.dalveren.sz.yasea.util.SSZCameraUtils;
import com.dalveren.sz.mediacamera.apis.FocusIndicatorView;

import java.lang.ref.WeakReference;

public abstract class BaseMMCRtcView extends FrameLayout implements View.OnTouchListener {
    private FocusIndicatorView focusIndicator;
    private RtcTextureView renderView;
    private MMCRtcViewDelegate delegate;
    private int focusSize;
    /**
     * Built during field initialisation, before the constructor body runs. One instance is reused
     * for every tap.
     */
    private TouchFocusRunnable touchFocusTask = new TouchFocusRunnable(this);

    /**
     * Called from the base constructor, before any subclass field initialisers have run, so
     * implementations may rely only on what the View already has, such as getContext().
     */
    public abstract RtcTextureView createRenderView();

    public boolean isFocusEnabled() {
        if (delegate != null) {
            return delegate.isFocusEnabled();
        }
        return false;
    }

    public void notifyFocusPoint(float x, float y) {
        if (delegate != null) {
            delegate.onFocusPoint(x, y);
        }
    }

    public void setDelegate(MMCRtcViewDelegate delegate) {
        this.delegate = delegate;
    }

    public MMCRtcViewDelegate getDelegate() {
        return delegate;
    }

    public BaseMMCRtcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = createRenderView();
        // Added first, so the render view is child 0 and any indicator added later draws above it.
        addView(renderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setOnTouchListener(this);
    }

    /**
     * The side length is 70 dp, computed once and cached. At density 3.0 it is 210. It is then
     * scaled by scale and truncated. The left and top edges are centred on the tap and passed to
     * SSZCameraUtils.clamp with bounds 0 and canvasLeft or canvasTop minus the size. The caller
     * passes the view's width and height as canvasLeft and canvasTop.
     */
    private Rect computeFocusRect(int x, int y, int canvasLeft, int canvasTop, float scale) {
        if (focusSize == 0 && renderView != null) {
            focusSize = (int) (70 * getResources().getDisplayMetrics().density + 0.5f);
        }

        int size = Float.valueOf(focusSize * scale).intValue();
        int rectLeft = x - size / 2;
        rectLeft = SSZCameraUtils.clamp(rectLeft, 0, canvasLeft - size);
        int rectTop = y - size / 2;
        rectTop = SSZCameraUtils.clamp(rectTop, 0, canvasTop - size);
        return new Rect(rectLeft, rectTop, rectLeft + size, rectTop + size);
    }

    public void showFocusIndicator(int x, int y) {
        if (renderView == null) {
            return;
        }

        // Any negative coordinate hides an existing indicator and returns without creating one.
        if (x < 0 || y < 0) {
            if (focusIndicator != null) {
                focusIndicator.setVisibility(View.GONE);
            }
            return;
        }

        // The first call creates the indicator and adds it on top. Later calls move it back to the
        // last child if another view was added after it, since the last child is drawn over the
        // rest.
        if (focusIndicator == null) {
            focusIndicator = new FocusIndicatorView(getContext());
            focusIndicator.setVisibility(View.VISIBLE);
            addView(focusIndicator);
        } else if (indexOfChild(focusIndicator) != getChildCount() - 1){
            // put on top
            removeView(focusIndicator);
            addView(focusIndicator);
        }

        Rect clamped = computeFocusRect(x, y, getWidth(), getHeight(), 1f);

        // The width of the rectangle is passed as the indicator's size, because the rectangle is
        // square.
        focusIndicator.showAt(clamped.left, clamped.top, clamped.right - clamped.left);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps are ignored whenever there is no delegate or the delegate reports focus as off.
        if (!isFocusEnabled()) {
            return false;
        }

        // Only the first finger going down is used, so multi-touch gestures and other actions
        // never schedule focus.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFocusTask.setView(v);
            touchFocusTask.recordTouch(event);
            // The same runnable is posted again without removing earlier posts, so any pending run
            // reads the most recently recorded coordinates.
            postDelayed(touchFocusTask, 100);
        }
        // Returns false even when a focus run is scheduled, so the touch is not consumed here.
        return false;
    }

    public RtcTextureView getRenderView() {
        return renderView;
    }

    /**
     * Holds the view through a WeakReference, so a run that fires after the view has been
     * collected does nothing.
     */
    private static class TouchFocusRunnable implements Runnable {
        private WeakReference<BaseMMCRtcView> viewRef;
        private View view;
        private float touchX;
        private float touchY;

        private TouchFocusRunnable(BaseMMCRtcView view) {
            viewRef = new WeakReference<>(view);
        }

        public void recordTouch(MotionEvent event) {
            if (event != null) {
                touchX = event.getX();
                touchY = event.getY();
            }
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (viewRef != null) {
                BaseMMCRtcView testView = viewRef.get();
                if (testView != null) {
                    // The indicator gets coordinates truncated to int, while the delegate receives
                    // the original float values.
                    testView.showFocusIndicator((int)touchX, (int)touchY);
                    testView.notifyFocusPoint(touchX, touchY);
                }
            }
        }
    }
}
