/*
 * Concrete TutorialItemView that inflates tutorial_item_layout into itself. build constructs the
 * view, registers it as a view-change listener, then calls onFinishInflate. Its single inflation
 * triggers onViewChanged, which binds the image and button, attaches the start handler and hides
 * the button.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialItemViewImpl extends TutorialItemView implements HasViews, OnViewChangedListener {

  private boolean initialized_ = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public TutorialItemViewImpl(Context context) {
    super(context);
    init_();
  }

  public static TutorialItemView build(Context context) {
    TutorialItemViewImpl instance = new TutorialItemViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Registration targets whichever notifier is current, so viewNotifier is installed around it
    // and the caller's notifier put back afterwards.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!initialized_) {
      initialized_ = true;
      inflate(getContext(), R.layout.tutorial_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The image id comes from com.facebook.R, so the layout's image view must use that id or
    // imageView stays null.
    imageView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.image);
    actionButton = (Button) hasViews.internalFindViewById(R.id.btn);
    if (actionButton != null) {
      actionButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onStartClicked();
            }
          });
    }
    // Runs after the button is bound, since configureButton uses actionButton with no null check.
    configureButton();
  }
}
