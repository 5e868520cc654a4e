package com.dalveren.app.ui.home.follow.listener;

import android.app.Activity;
import android.view.View;

/**
 * Keeps a web page's bottom above the keyboard: while the keyboard is up the page gets a bottom
 * padding of the keyboard's height, and loses it when the keyboard goes.
 */
public class WebViewLayoutAdjuster implements KeyboardListener {

    private final Activity activity;
    private final View webView;
    private final int initialBottomPadding;

    public WebViewLayoutAdjuster(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
        this.initialBottomPadding = webView.getPaddingBottom();
    }

    @Override
    public void onKeyboardShown(int height) {
        if (!activity.isFinishing()) {
            setBottomPadding(initialBottomPadding + height);
        }
    }

    @Override
    public void onKeyboardHidden() {
        setBottomPadding(initialBottomPadding);
    }

    private void setBottomPadding(int bottom) {
        webView.setPadding(webView.getPaddingLeft(), webView.getPaddingTop(), webView.getPaddingRight(), bottom);
    }
}
