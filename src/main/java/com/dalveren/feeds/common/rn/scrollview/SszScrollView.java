/*
 * A React Native scroll view that decides, once per touch gesture, whether its parent may
 * intercept the gesture. When its first child fits inside it, it neither intercepts nor blocks its
 * parent. When the content overflows, the first ACTION_MOVE reports a native gesture start and
 * blocks the parent only while the view is not at either end. interceptRequested limits that
 * decision to one per gesture; dispatchTouchEvent clears the flag on each ACTION_DOWN.
 */
package com.dalveren.feeds.common.rn.scrollview;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.scroll.ReactScrollView;
import com.dalveren.feeds.common.logger.Logger2;

public class SszScrollView extends ReactScrollView {

  private static final String TAG = SszScrollView.class.getSimpleName();
  /**
   * True once the current gesture has made its parent decision; cleared on ACTION_DOWN.
   */
  private boolean interceptRequested = false;

  public SszScrollView(ReactContext context) {
    super(context);
  }

  /**
   * Overflow means child height plus vertical padding exceeds this view's height; for example,
   * height 500 with child 480 and padding 10 + 20 gives 510 > 500. With no child the result is
   * false.
   */
  private boolean contentOverflows() {
    boolean isContentOverflows = false;
    View firstChildViews = getChildAt(0);
    if (firstChildViews != null) {
      int contentHeight = firstChildViews.getHeight();
      int height = this.getHeight();
      isContentOverflows = height < ((contentHeight + getPaddingTop() + getPaddingBottom()));
    }
    return isContentOverflows;
  }

  /**
   * Returns true at the top when upward scrolling is impossible. It also returns true when scrollY
   * plus height equals child height plus padding and downward scrolling is impossible. A missing
   * child throws, which is logged and gives false.
   */
  private boolean isScrolledToEnd() {
    try {
      if ((getScrollY() == 0) && !canScrollVertically(-1)) {
        return true;
      }
      if (getScrollY() + getHeight()
          != getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom()) {
        return false;
      } else if (canScrollVertically(1)) {
        return false;
      }
    } catch (Exception e) {
      Logger2.error(e, "this group has no child");
      return false;
    }
    return true;
  }

  /**
   * NativeGestureUtil needs a root view ancestor; its NullPointerException is caught and logged so
   * the touch continues.
   */
  private void notifyGestureStarted(MotionEvent motionEvent) {
    try {
      NativeGestureUtil.notifyNativeGestureStarted(this, motionEvent);
    } catch (NullPointerException e) {
      Logger2.error(e, "None of this view's parents is RootView");
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      interceptRequested = false;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // A view whose content fits never takes the gesture, and it releases the parent so the parent
    // can scroll.
    if (!contentOverflows()) {
      getParent().requestDisallowInterceptTouchEvent(false);
      Logger2.warn(TAG, "SszScrollView onInterceptTouchEvent 不能滑动不拦截");
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean resp = super.onTouchEvent(ev);
    if (contentOverflows()) {
      // Only the first move of each gesture acts, because interceptRequested stays set until the
      // next ACTION_DOWN.
      if (MotionEvent.ACTION_MOVE == ev.getAction() && !interceptRequested) {
        interceptRequested = true;
        notifyGestureStarted(ev);
        Logger2.warn(TAG, "SszScrollView requestDisallowInterceptTouchEvent " + !isScrolledToEnd());
        getParent().requestDisallowInterceptTouchEvent(
          !isScrolledToEnd());
      }
    } else {
      getParent().requestDisallowInterceptTouchEvent(false);
    }
    return resp;
  }

  /**
   * Whenever a child allows interception here, this view still asks its own parent to disallow it.
   */
  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
    if (!disallowIntercept) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
  }
}
