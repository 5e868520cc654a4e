/*
 * Inflates the page layout into this view and binds its children to the base view's fields. build
 * constructs the view and then calls onFinishInflate itself, because a view made with new is not
 * inflated by the framework. The first onFinishInflate inflates the layout and notifies the
 * listener registered at construction. That listener looks up the web view, error view, root,
 * progress wheel and swipe container, then calls initViews.
 */
package com.dalveren.app.web2;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.co.R;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebPageViewImpl extends WebPageView
        implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public WebPageViewImpl(Context context, ConfigurePageRequest.ConfigMessage configMessage, WebBridge bridge) {
        super(context, configMessage, bridge);
        registerViewNotifier();
    }

    public static WebPageView build(Context context, ConfigurePageRequest.ConfigMessage configMessage, WebBridge bridge) {
        WebPageViewImpl instance = new WebPageViewImpl(context, configMessage, bridge);
        instance.onFinishInflate();
        return instance;
    }

    private void registerViewNotifier() {
        // Swaps this instance's notifier in just long enough to register itself on it, then
        // restores the previous one, so other views' registrations are untouched.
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
        // Guards against inflating twice when onFinishInflate runs more than once.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.web_page_layout2, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        errorView = (WebPageErrorView) hasViews.internalFindViewById(R.id.error);
        webviewRoot = (FrameLayout) hasViews.internalFindViewById(R.id.webview_root);
        progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        swipeContainer = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        // Runs only after every child field is assigned, so initViews can use them.
        initViews();
    }
}
