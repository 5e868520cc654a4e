/*
 * Concrete PerformanceSettingsView that inflates performance_layout into itself and hooks its two
 * clickable rows to the superclass handlers. The constructor registers this view as a listener on
 * its own notifier. build then calls onFinishInflate, which inflates the layout and fires that
 * notifier. onViewChanged then attaches the click listeners and calls updateViews. A view made
 * with the constructor alone has no children until onFinishInflate runs.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.performance;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerformanceSettingsView_ extends PerformanceSettingsView implements HasViews, OnViewChangedListener
{
    /**
     * Records whether the layout has already been added, so a second onFinishInflate call does not
     * add a duplicate set of children.
     */
    private boolean inflated;
    private final OnViewChangedNotifier viewHelper;
    
    public PerformanceSettingsView_(final Context context) {
        super(context);
        this.inflated = false;
        this.viewHelper = new OnViewChangedNotifier();
        this.init();
    }
    
    public static PerformanceSettingsView build(final Context context) {
        final PerformanceSettingsView_ performanceView = new PerformanceSettingsView_(context);
        performanceView.onFinishInflate();
        return performanceView;
    }
    
    private void init() {
        // Registering while viewHelper is current attaches this listener to viewHelper only. The
        // previous notifier is put back right after.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        return this.findViewById(n);
    }
    
    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then bind the views
        if (!this.inflated) {
            this.inflated = true;
            // Passing this as the root attaches the inflated children directly to this view.
            LinearLayout.inflate(this.getContext(), R.layout.performance_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        // The superclass callback runs on every call, whether or not this call inflated.
        super.onFinishInflate();
    }
    
    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Either view may be absent from the layout. A missing one just gets no click listener,
        // and no error is raised.
        final View disableImagesView = hasViews.internalFindViewById(R.id.rn_disable_images);
        final View slowTrafficView = hasViews.internalFindViewById(R.id.slow_traffic);
        if (disableImagesView != null) {
            disableImagesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PerformanceSettingsView_.this.onDisableImagesClicked();
                }
            });
        }
        if (slowTrafficView != null) {
            slowTrafficView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PerformanceSettingsView_.this.onSlowTrafficClicked();
                }
            });
        }
        // Runs after the listeners are set, so the rows show their initial state as soon as the
        // views are bound.
        this.updateViews();
    }
}
