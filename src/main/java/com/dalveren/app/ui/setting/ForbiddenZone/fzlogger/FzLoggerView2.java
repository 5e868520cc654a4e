/*
 * Builds a FzLoggerView in code. The constructor registers this view on its own notifier, create
 * runs onFinishInflate to inflate the layout once, and the resulting onViewChanged calls setup.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FzLoggerView2 extends FzLoggerView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public FzLoggerView2(Context context) {
        super(context);
        this.setUpViewHelper();
    }

    /**
     * Calls onFinishInflate itself, because a view built with new is not inflated from XML.
     */
    public static FzLoggerView create(Context context) {
        FzLoggerView2 instance = new FzLoggerView2(context);
        instance.onFinishInflate();
        return instance;
    }

    private void setUpViewHelper() {
        // The listener registers on the current notifier, so this view's notifier is made current
        // just for that call.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflation if onFinishInflate is called again.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.fz_logger_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setup();
    }
}
