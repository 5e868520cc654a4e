/*
 * Generated view subclass that inflates the tab layout once, binds the tab view and then starts
 * the tabs. During construction, init_ registers this object with its own notifier.
 * onFinishInflate inflates the layout and fires that notifier, whose onViewChanged binds tabView
 * and runs setupTabs. build is the entry point for views made in code, since it forces
 * onFinishInflate.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentTabLayoutImpl
    extends CommentTabLayout
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Calling onFinishInflate here means a view built from code is inflated and set up before it is
   * returned.
   */
  public static CommentTabLayout build(Context context, int shopId, long feedId, int selectedTabIndex) {
    CommentTabLayoutImpl instance = new CommentTabLayoutImpl(context, shopId, feedId, selectedTabIndex);
    instance.onFinishInflate();
    return instance;
  }

  public CommentTabLayoutImpl(Context context, int shopId, long feedId, int selectedTabIndex) {
    super(context, shopId, feedId, selectedTabIndex);
    init_();
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second onFinishInflate from inflating the layout again and running
    // setupTabs twice.
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), (R.layout.material_tab_layout), this);
      onViewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The static notifier is swapped in only while this listener registers, then the previous one
    // is put back.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // tabView must be bound before setupTabs, which uses it at once.
    this.tabView = hasViews.internalFindViewById(R.id.tabView);
    setupTabs();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }
}
