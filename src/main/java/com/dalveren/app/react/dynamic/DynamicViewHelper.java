/*
 * Builds the progress view for dynamic React screens the same way: it inflates
 * rn_dynamic_progress_layout into itself once, then onViewChanged binds the progress text, bar and
 * layout plus the back and cancel buttons on the base class. The ProcessingListener goes to the
 * superclass unchanged. Views made through create are ready to use, while the constructors alone
 * only register the listener and leave binding to the first onFinishInflate call.
 */
package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.react.ReactContainerView.ProcessingListener;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicViewHelper extends ProgressView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so a second call does not add a duplicate copy of the
     * layout.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static ProgressView create(Context context, ProcessingListener baseActivity) {
        DynamicViewHelper instance = new DynamicViewHelper(context, baseActivity);
        // Called here because the framework only calls onFinishInflate for views inflated from
        // XML.
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressView create(Context context, ProcessingListener baseActivity, boolean useStatus) {
        DynamicViewHelper instance = new DynamicViewHelper(context, baseActivity, useStatus);
        instance.onFinishInflate();
        return instance;
    }

    public DynamicViewHelper(Context context, ProcessingListener baseActivity) {
        super(context, baseActivity);
        init();
    }

    public DynamicViewHelper(Context context, ProcessingListener baseActivity, boolean useStatusBarInset) {
        super(context, baseActivity, useStatusBarInset);
        init();
    }

    private void init() {
        // Swaps this view's notifier in so the static registration targets it, then restores the
        // previous one so other views keep their own.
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
            // Inflates with this view as parent, so the layout's children are added directly here.
            LinearLayout.inflate(getContext(), R.layout.rn_dynamic_progress_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvProgress = (TextView) hasViews.internalFindViewById(R.id.tvProgress);
        this.progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        this.progressLayout = (ViewGroup) hasViews.internalFindViewById(R.id.progressLayout);
        this.actionBarContainer = (ViewGroup) hasViews.internalFindViewById(R.id.actionBarContainer);
        this.backButton = (ImageButton) hasViews.internalFindViewById(R.id.backButton);
        // Field lookups are unchecked, so a missing id leaves the field null; only the two buttons
        // are null-checked before use.
        this.cancelButton = (Button) hasViews.internalFindViewById(R.id.cancelButton);

        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicViewHelper.this.onBackAction();
                }
            });
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel asks for confirmation through a dialog instead of cancelling
                    // directly, unlike the error view.
                    DynamicViewHelper.this.showCancelDialog();
                }
            });
        }

        // Called after the buttons are bound so their visibility can be set.
        this.updateBackCancelVisibility();
    }
}
