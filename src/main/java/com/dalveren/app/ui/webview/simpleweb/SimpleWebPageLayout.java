/*
 * Builds the web page view in code. create constructs the layout and calls onFinishInflate, which
 * inflates simple_web_page_layout into this frame once and notifies the listener registered in
 * init. onViewChanged then looks up the web view, error view, progress bar and navigation buttons,
 * and sends their clicks to the container's back, forward and refresh handlers. Last it calls
 * onViewsBound, by which point all fields are assigned.
 */
package com.dalveren.app.ui.webview.simpleweb;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleWebPageLayout extends SimpleWebContainer
    implements HasViews, OnViewChangedListener {

  private boolean hasInflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public SimpleWebPageLayout(Context context) {
    super(context);
    init();
  }

  public static SimpleWebContainer create(Context context) {
    SimpleWebPageLayout view = new SimpleWebPageLayout(context);
    // The view is built in code rather than inflated from XML, so this explicit call is what
    // triggers inflation and view binding.
    view.onFinishInflate();
    return view;
  }

  private void init() {
    // This view's notifier is swapped in only long enough to register this listener. The previous
    // notifier is then restored, so other views keep their own registrations.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The hasInflated flag stops a second call, such as the framework's own, from inflating the
    // layout twice and rebinding.
    if (!hasInflated) {
      hasInflated = true;
      FrameLayout.inflate(getContext(), R.layout.simple_web_page_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    forwardButton = (ImageButton) hasViews.internalFindViewById(R.id.forward_button);
    backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
    webView = (WebView) hasViews.internalFindViewById(R.id.webView);
    errorView = (WebPageErrorView) hasViews.internalFindViewById(R.id.error);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
    View refreshButton = hasViews.internalFindViewById(R.id.refresh_button);
    // Each button is wired only if the inflated layout contains it, so missing buttons are skipped
    // rather than failing.
    if (backButton != null) {
      backButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SimpleWebPageLayout.this.onBackClicked();
        }
      });
    }
    if (forwardButton != null) {
      forwardButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SimpleWebPageLayout.this.onForwardClicked();
        }
      });
    }
    if (refreshButton != null) {
      refreshButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SimpleWebPageLayout.this.onRefreshClicked();
        }
      });
    }
    onViewsBound();
  }
}
