/*
 * Subclass of NewSearchView that inflates the search tab layout into itself, binds the tab view
 * and the image-search hint, and routes hint clicks to openImageSearch. The constructor registers
 * this object on a private notifier. onFinishInflate inflates once and fires that notifier, which
 * runs onViewChanged to bind views and then calls afterViews.
 */
package com.dalveren.app.ui.product.newsearch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewSearchView_ extends NewSearchView implements HasViews, OnViewChangedListener {
  /**
   * Guards inflation so that repeated onFinishInflate calls add the layout only once.
   */
  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public NewSearchView_(Context context, String keyword, SearchConfig searchConfig,
      int initialTab) {
    super(context, keyword, searchConfig, initialTab);
    init();
  }

  /**
   * Calls onFinishInflate itself, because a view built in code never receives that callback from
   * XML inflation.
   */
  public static NewSearchView build(Context context, String keyword,
      SearchConfig searchConfig, int initialTab) {
    NewSearchView_ newSearchView = new NewSearchView_(context, keyword, searchConfig,
        initialTab);
    newSearchView.onFinishInflate();
    return newSearchView;
  }

  private void init() {
    // Swaps in this view's notifier only long enough to register, then restores the previous one
    // so registrations elsewhere go to their own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onFinishInflate() {
    if (!this.alreadyInflated) {
      this.alreadyInflated = true;
      FrameLayout.inflate(getContext(), R.layout.search_tab_layout, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public void onViewChanged(HasViews hasViews) {
    this.tabView = (MaterialTabView) hasViews.internalFindViewById(R.id.tab_view);
    this.imageSearchHint = (ImageSearchHint) hasViews.internalFindViewById(R.id.imageSearchHint);
    // If the hint is absent from the layout, no click listener is attached.
    if (this.imageSearchHint != null) {
      this.imageSearchHint.setOnClickListener(new View.OnClickListener()
          {
        public void onClick(View view) {
          NewSearchView_.this.openImageSearch();
        }
      });
    }
    // Runs only after both view fields have been looked up.
    afterViews();
  }
}
