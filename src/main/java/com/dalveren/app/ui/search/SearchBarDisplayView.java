/*
 * Builds a SearchBarView in code by inflating search_bar_display_view into itself, binding the
 * bar's child views through the AndroidAnnotations view-changed callback, and then calling
 * onViewsBound. Touches on the tag scroll area are routed to handleTouch, so a tap there acts as a
 * click on the whole bar.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.co.R;

public final class SearchBarDisplayView extends SearchBarView
	implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean initialized = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public static SearchBarView create(Context context) {
    SearchBarDisplayView searchBarView = new SearchBarDisplayView(context);
    searchBarView.onFinishInflate();
    return searchBarView;
  }

  public SearchBarDisplayView(Context context) {
    super(context);
    init();
  }

  private void init() {
    // This view's notifier is made current only while the view registers as its listener, then the
    // previous notifier is restored.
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
    // Guarded so that inflation and binding run once, whether triggered by create or by a later
    // onFinishInflate call.
    if (!this.initialized) {
      this.initialized = true;
      inflate(getContext(), R.layout.search_bar_display_view, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    searchIcon = hasViews.internalFindViewById(R.id.search_icon);
    titleText = hasViews.internalFindViewById(R.id.title_text);
    tagContainer = hasViews.internalFindViewById(R.id.container);
    tagScrollView = hasViews.internalFindViewById(R.id.scroll);
    searchContainer = hasViews.internalFindViewById(R.id.search_container);
    // A layout without the scroll view leaves the field null, so the touch listener is attached
    // only when the view was found.
    if (tagScrollView != null) {
      tagScrollView.setOnTouchListener(
          new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              return handleTouch(v, event);
            }
          });
    }
    onViewsBound();
  }
}
