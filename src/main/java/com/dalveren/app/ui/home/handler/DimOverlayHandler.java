/*
 * Dims the action bar and the bottom tab bar by laying two click-absorbing views over the
 * activity's content frame, tinted with the caller's color. Both overlays are created on the first
 * show and reused after that. Hiding only sets them GONE. The class also reports whether the
 * overlay is showing and whether a react tag matches the home fragment's current tab.
 */
package com.dalveren.app.ui.home.handler;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeFragment;
import com.dalveren.co.R;

public class DimOverlayHandler extends BaseHandler {

  private final HomeActivity homeActivity;
  private View topOverlay;
  private View bottomOverlay;

  public DimOverlayHandler(HomeActivity homeActivity) {
    this.homeActivity = homeActivity;
  }

  /**
   * Hiding works even without a home fragment. Showing returns silently if the fragment, action
   * bar, tab bar or content frame is missing, or if the current tab is neither kind the fragment
   * reports.
   */
  public void showDimOverlay(boolean show, int color) {
    if (!show) {
      if (topOverlay != null) {
        topOverlay.setVisibility(View.GONE);
      }
      if (bottomOverlay != null) {
        bottomOverlay.setVisibility(View.GONE);
      }
      return;
    }
    HomeFragment fragment = homeActivity.getHomeController();
    if (fragment == null) {
      return;
    }
    LinearLayout actionBar = homeActivity.getActionView().getActionBar();
    View bottomTabBar = fragment.bottomTabBar;
    if (actionBar == null
        || !(fragment.isTabWithoutActionBar() || fragment.isTabWithActionBar())
        || bottomTabBar == null) {
      return;
    }
    FrameLayout contentView = (FrameLayout) homeActivity.findViewById(android.R.id.content);
    if (contentView == null) {
      return;
    }
    // Overlay sizes come from the bars' measured sizes at the time the overlay is created. Later
    // shows reuse those sizes. On tabs without an action bar the top overlay gets height 0.
    if (topOverlay == null) {
      topOverlay = View.inflate(homeActivity, R.layout.dim_overlay_layout, null);
      // Making the overlay clickable and focusable means touches on the dimmed area are consumed
      // by the overlay, not by the bar beneath it.
      topOverlay.setFocusableInTouchMode(true);
      topOverlay.setClickable(true);
      int height = fragment.isTabWithoutActionBar() ? 0 : actionBar.getMeasuredHeight();
      contentView.addView(
          topOverlay, new FrameLayout.LayoutParams(actionBar.getMeasuredWidth(), height));
    }
    if (bottomOverlay == null) {
      bottomOverlay = View.inflate(homeActivity, R.layout.dim_overlay_layout, null);
      bottomOverlay.setFocusableInTouchMode(true);
      bottomOverlay.setClickable(true);
      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(
              bottomTabBar.getMeasuredWidth(), bottomTabBar.getMeasuredHeight());
      // BOTTOM gravity pins this overlay over the tab bar. The top overlay keeps the frame's
      // default top-left placement.
      layoutParams.gravity = Gravity.BOTTOM;
      contentView.addView(bottomOverlay, layoutParams);
    }
    topOverlay.setBackgroundColor(color);
    topOverlay.setVisibility(View.VISIBLE);
    bottomOverlay.setBackgroundColor(color);
    bottomOverlay.setVisibility(View.VISIBLE);
  }

  /**
   * Only the top overlay is checked, because showDimOverlay always toggles both overlays together.
   */
  public boolean isOverlayVisible() {
    if (topOverlay != null && topOverlay.getVisibility() == View.VISIBLE) {
      return true;
    }
    return false;
  }

  public boolean isTabActive(int tabReactTag) {

    HomeFragment homeFragment = homeActivity.getHomeController();

    if (homeFragment == null) {
      return false;
    }

    // this sentinel tag is matched against the tab state instead of a real react tag
    if (tabReactTag == -99281) {
      return (homeFragment.isTabWithoutActionBar() || homeFragment.isTabWithActionBar());
    }

    // For any other tag, the result is true only when it equals the fragment's current react tag.
    return (homeFragment.getReactTag() == tabReactTag);
  }
}
