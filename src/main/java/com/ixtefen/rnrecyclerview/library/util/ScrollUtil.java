/*
 * Builds scroll and layout-change events for a recycler. For registered recyclers that have a
 * layout manager, each event carries the first and last visible adapter positions and how much of
 * each row is visible, as a percent of the row's height. Visibility is measured in a window that
 * runs from the parent's stop offset down to the layout manager's height. Other recyclers get bare
 * scroll events, or no layout event at all.
 */
package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollEvent;

public class ScrollUtil {

  /**
   * Clips the row span from margin_top to margin_top + margin_bot, shifted by surfview_topY, to
   * the window, then divides by the row height margin_bot. Example: window height 1000, offset 0,
   * row top -50, height 200 gives top 0, bottom 150, 150 / 200 = 75. A zero-height row yields 0 /
   * 0.0 = NaN, which the int cast turns into 0.
   */
  public static int computeVisiblePercent(int surfview_height, int surfview_topY, int view_height,
      int margin_top, int margin_bot) {
    int max_top = Math.max(0, Math.max(surfview_topY, surfview_topY + margin_top));

    int max_bot = Math.min(surfview_topY + margin_top + margin_bot,
        Math.min(surfview_topY + view_height, surfview_height));
    double visibleHeight = Math.max(0, max_bot - max_top);
    return (int) ( (visibleHeight / (margin_bot * 1.0)) * 100);
  }
  
  
  private static int computePercentForPosition(int stopY, int position,
      LinearLayoutManager layoutManager) {
    // Positions that are not laid out, including -1 from an empty list, return null and count as 0
    // percent.
    View view = layoutManager.findViewByPosition(position);
    if (view == null) {
      return 0;
    }
    return computeVisiblePercent(layoutManager.getHeight(),
        stopY,
        layoutManager.getHeight(),
        view.getTop(),
        view.getHeight()
        );
  }

  public static ScrollEvent createLayoutChangeEvent(int resetId, String dataSourceId,
      LinearLayoutManager lm, boolean isRegistered, ReactRecyclerView recyclerView) {
    // Unlike the scroll variants, this returns null rather than a bare event when not registered
    // or when there is no layout manager.
    if (isRegistered && lm != null) {
      // Layout events carry Integer.MIN_VALUE for both dx and dy.
      return buildEvent(resetId, "didLayoutChange", Integer.MIN_VALUE, Integer.MIN_VALUE,
          dataSourceId,
          lm, recyclerView);
    } else {
      return null;
    }
  }

  public static ScrollEvent createScrollEvent(int id, int dx, int dy, String dataSourceId,
      LinearLayoutManager lm,
      boolean isRegistered, ReactRecyclerView recyclerView) {
    if (isRegistered && lm != null) {
      return buildEvent(id, "didScroll", dx, dy, dataSourceId, lm, recyclerView);
    } else {
      return ScrollEvent.obtainScroll(id, "didScroll", dx, dy);
    }
  }

  public static ScrollEvent createScrollEndEvent(int id, int dx, int dy, String dataSourceId,
      LinearLayoutManager lm, boolean isRegistered, ReactRecyclerView recyclerView) {
    if (isRegistered && lm != null) {
      return buildEvent(id, "didScrollEnd", dx, dy, dataSourceId, lm, recyclerView);
    } else {
      return ScrollEvent.obtainScroll(id, "didScrollEnd", dx, dy);
    }
  }

  private static ScrollEvent buildEvent(int id, String type, int dx, int dy, String dataSourceId,
      LinearLayoutManager lm, ReactRecyclerView recyclerView) {
    // A nested recycler with no parent callback reports zero positions and percents instead of
    // measuring anything.
    if (recyclerView.isNested() && recyclerView.getParentTopCallback() == null) {
      return ScrollEvent.obtainFull(id, type, dx, dy, dataSourceId, 0, 0, 0, 0);
    }

    int firstPosition = lm.findFirstVisibleItemPosition();
    int lastPosition = lm.findLastVisibleItemPosition();
    int parentStopY = 0;
    if (recyclerView.isNested() && recyclerView.getParentTopCallback() != null) {
      parentStopY = recyclerView.getParentTopCallback().getStopY();
    }
    int firstPercent = computePercentForPosition(parentStopY, firstPosition, lm);
    int lastPercent = computePercentForPosition(parentStopY, lastPosition, lm);

    // With a stop offset, rows at the bottom may be fully hidden. Example: if the last position
    // shows 0 percent but the one above it shows 40, the event reports that row and 40 as its last
    // entry. If every row is 0, it falls back to the plain last position.
    if (parentStopY != 0) {
      // if parent has stopping point, end position = last row that is at least partly visible
      for (int i = lastPosition; i >= firstPosition; i--) {
        int percent = computePercentForPosition(parentStopY, i, lm);
        if (percent != 0) {
          return ScrollEvent.obtainFull(id, type, dx, dy, dataSourceId, firstPosition,
              firstPercent, i, percent);
        }
      }
    }
    return ScrollEvent.obtainFull(id, type, dx, dy, dataSourceId, firstPosition, firstPercent,
        lastPosition,
        lastPercent);
  }

}
