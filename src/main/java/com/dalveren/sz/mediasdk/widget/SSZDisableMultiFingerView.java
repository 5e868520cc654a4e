/*
 * Touch-catching view that stops its parent from intercepting once a gesture moves and tracks
 * whether a second pointer appeared during the gesture.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touches and performs a click only when no more than one finger was used.
 */
public class SSZDisableMultiFingerView extends View {

    /**
     * Set by any event with more than one pointer and cleared at ACTION_UP, so it spans one whole
     * gesture.
     */
    private boolean multiTouch;

    public SSZDisableMultiFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over the gesture once it moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }

        // ACTION_UP arrives only when the last pointer lifts, because other lifts come as
        // ACTION_POINTER_UP combined with an index, so this runs once per gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!multiTouch) {
                performClick();
            }
            multiTouch = false;
        }

        return true;
    }
}
