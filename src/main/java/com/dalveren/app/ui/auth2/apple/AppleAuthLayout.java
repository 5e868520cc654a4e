/*
 * A code-built view that inflates the Apple auth layout into itself and binds its WebView. The
 * constructor registers the view as a listener on its own notifier. onFinishInflate then inflates
 * the layout once and fires that notifier, whose callback looks up the WebView and configures it.
 * build calls onFinishInflate explicitly because a view constructed in code does not get that
 * callback the way an XML-inflated view does.
 */
package com.dalveren.app.ui.auth2.apple;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppleAuthLayout extends AppleAuthView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public AppleAuthLayout(Context context) {
        super(context);
        injectViews();
    }

    public static AppleAuthView build(Context context) {
        AppleAuthLayout appleAuthLayout = new AppleAuthLayout(context);
        appleAuthLayout.onFinishInflate();
        return appleAuthLayout;
    }

    @Override
    public void onFinishInflate() {
        // This flag keeps a repeated onFinishInflate from inflating the layout a second time and
        // rebinding the WebView.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.apple_auth_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is the point where webView gets assigned, so configureWebView must not run before
        // it.
        this.webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        configureWebView();
    }

    private void injectViews() {
        // Register this view for change notifications through its own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}
