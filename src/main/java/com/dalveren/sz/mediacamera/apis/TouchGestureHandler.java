/*
 * Turns touch events into camera zoom and focus calls on a CameraController. Events passed to
 * consumeTouch go through PinchZoomHelper, and any resulting factor other than 1.0 goes to
 * setZoom. onTouch resets the helper's scale when the last finger lifts, so the next pinch starts
 * fresh. Focus requests pass normalised coordinates straight to focusAt.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.view.MotionEvent;

import com.dalveren.sz.mediacamera.contracts.camera.CameraController;
import com.dalveren.sz.mediacamera.contracts.viewhandler.FocusTouchHandler;
import com.dalveren.sz.mediacamera.utils.PinchZoomHelper;

/**
 * 对 View 的触摸事件做处理，包括：
 * - onTouch：在手指抬起时复位缩放状态
 * - consumeTouch：根据 PinchZoomHelper 计算缩放并调用 CameraController.setZoom
 * - handleFocusMetering：调用底层 CameraController 执行对焦
 */
public class TouchGestureHandler implements FocusTouchHandler {
    private boolean zoomEnabled = true;
    private final PinchZoomHelper scaleHelper;
    private final CameraController cameraController;

    public TouchGestureHandler(Context context, CameraController controller) {
        this.cameraController = controller;
        this.scaleHelper = new PinchZoomHelper(context);
    }

    @Override
    public void onTouch(MotionEvent ev) {
        // Only an unmasked ACTION_UP, meaning the last finger lifting, resets the scale.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scaleHelper.resetScale();
        }
    }

    @Override
    public boolean consumeTouch(MotionEvent ev) {
        if (zoomEnabled) {
            boolean handled = scaleHelper.handleTouchEvent(ev);
            if (handled) {
                float scalePointOnPreview = scaleHelper.getScaleFactor();
                // A factor of exactly 1.0 means no change, so no zoom call is made.
                if (scalePointOnPreview != 1.0f) {
                    applyZoom(scalePointOnPreview);
                }
            }
        }
        return zoomEnabled;
    }

    @Override
    public void onResume() {

    }

    public void applyZoom(float value) {
        if (null != cameraController) {
            cameraController.setZoom(value);
        }
    }

    @Override
    public void handleFocusMetering(float normalizedX, float normalizedY) {
        if (null != cameraController) {
            // The first argument is passed as null; the coordinates are fractions of the view, so
            // 0.5, 0.5 is its centre.
            cameraController.focusAt(null, normalizedX, normalizedY);
        }
    }
}
