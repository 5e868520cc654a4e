/*
 * Hosts the screen that asks the user to confirm the current password. It builds the password
 * component from the user component and an activity module bound to itself, injects itself, and
 * then sets a CheckPasswordViewImpl as its main view. The stored component is what get() hands
 * back to views that look it up through their context.
 */
package com.dalveren.app.ui.auth.password;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class CheckPasswordActivity extends BaseActivity2 implements Provider2<CheckPasswordComponent> {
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
        // Stored before the view exists, so that get() can return it once the view asks for it.
        this.component = componentBuilder.build();
        this.component.injectCheckPasswordActivity(this);
    }

    @Override
    public String getPageName() {
        return "change_password";
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig builder) {
        builder.setType(1);
        builder.setTitleRes(com.dalveren.co.R.string.sp_verify_password);
        builder.setMenuRes(0);
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        setMainView(CheckPasswordViewImpl.create(this));
    }
}
