/*
 * AndroidAnnotations subclass of FollowTab that inflates follow_tab_layout into itself, binds the
 * web view and the login prompt, and then calls setup. The FollowTab constructor injects
 * dependencies first, and init then registers this object with its own notifier. build calls
 * onFinishInflate, which inflates the layout once and has the notifier call onViewChanged.
 */
package com.dalveren.app.ui.home.follow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.co.R;

public final class FollowTab_ extends FollowTab
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean inflated = false;

  private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public FollowTab_(Context context) {
    super(context);
    init();
  }

  public static FollowTab build(Context context) {
    FollowTab_ tab = new FollowTab_(context);
    tab.onFinishInflate();
    return tab;
  }

  /**
   * Swaps in this instance's notifier only while registering, then puts the previous global
   * notifier back.
   */
  private void init() {
    org.androidannotations.api.view.OnViewChangedNotifier oldNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      LinearLayout.inflate(getContext(), R.layout.follow_tab_layout, this);
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // setup comes after both lookups because it configures both views.
    webPageView = (CacheWebView) hasViews.internalFindViewById(R.id.webPageView);
    askLoginView = (LoginPromptView) hasViews.internalFindViewById(R.id.ask_login_view);
    setup();
  }
}
