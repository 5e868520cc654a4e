/*
 * Binds a horizontally scrolling edit toolbar to its layout using AndroidAnnotations view
 * notification. The constructor registers this view as a listener on its own notifier. The first
 * onFinishInflate then inflates edit_toolbar_layout into the view and fires that notifier, and the
 * callback looks up the container and calls populateItems.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditToolbar_
    extends com.dalveren.app.ui.image.editor.ImageTabStrip
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout twice if onFinishInflate runs more than once.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public EditToolbar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Swaps in this view's notifier so the registration lands on it, then restores the previous
    // one so other views are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      HorizontalScrollView.inflate(getContext(), R.layout.edit_toolbar_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    itemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.container));
    populateItems();
  }
}
