/*
 * Builds a SocialAccountsView that inflates social_accounts_setting_layout into itself and then
 * starts its presenter. build constructs the view, whose constructor registers the view as a
 * listener on its own notifier. build then calls onFinishInflate, whose first run inflates the
 * layout and notifies. As a result, onViewChanged calls initPresenter only after the child views
 * exist.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

public final class SocialAccountsView2 extends SocialAccountsView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Prevents a second inflation, and so a second initPresenter, if onFinishInflate runs again.
     */
    private boolean viewInjected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SocialAccountsView2(Context context) {
        super(context);
        initInjection();
    }

    public static SocialAccountsView build(Context context) {
        SocialAccountsView2 builder = new SocialAccountsView2(context);
        builder.onFinishInflate();
        return builder;
    }

    private void initInjection() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), R.layout.social_accounts_setting_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        // Called on every run, whether or not inflation happened.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        initPresenter();
    }

}
