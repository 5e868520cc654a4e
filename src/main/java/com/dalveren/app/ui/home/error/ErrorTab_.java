/*
 * Subclass of ErrorTab that inflates web_view_error_tab into itself, binds the button, wires its
 * click to onRetry and starts the countdown. This setup runs in onViewChanged. The notifier
 * triggers onViewChanged on the first onFinishInflate, and build calls onFinishInflate right after
 * construction.
 */
package com.dalveren.app.ui.home.error;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorTab_ extends ErrorTab implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ErrorTab_(Context context) {
        super(context);
        init();
    }

    public static ErrorTab build(Context context) {
        ErrorTab_ tab = new ErrorTab_(context);
        tab.onFinishInflate();
        return tab;
    }

    private void init() {
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Inflates only on the first call. super.onFinishInflate runs on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.web_view_error_tab, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The button id comes from the Facebook library's R class, so the layout must give the
        // button that id.
        this.button = (Button) hasViews.internalFindViewById(com.facebook.R.id.button);
        View view = this.button;
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ErrorTab_.this.onRetry();
                }
            });
        }
        // Called here so the countdown begins as soon as the views are bound.
        startCountdown();
    }
}
