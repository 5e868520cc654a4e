/*
 * Builds a FeatureToggleView in code. The constructor registers the instance as a listener on its
 * own notifier. create then calls onFinishInflate by hand, which inflates the layout into this
 * view once and notifies, so onViewChanged wires the reset button and initializes the list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeatureToggleView2 extends FeatureToggleView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    public void onViewChanged(HasViews hasViews) {
        // If the layout has no btnReset, no click handler is set, but initList still runs.
        View findCachedViewById = hasViews.internalFindViewById(R.id.btnReset);
        if (findCachedViewById != null) {
            findCachedViewById.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    FeatureToggleView2.this.refreshList();
                }
            });
        }
        initList();
    }

    public static FeatureToggleView create(Context context) {
        FeatureToggleView2 instance = new FeatureToggleView2(context);
        // The view is built in code rather than inflated from XML, so the framework never calls
        // onFinishInflate; it is called here to load the layout.
        instance.onFinishInflate();
        return instance;
    }

    public FeatureToggleView2(Context context) {
        super(context);
        initViewState();
    }

    private void initViewState() {
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    public void onFinishInflate() {
        // The flag makes repeat calls skip inflation, so a second call only reaches
        // super.onFinishInflate and the layout is not added twice.
        if (!this.initialized) {
            this.initialized = true;
            LinearLayout.inflate(getContext(), R.layout.config_feature_toggle_layout, this);
            this.viewState.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }
}
