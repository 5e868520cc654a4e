/*
 * Builds a SearchTagItemView in code: create constructs it and calls onFinishInflate, which
 * inflates search_tag_item into the view once. Then, through the view-changed callback registered
 * in the constructor, it binds the label and cross icon fields.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

public final class SearchTagItemDisplayView extends SearchTagItemView
	implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean initialized = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public SearchTagItemDisplayView(Context context) {
    super(context);
    init();
  }

  public static SearchTagItemView create(Context context) {
    SearchTagItemDisplayView view = new SearchTagItemDisplayView(context);
    view.onFinishInflate();
    return view;
  }

  private void init() {
    // Registration goes to this view's notifier because it is made current just for this call; the
    // previous notifier is put back afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!this.initialized) {
      this.initialized = true;
      inflate(getContext(), R.layout.search_tag_item, this);
      // Notifying after inflation is what fills label and crossIcon; calling setText or
      // setCrossClickListener before this point would find null fields.
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    label = hasViews.internalFindViewById(R.id.label);
    crossIcon = hasViews.internalFindViewById(R.id.cross_icon);
  }
}
