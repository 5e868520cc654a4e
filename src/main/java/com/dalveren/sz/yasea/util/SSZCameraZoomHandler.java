package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns a pinch on the camera view into a zoom value between 0 (none) and 1 (the camera's
 * maximum): onTouchEvent feeds the gesture and answers whether it scaled, computeValue moves the
 * current value by the pinch's change of span.
 */
public class SSZCameraZoomHandler implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector detector;
    private float scaleFactor = 1f;
    private boolean scaled;

    public SSZCameraZoomHandler(Context context) {
        detector = new ScaleGestureDetector(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaled = false;
        detector.onTouchEvent(event);
        return scaled;
    }

    public float computeValue(float current) {
        float value = current + (scaleFactor - 1f);
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        scaled = true;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleFactor = 1f;
    }
}
