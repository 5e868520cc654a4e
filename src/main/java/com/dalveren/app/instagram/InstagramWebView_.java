package com.dalveren.app.instagram;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Instagram sign-in page's view built in code: its web view comes from instagram_web_view,
 * then the view sets the page's client on it.
 */
public final class InstagramWebView_ extends InstagramWebView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static InstagramWebView build(Context context) {
    InstagramWebView_ instance = new InstagramWebView_(context);
    instance.onFinishInflate();
    return instance;
  }

  public InstagramWebView_(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.instagram_web_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.webView = hasViews.internalFindViewById(R.id.webView);
    configureWebView();
  }
}
