/*
 * Builds the network-error view for dynamic React screens by inflating its layout into itself and
 * binding the base class's fields and click handlers. init registers this instance as a listener
 * on its own notifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged to look up the views, wire retry, back and cancel, and refresh their visibility.
 * Because the view is made in code, the create factories call onFinishInflate themselves; the
 * constructors alone leave the fields unset.
 */
package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicRnViewFactory extends BaseErrorView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by a factory
     * and by the framework.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static BaseErrorView create(Context context) {
        DynamicRnViewFactory instance = new DynamicRnViewFactory(context);
        // A view built in code gets no onFinishInflate from the framework, so the factory calls it
        // to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    public static BaseErrorView create(Context context, boolean useStatus) {
        DynamicRnViewFactory instance = new DynamicRnViewFactory(context, useStatus);
        instance.onFinishInflate();
        return instance;
    }

    public DynamicRnViewFactory(Context context) {
        super(context);
        init();
    }

    public DynamicRnViewFactory(Context context, boolean useStatusBarInset) {
        super(context, useStatusBarInset);
        init();
    }

    private void init() {
        // Registration goes to whichever notifier is current, so this one is swapped in for the
        // call and the previous one restored right after, leaving other views' notifiers
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.rn_dynamic_network_error_layout, this);
            // Triggers onViewChanged with this view as the lookup source, now that the children
            // exist.
            this.viewNotifier.notifyViewChanged(this);
        }
        // Reached on every call, including a guarded repeat that skips inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBarContainer = (ViewGroup) hasViews.internalFindViewById(R.id.actionBarContainer);
        this.backButton = (ImageButton) hasViews.internalFindViewById(R.id.backButton);
        this.tvErrorTitle = (TextView) hasViews.internalFindViewById(R.id.tvErrorTitle);
        this.tvErrorMessage = (TextView) hasViews.internalFindViewById(R.id.tvErrorMessage);
        this.errorIcon = (ImageView) hasViews.internalFindViewById(R.id.errorIcon);
        this.cancelButton = (Button) hasViews.internalFindViewById(R.id.cancelButton);

        // The retry button has no field; it is looked up only to attach the listener, and a layout
        // without it simply gets no retry action.
        View _childView = hasViews.internalFindViewById(R.id.retryButton);
        if (_childView != null) {
            _childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry is reported to the base class callback rather than handled here.
                    DynamicRnViewFactory.this.notifyCallback();
                }
            });
        }

        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRnViewFactory.this.onBackAction();
                }
            });
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRnViewFactory.this.onCancelAction();
                }
            });
        }

        // Runs last, so the back and cancel buttons are already assigned when their visibility is
        // set.
        this.updateBackCancelVisibility();
    }
}
