/*
 * Hosts the page for setting or resetting a password. It builds the same password component as the
 * check activity, injects itself, which fills userInfo, and shows a reset view built from the
 * phone, verification code and old password it holds. Those three fields stay null unless a
 * subclass fills them before the content is created.
 */
package com.dalveren.app.ui.auth.password;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class SetNewPasswordActivity extends BaseActivity2 implements Provider2<CheckPasswordComponent> {
    String phone;
    String verificationCode;
    String oldPassword;
    UserInfo userInfo;
    private CheckPasswordComponent component;

    @Override
    public CheckPasswordComponent get() {
        return this.component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        PasswordComponentImpl.PasswordComponentBuilder componentBuilder = PasswordComponentImpl.builder();
        componentBuilder.userComponent(userComponent);
        componentBuilder.activityModule(new ActivityModule(this));
        this.component = componentBuilder.build();
        this.component.injectSetNewPasswordActivity(this);
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public String getPageName() {
        return "my_profile_add_password";
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig builder) {
        builder.setType(1);
        builder.setMenuRes(0);
        // Either password flag picks the reset title; only a user with neither sees the
        // set-new-password title.
        if (this.userInfo.loginHasPassword() || this.userInfo.hasPassword()) {
            builder.setTitleRes(com.dalveren.co.R.string.sp_label_reset_password);
        } else {
            builder.setTitleRes(com.dalveren.co.R.string.sp_set_new_password);
        }
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        // Any of the three values may be null here and is passed on as it is.
        setMainView(ResetPasswordViewImpl.build(this, this.phone, this.verificationCode, this.oldPassword));
    }
}
