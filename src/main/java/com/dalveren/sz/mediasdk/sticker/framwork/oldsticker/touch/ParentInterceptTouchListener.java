/*
 * Stops the parent from intercepting touch events, then hands each event to MultiTouchListener's
 * handling.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public abstract class ParentInterceptTouchListener extends MultiTouchListener {

  public ParentInterceptTouchListener(
      View historyDeleteIconView, View targetView, View bottomView,
      boolean isDraggable) {
    super(historyDeleteIconView, targetView, bottomView, isDraggable);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    final ViewParent parent = view.getParent();
    // Requested on every event, down included, so the parent does not take over the gesture once
    // it starts.
    parent.requestDisallowInterceptTouchEvent(true);
    return super.onTouch(view, event);
  }
}
