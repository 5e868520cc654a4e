/*
 * Handles touch input for focus: resume, raw touch events, metering at a point, and whether a
 * touch was consumed.
 */
package com.dalveren.sz.mediacamera.contracts.viewhandler;

import android.view.MotionEvent;

public interface FocusTouchHandler {

    void onResume();

    void onTouch(MotionEvent event);

    void handleFocusMetering(float x, float y);

    boolean consumeTouch(MotionEvent event);
}
