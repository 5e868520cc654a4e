/*
 * Builds the tab view's content by hand. create constructs the view and then calls
 * onFinishInflate, which inflates the layout into this frame once and fires the notifier. That
 * notification reaches onViewChanged, which was registered as a listener during construction; it
 * looks up the tab view by id and runs setupTabs. The constructor alone inflates nothing, so
 * callers need create.
 */
package com.dalveren.app.ui.chat2.offer;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

public final class OfferTabViewInflater extends OfferTabView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean isInjected = false;

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public OfferTabViewInflater(Context context, int userId, int entryPoint, boolean isEditable, int source) {
    super(context, userId, entryPoint, isEditable, source);

    injectViews();
  }

  public static OfferTabView create(Context context, int userId, int entryPoint,
      boolean isEditable, int source) {
    OfferTabViewInflater view = new OfferTabViewInflater(context, userId, entryPoint, isEditable,
        source);
    view.onFinishInflate();
    return view;
  }

  private void injectViews() {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag limits inflation to one time, so a second onFinishInflate call neither adds another
    // copy of the layout nor reruns setupTabs.
    if (!isInjected) {
      isInjected = true;
      inflate(getContext(), R.layout.product_selection_layout, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    tabView = (com.ixtefen.android.uikit.tab.TabView) hasViews.internalFindViewById(R.id.tabView);
    setupTabs();
  }
}
