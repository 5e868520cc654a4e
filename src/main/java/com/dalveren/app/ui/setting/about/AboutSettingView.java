/*
 * Wires the about screen's clickable views to AboutView handlers once the view reports its child
 * views. The constructor registers this view as a listener on its own notifier. The first
 * onFinishInflate fires that notifier, and onViewChanged then looks up the cache, update and logo
 * views and attaches listeners to them. No layout is inflated here, so those views must already be
 * children when onFinishInflate first runs.
 */
package com.dalveren.app.ui.setting.about;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutSettingView extends AboutView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static AboutView build(Context context) {
        // The view is created in code rather than from XML, so onFinishInflate is called by hand.
        // Without this call the listeners would never be attached.
        AboutSettingView aboutView = new AboutSettingView(context);
        aboutView.onFinishInflate();
        return aboutView;
    }

    public AboutSettingView(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous one
        // so that any notifier already active is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the listeners attach only on the first call. Later calls still reach
        // super.onFinishInflate.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View clearCacheView = hasViews.internalFindViewById(R.id.clearCacheTextView);
        View versionUpdateView = hasViews.internalFindViewById(R.id.versionUpdateTextView);
        View logoView = hasViews.internalFindViewById(R.id.imvShopeeLogo);
        // A lookup returns null when its id is not present, and that view is then left without a
        // listener.
        if (clearCacheView != null) {
            clearCacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView.this.onClearCacheClick();
                }
            });
        }
        if (versionUpdateView != null) {
            versionUpdateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView.this.onCheckUpdateClick();
                }
            });
        }
        if (logoView != null) {
            logoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AboutSettingView.this.openAppInfoSettings();
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });
        }
    }
}
