/*
 * Builds a LogDetailView for one tag in code. The constructor passes the tag up and registers this
 * view on its own notifier, and create inflates the layout once through onFinishInflate. The
 * resulting onViewChanged calls initViews.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FzLoggerDetailView extends LogDetailView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public FzLoggerDetailView(Context context, String tag) {
        // The tag reaches the superclass before the listener is registered.
        super(context, tag);
        this.setUpViewHelper();
    }

    public static LogDetailView create(Context context, String tag) {
        FzLoggerDetailView instance = new FzLoggerDetailView(context, tag);
        instance.onFinishInflate();
        return instance;
    }

    private void setUpViewHelper() {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public Object getTag() {
        return super.getLogTag();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating again.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(this.getContext(), R.layout.fz_logger_detail_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }

        // This is reached on every call, so the superclass's onFinishInflate always runs.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initViews();
    }
}
