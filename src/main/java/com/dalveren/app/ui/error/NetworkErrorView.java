/*
 * Network-error view extending ErrorView2 and built in code through create(). The constructor
 * registers the view on its own notifier. The first onFinishInflate inflates network_error_layout
 * and fires onViewChanged. That step fills backButton and actionBarContainer, wires the retry
 * button to triggerCallback and the back button to finishActivity, and then calls release().
 */
package com.dalveren.app.ui.error;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkErrorView extends ErrorView2
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so repeated calls skip inflating and binding.
   */
  private boolean initialized = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public NetworkErrorView(Context context) {
    super(context);
    init();
  }

  public static ErrorView2 create(Context context) {
    NetworkErrorView errorView = new NetworkErrorView(context);
    // Triggers the one-time inflate and binding, because a view created in code is not inflated
    // from XML.
    errorView.onFinishInflate();
    return errorView;
  }

  private void init() {
    // Registers against this view's own notifier only, then restores whichever notifier was
    // current before.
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
      // Inflates into this view as the parent before notifying, so the lookups in onViewChanged
      // can find the children.
      inflate(getContext(), R.layout.network_error_layout, this);
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
    // This id comes from com.facebook.R. The lookup yields null if the layout lacks the view.
    actionBarContainer = (ViewGroup) hasViews.internalFindViewById(com.facebook.R.id.action_bar_container);
    View view_retry_button = hasViews.internalFindViewById(R.id.retry_button);
    // Each click handler is attached only when its view exists in the layout.
    if (view_retry_button != null) {
      view_retry_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NetworkErrorView.this.triggerCallback();
        }
      });
    }
    if (backButton!= null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NetworkErrorView.this.finishActivity();
        }
      });
    }
    release();
  }

}
