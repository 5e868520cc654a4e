/*
 * Builds the home screen as a view made in code. create constructs it, which registers the view as
 * a listener on its own notifier, then calls onFinishInflate to load the layout once and notify
 * that listener. The tab view, bottom navigation, frame and shadow fields are then bound before
 * onViewsReady runs.
 */
package com.dalveren.app.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.ui.home.bottom.BottomNavView;
import com.dalveren.app.ui.home.handler.FabMenuHandler;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.handler.TooltipHandler;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeViewImpl extends HomeFragment
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public HomeViewImpl(
      Context context,
      String stateVisible,
      FabMenuHandler fab_menu_handler,
      TooltipHandler tooltip_handler,
      TabIconHandler tab_icon_handler) {
    super(context, stateVisible, fab_menu_handler, tooltip_handler, tab_icon_handler);
    initViewNotifier();
  }

  private void initViewNotifier() {
    // Registration goes to whichever notifier is current, so this instance's notifier is swapped
    // in, the view is registered, and the previous notifier is restored so other views keep
    // theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static HomeFragment create(
      Context context,
      String state_visible,
      FabMenuHandler fab_menu_handler,
      TooltipHandler tooltip_handler,
      TabIconHandler tab_icon_handler) {

    HomeViewImpl homeView =
        new HomeViewImpl(
            context, state_visible, fab_menu_handler, tooltip_handler, tab_icon_handler);
    // The view is built in code rather than from XML, so inflation is started here by hand.
    homeView.onFinishInflate();
    return homeView;
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    return findViewById(viewId);
  }

  @Override
  public void onFinishInflate() {
    // The flag means the layout is added only on the first call; later calls go straight to super.
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.sp_home_view, this);
      // Runs after inflation so the id lookups in onViewChanged can find the layout's children.
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabView = (TabView) hasViews.internalFindViewById(R.id.sp_home_tab_view);
    bottomNavView = (BottomNavView) hasViews.internalFindViewById(R.id.sp_bottom_navigation_layout);
    frame = hasViews.internalFindViewById(R.id.frame);
    shadowView = hasViews.internalFindViewById(R.id.shadow_view);
    // Called only after all four fields are assigned.
    onViewsReady();
  }
}
