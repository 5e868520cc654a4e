/*
 * ErrorView built in code through create(). The constructor registers the view as a listener on
 * its own notifier. The first onFinishInflate then inflates error_layout into the view and fires
 * onViewChanged. That callback looks up the message text and back button, wires the action button
 * to the callback and the back button to finishing the activity, and sets the retry message.
 */
package com.dalveren.app.ui.error;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericErrorView extends ErrorView
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so later calls neither inflate nor bind again.
   */
  private boolean initialized = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public GenericErrorView(Context context) {
    super(context);
    init();
  }

  public static ErrorView create(Context context) {
    GenericErrorView errorView = new GenericErrorView(context);
    // Called by hand because a view created in code gets no onFinishInflate from the framework, so
    // nothing else would trigger the inflate-and-bind step.
    errorView.onFinishInflate();
    return errorView;
  }

  private void init() {
    // This instance's notifier is current only during registration, so the listener attaches to
    // it, and the previous notifier is put back for its owner.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.error_layout, this);
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    messageText = (TextView) hasViews.internalFindViewById(R.id.error_text);
    backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
    // This id comes from com.facebook.R. When the layout has no view with that id, no click
    // handler is attached.
    View view_button = hasViews.internalFindViewById(com.facebook.R.id.button);
    if (view_button != null) {
      view_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GenericErrorView.this.notifyCallback();
        }
      });
    }
    if (backButton!= null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GenericErrorView.this.finishActivity();
        }
      });
    }
    // Runs after the lookups so that messageText is already assigned. If error_layout lacked
    // error_text, this call would throw a NullPointerException.
    showRetryLabel();
  }

}
