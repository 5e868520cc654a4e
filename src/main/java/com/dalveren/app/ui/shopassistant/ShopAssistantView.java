/*
 * Builds the shop assistant view in code and fires the AndroidAnnotations view-changed hook once,
 * so setupViews runs after construction. build calls onFinishInflate itself because the view is
 * not inflated from XML.
 */
package com.dalveren.app.ui.shopassistant;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopAssistantView extends ShopAssistantBaseView
    implements HasViews, OnViewChangedListener {
  private boolean initialized = false;
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  public ShopAssistantView(Context context) {
    super(context);
    init();
  }

  public static ShopAssistantBaseView build(Context context) {
    ShopAssistantView instance = new ShopAssistantView(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init() {
    // Registration goes to whichever notifier is current, so this view's own notifier is swapped
    // in around it and the previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    minHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp60);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps setupViews from running a second time if onFinishInflate is called again.
    if (!initialized) {
      initialized = true;
      viewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setupViews();
  }
}
