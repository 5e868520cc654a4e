package com.dalveren.app.ui.auth2.apple;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The Sign in with Apple page ({@link AppleAuthView}), started for result by
 * {@link AppleAuthResultParser#startAppleLogin}; it ends with the Apple sign-in result.
 */
public class AppleLoginActivity extends BaseActivity2 implements Provider2<AppleAuthContract> {
    private AppleAuthContract component;

    @Override
    public AppleAuthContract get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = AppleLoginComponentImpl.builder()
                .userComponent(userComponent)
                .activity(new ActivityModule(this))
                .build();
        // The component injects the whole activity here.
        component.onAppleLayoutDetached(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        AppleAuthView view = AppleAuthLayout.build(this);
        component.onAppleLayoutAttached(view);
        setMainView(view);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_apple);
    }
}
