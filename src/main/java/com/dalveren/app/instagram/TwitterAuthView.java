/*
 * Code-built view that inflates its own layout into itself, then uses the AndroidAnnotations
 * notifier to bind the web view and configure it. createView is the entry point, because it
 * triggers the one-time inflation that leads to onViewChanged.
 */
package com.dalveren.app.instagram;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TwitterAuthView extends InstagramWebView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TwitterAuthView(Context context) {
        super(context);
        registerViewNotifier();
    }

    public static InstagramWebView createView(Context context) {
        TwitterAuthView view = new TwitterAuthView(context);
        // Called by hand because a view created in code is never inflated from XML, so the
        // framework would not call it here.
        view.onFinishInflate();
        return view;
    }

    private void registerViewNotifier() {
        // The notifier slot is global; swap in this view's own notifier so the registration lands
        // there, then restore the previous one so other views are unaffected.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.twitter_auth_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);

        // Runs only after webView is assigned, since the configuration acts on that field.
        configureWebView();
    }
}
