/*
 * Attaches sub_tool_menu_layout to a sub-tool menu view and hands its container to the parent
 * class. The constructor registers the view on its own notifier. The first onFinishInflate
 * inflates the layout and fires that notifier, and onViewChanged stores the LinearLayout with id
 * container and then calls afterViewBinding.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubToolMenu_
    extends com.dalveren.app.ui.image.editor.EditorContract
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public SubToolMenu_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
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
      // Inflates into this view itself, so the layout's views become its children.
      FrameLayout.inflate(getContext(), R.layout.sub_tool_menu_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    container = ((LinearLayout) hasViews.internalFindViewById(R.id.container));
    // Called only after container is assigned, so the field is already set when afterViewBinding
    // runs.
    afterViewBinding();
  }
}
