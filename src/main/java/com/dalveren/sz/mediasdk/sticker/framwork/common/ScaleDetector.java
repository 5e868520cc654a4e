package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector for sticker views: reports the change of the span between the first
 * two pointers (scale), the span vector itself (rotation) and the midpoint (focus). Unlike the
 * platform ScaleGestureDetector it hands the touched view to the callback.
 */
public class ScaleDetector {

    /**
     * Callback with defaults: a gesture is accepted at its start, and a step that onScale does not
     * consume is measured again from the same reference, so unconsumed steps add up.
     */
    public static class ScaleCallback {

        public boolean onScale(View view, ScaleDetector detector) {
            return false;
        }

        public boolean onScaleBegin(View view, ScaleDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, ScaleDetector detector) {
            // The gesture ends with nothing left to release.
        }
    }

    private final ScaleCallback callback;
    private boolean inProgress;
    private int firstPointerId = -1;
    private int secondPointerId = -1;
    private float prevSpanX;
    private float prevSpanY;
    private float currSpanX;
    private float currSpanY;
    private float focusX;
    private float focusY;
    private final Vector2D spanVector = new Vector2D();

    public ScaleDetector(ScaleCallback callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() >= 2) {
                    begin(view, event, -1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && readPointers(event)) {
                    if (callback.onScale(view, this)) {
                        prevSpanX = currSpanX;
                        prevSpanY = currSpanY;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int liftedId = event.getPointerId(event.getActionIndex());
                if (inProgress && (liftedId == firstPointerId || liftedId == secondPointerId)) {
                    end(view);
                    // With three or more fingers down the gesture goes on with two that remain.
                    if (event.getPointerCount() - 1 >= 2) {
                        begin(view, event, event.getActionIndex());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset(view);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a gesture on the first two pointers of the event other than skipIndex.
     */
    private void begin(View view, MotionEvent event, int skipIndex) {
        firstPointerId = -1;
        secondPointerId = -1;
        for (int i = 0; i < event.getPointerCount() && secondPointerId == -1; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (firstPointerId == -1) {
                firstPointerId = event.getPointerId(i);
            } else {
                secondPointerId = event.getPointerId(i);
            }
        }
        if (secondPointerId == -1 || !readPointers(event)) {
            return;
        }
        prevSpanX = currSpanX;
        prevSpanY = currSpanY;
        inProgress = callback.onScaleBegin(view, this);
    }

    private void end(View view) {
        inProgress = false;
        callback.onScaleEnd(view, this);
    }

    private void reset(View view) {
        if (inProgress) {
            end(view);
        }
        firstPointerId = -1;
        secondPointerId = -1;
    }

    private boolean readPointers(MotionEvent event) {
        int first = event.findPointerIndex(firstPointerId);
        int second = event.findPointerIndex(secondPointerId);
        if (first < 0 || second < 0) {
            return false;
        }
        float x0 = event.getX(first);
        float y0 = event.getY(first);
        float x1 = event.getX(second);
        float y1 = event.getY(second);
        currSpanX = x1 - x0;
        currSpanY = y1 - y0;
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Current span length over the span at the last consumed step; 1 when the last span was zero.
     */
    public float getScaleFactor() {
        float prevSpan = (float) Math.hypot(prevSpanX, prevSpanY);
        if (prevSpan == 0f) {
            return 1f;
        }
        return (float) Math.hypot(currSpanX, currSpanY) / prevSpan;
    }

    /**
     * Vector from the first to the second pointer now.
     */
    public Vector2D getCurrentSpanVector() {
        spanVector.set(currSpanX, currSpanY);
        return spanVector;
    }

    public Vector2D getVector() {
        return getCurrentSpanVector();
    }
}
