/*
 * Wraps a ScaleGestureDetector. Callers pass each touch event to handleTouchEvent and then read
 * getScaleFactor, which holds the factor from the latest onScale callback until resetScale sets it
 * back to 1.
 */
package com.dalveren.sz.mediacamera.utils;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PinchZoomHelper {
  private float scaleFactor = 1.0F;
  private ScaleGestureDetector scaleDetector;

  public PinchZoomHelper(Context context) {
    this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // Overwritten, not multiplied in, so this is the change since the previous scale event
        // rather than a running total.
        scaleFactor = detector.getScaleFactor();
        return true;
      }
    });
    if (Build.VERSION.SDK_INT >= 19) {
      this.scaleDetector.setQuickScaleEnabled(false);
    }
  }

  public float getScaleFactor() {
    return this.scaleFactor;
  }

  public final boolean handleTouchEvent(MotionEvent event) {
    this.scaleDetector.onTouchEvent(event);
    return event.getAction() != 0;
  }

  public void resetScale() {
    this.scaleFactor = 1.0F;
  }
}
