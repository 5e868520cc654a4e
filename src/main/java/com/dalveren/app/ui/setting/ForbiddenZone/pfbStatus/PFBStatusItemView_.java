/*
 * Concrete PfbStatusView that fills in its colors and child views so that setStatusView can be
 * called on it. The constructor resolves four colors from resources and registers this view on its
 * own notifier. build then calls onFinishInflate, which inflates pfb_status_item_layout into this
 * view and fires the notifier. onViewChanged then stores the child views in the inherited fields.
 * Until that inflation happens, those fields are null.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PFBStatusItemView_ extends PfbStatusView implements HasViews, OnViewChangedListener
{
    /**
     * Set on the first inflation. Later onFinishInflate calls then skip adding the layout again.
     */
    private boolean injected;
    private final OnViewChangedNotifier viewHelper;
    
    public PFBStatusItemView_(final Context context) {
        super(context);
        this.injected = false;
        this.viewHelper = new OnViewChangedNotifier();
        this.init();
    }
    
    public static PfbStatusView build(final Context context) {
        final PFBStatusItemView_ pfbStatusItemView = new PFBStatusItemView_(context);
        pfbStatusItemView.onFinishInflate();
        return pfbStatusItemView;
    }
    
    private void init() {
        // While viewHelper is current, the registration below attaches this listener to it alone.
        // The previous notifier is restored at the end.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved through ContextCompat before inflation. They are in place before any
        // status is shown, and the superclass reads them on each update.
        super.failedColor = ContextCompat.getColor(this.getContext(), R.color.red_light);
        super.successColor = ContextCompat.getColor(this.getContext(), R.color.media_sdk_toogle_green);
        super.infoColor = ContextCompat.getColor(this.getContext(), R.color.gray_87);
        super.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.white);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        return this.findViewById(n);
    }
    
    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then bind the views
        if (!this.injected) {
            this.injected = true;
            // Using this as the parent attaches the inflated children directly under this view.
            ViewGroup.inflate(this.getContext(), R.layout.pfb_status_item_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Each cast assumes the id maps to that widget type in the layout. A mismatch throws
        // ClassCastException, and a missing id leaves the field null.
        super.statusContainer = (ConstraintLayout)hasViews.internalFindViewById(R.id.status_container);
        super.syncTextView = (TextView)hasViews.internalFindViewById(R.id.sync_completed_textView);
        super.statusTextView = (TextView)hasViews.internalFindViewById(R.id.status_textView);
        super.statusImageView = (ImageView)hasViews.internalFindViewById(R.id.status_imageView);
        super.progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.status_progress_bar);
    }
}
