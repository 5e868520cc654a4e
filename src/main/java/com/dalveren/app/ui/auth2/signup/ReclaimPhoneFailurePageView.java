/*
 * Builds the reclaim-phone failure page in code: create() constructs the view, whose constructor
 * registers it with its own OnViewChangedNotifier, then calls onFinishInflate(), which inflates
 * the layout once and notifies that helper so onViewChanged() can call bindPhoneMessage() on the
 * inflated views.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReclaimPhoneFailurePageView extends DelinkPhoneView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Without the explicit onFinishInflate() call the layout is never inflated and
     * bindPhoneMessage() never runs.
     */
    public static DelinkPhoneView create(Context context, UserData userData) {
        ReclaimPhoneFailurePageView reclaimPhoneFailurePageView = new ReclaimPhoneFailurePageView(context, userData);
        reclaimPhoneFailurePageView.onFinishInflate();
        return reclaimPhoneFailurePageView;
    }

    public ReclaimPhoneFailurePageView(Context context, UserData userData) {
        super(context, userData);
        bindAnnotations();
    }

    private void bindAnnotations() {
        // Swaps in this view's helper only while registering, then restores the previous notifier
        // so registrations made elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public void onFinishInflate() {
        // The guard keeps the layout from being added twice if onFinishInflate() runs again.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.reclaim_phone_failure_page_view, this);
            this.annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        bindPhoneMessage();
    }
}
