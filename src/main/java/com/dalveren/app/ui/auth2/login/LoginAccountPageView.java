/*
 * Builds the account-login page in code. build creates the view and calls onFinishInflate itself,
 * which inflates login_account_page_view into this FrameLayout-based view once and then fires the
 * view's own notifier. That notification reaches onViewChanged, which the constructor registered.
 * onViewChanged wires the switch-to-SMS and login buttons and then calls onViewAttached.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginAccountPageView extends LoginAccountView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout and notifying listeners twice if onFinishInflate runs
     * more than once.
     */
    private boolean viewInflated;

    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static LoginAccountView build(Context context, String username, String phoneNumber, String avatarId) {
        LoginAccountPageView instance = new LoginAccountPageView(context, username, phoneNumber, avatarId);
        instance.onFinishInflate();
        return instance;
    }

    public LoginAccountPageView(Context context, final String username, final String phoneNumber, final String avatarId) {
        super(context, username, phoneNumber, avatarId);
        viewInflated = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        // init_ must follow the notifier's creation, since it registers this view on that
        // notifier.
        init_();
    }

    private void init_() {
        // Register this view for view-change callbacks on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            FrameLayout.inflate(getContext(), R.layout.login_account_page_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base class's onFinishInflate runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View btnSwitchToLoginSMS = hasViews.internalFindViewById(R.id.btnSwitchToLoginSMS);
        View btnLogin = hasViews.internalFindViewById(R.id.btnLogin);

        // Each button is bound only if the layout contains its id; a missing one is skipped rather
        // than causing a failure.
        if (btnSwitchToLoginSMS != null) {
            btnSwitchToLoginSMS.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginWithPhone();
                }
            });
        }

        if (btnLogin != null) {
            btnLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPasswordLogin();
                }
            });
        }

        // Runs after the click handlers are set, so the view is fully wired when onViewAttached
        // runs.
        onViewAttached();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
