/*
 * Static helpers that link a collapsible header to scrollable views found by tag. hookUpScroll
 * finds the target view, builds a coordinator through factory, stores it on that view under resID
 * and calls its hookupScroll. Afterwards, syncScrollableInOtherTabs reads those stored
 * coordinators back and calls matchWithHeader on each. getAlignDy, needSnap and snapOffsetY derive
 * distances from the header's Y position. setInitialScrollPosition scrolls a ReactScrollView to
 * match the header before that view's next draw.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.views.scroll.ReactScrollView;
import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.view.scrollcoordinator.coordinators.RVScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.coordinators.SVScrollCoordinator;

import java.util.ArrayList;

public abstract class ScrollCoordinatorUtil {

  /**
   * Tag key for a view's coordinator; a non-null value means the view is already hooked.
   */
  private static final int resID = R.id.scorllcoordinator;

  private ScrollCoordinatorUtil() {
  }

  /**
   * Returns null for any view that is neither a ReactScrollView nor a RecyclerView; hookUpScroll
   * treats that as failure.
   */
  public static IScrollCoordinator factory(View view) {

    if (view instanceof ReactScrollView) {
      return new SVScrollCoordinator((ReactScrollView) view);
    } else if (view instanceof RecyclerView) {
      return new RVScrollCoordinator((RecyclerView) view);
    }

    return null;
  }

  /**
   * Signs are dropped before subtracting: headerOffset -120 with currentDy 50 gives 120 - 50 = 70.
   */
  public static int getAlignDy(int headerOffset, int currentDy) {

    int currentOffset = Math.abs(headerOffset);

    return currentOffset - Math.abs(currentDy);

  }

  /**
   * The target is searched for in the header's own tree, not in scrollContainer. Returns false for
   * null arguments, no matching view, an already-hooked view or an unsupported view type; returns
   * true only after a new coordinator is stored and hooked.
   */
  public static boolean hookUpScroll(View scrollContainer,
      View header, String targetTag, ScrollCoordinatorData data) {

    if (scrollContainer == null || header == null || targetTag == null) {
      return false;
    }

    View scrollableView;

    // Check header tag first
    if (targetTag.equals(header.getTag())) {
      scrollableView = header;
    } else {
      scrollableView = header.findViewWithTag(targetTag);
    }

    // Checking the resID tag first keeps a second call from attaching another coordinator to the
    // same view.
    if (scrollableView != null && scrollableView.getTag(resID) == null) {
      IScrollCoordinator scrollCoordinatorBridge =
          ScrollCoordinatorUtil.factory(scrollableView);
      if (scrollCoordinatorBridge != null) {
        scrollableView.setTag(resID, scrollCoordinatorBridge);
        scrollCoordinatorBridge.hookupScroll(data);
      } else {
        return false;
      }
    } else {
      return false;
    }

    return true;
  }

  /**
   * True only while the header is partly moved: with maxOffset 200, Y -50 gives true, while Y 0 or
   * -200 gives false.
   */
  public static boolean needSnap(View view, int maxOffset) {

    int currentOffset = (int) Math.abs(view.getY());

    return currentOffset > 0 && currentOffset < maxOffset;
  }

  public static void setInitialScrollPosition(View header,
      View scrollContainer, String targetTag) {

    if (header == null || scrollContainer == null || TextUtils.isEmpty(targetTag)) {
      return;
    }
    View scrollableView;

    // Check scrollContainer tag first
    if (targetTag.equals(scrollContainer.getTag())) {
      scrollableView = scrollContainer;
    } else {
      scrollableView = scrollContainer.findViewWithTag(targetTag);
    }

    // Only a ReactScrollView is adjusted; a RecyclerView or a missing view is left alone.
    if (scrollableView instanceof ReactScrollView) {
      scrollableView.getViewTreeObserver()
          .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              // The listener removes itself first, so it runs only once. Returning false cancels
              // the draw pass in which it runs.
              scrollableView.getViewTreeObserver().removeOnPreDrawListener(this);

              // An existing scroll position is kept; only a view still at the top is moved.
              if (scrollableView.getScrollY() <= 0) {
                scrollableView.setScrollY((int) Math.abs(header.getY()));
              }

              return false;
            }
          });
    }
  }

  /**
   * Returns the distance to the nearer end, using integer half of maxOffset: with maxOffset 200, Y
   * -120 gives 120 >= 100, so 200 - 120 = 80, while Y -60 gives 0 - 60 = -60.
   */
  public static int snapOffsetY(View view, int maxOffset) {

    float currentOffset = Math.abs(view.getY());

    return (int) (((int) currentOffset >= maxOffset / 2 ? maxOffset : 0.0F) - currentOffset);
  }

  public static void syncScrollableInOtherTabs(View scrollContainer, ArrayList<Object> childs) {
    if ( scrollContainer == null || childs == null ){
      return;
    }

    // The raw cast means each element must be a String; any other element fails the cast when the
    // loop reads it.
    for ( String child : (ArrayList<String>) (ArrayList) childs ){
      View view;
      if ( child.equals(scrollContainer.getTag())){
        view = scrollContainer;
      }else {
        view = scrollContainer.findViewWithTag(child);
      }

      if ( view != null ){
        // Views that hookUpScroll never hooked carry no coordinator and are skipped.
        IScrollCoordinator scrollCoordinatorBridge = (IScrollCoordinator) view.getTag(resID);

        if ( scrollCoordinatorBridge != null ){
          scrollCoordinatorBridge.matchWithHeader();
        }

      }
    }

  }
}
