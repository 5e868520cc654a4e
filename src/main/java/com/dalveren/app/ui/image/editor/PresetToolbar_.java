/*
 * Binds a preset toolbar to preset_toolbar_layout through AndroidAnnotations view notification.
 * The constructor registers the view on its own notifier. The first onFinishInflate inflates the
 * layout and fires the notifier, and the callback stores the container before calling
 * afterViewBinding.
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

public final class PresetToolbar_
    extends PresetToolbarBase
    implements HasViews, OnViewChangedListener {

  /**
   * Set on first inflation so a repeated onFinishInflate does not add the layout's children again.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public PresetToolbar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Temporarily makes viewNotifier current so registerOnViewChangedListener attaches this view
    // to it rather than to another notifier, then puts the old one back.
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
      HorizontalScrollView.inflate(getContext(), R.layout.preset_toolbar_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    container = ((LinearLayout) hasViews.internalFindViewById(R.id.container));
    afterViewBinding();
  }
}
