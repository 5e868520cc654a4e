/*
 * Subclass of CaptchaView that inflates the verify_captcha_page_view layout into itself once and
 * then calls attachPresenter(). The constructor registers the view as a listener on its own
 * notifier. A call to onFinishInflate(), which build() makes, inflates the layout and fires that
 * notifier. The notifier calls onViewChanged, so attachPresenter runs only after the child views
 * exist.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

public final class VerifyCaptchaView_ extends CaptchaView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public VerifyCaptchaView_(Context context, String primaryValue, String secondaryValue, String trackingScenario, String useV4, boolean tertiaryValue, String scenarioV4, Boolean ignoreScenario, Boolean primary) {
        super(context, primaryValue, secondaryValue, trackingScenario, useV4, tertiaryValue, scenarioV4, ignoreScenario, primary);
        initViews();
    }

    public static CaptchaView build(Context context, String primaryValue, String secondaryValue, String trackingScenario, String useV4, boolean tertiaryValue, String scenarioV4, Boolean ignoreScenario, Boolean primary) {
        VerifyCaptchaView_ instance_ = new VerifyCaptchaView_(context, primaryValue, secondaryValue, trackingScenario, useV4, tertiaryValue, scenarioV4, ignoreScenario, primary);
        instance_.onFinishInflate();
        return instance_;
    }

    private void initViews() {
        // Temporarily makes this view's notifier current so the static registration attaches this
        // view to it. It then restores the previous notifier, so any notifier an enclosing
        // activity has set stays current.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a second onFinishInflate call skip inflation and notification, so
        // children are not added twice and attachPresenter runs once. super.onFinishInflate still
        // runs on every call.
        if (!this.hasInflated) {
            this.hasInflated = true;
            FrameLayout.inflate(getContext(), R.layout.verify_captcha_page_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        attachPresenter();
    }
}
