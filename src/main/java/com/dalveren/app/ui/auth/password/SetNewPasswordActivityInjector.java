/*
 * Sets the single injected field of SetNewPasswordActivity, the user info that configureActionBar
 * reads to pick the title; each injectMembers call asks the provider once.
 */
package com.dalveren.app.ui.auth.password;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;

public final class SetNewPasswordActivityInjector implements MembersInjector<SetNewPasswordActivity> {
    private final Provider<UserInfo> userInfoProvider;

    public SetNewPasswordActivityInjector(Provider<UserInfo> userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<SetNewPasswordActivity> create(Provider<UserInfo> userInfoProvider) {
        return new SetNewPasswordActivityInjector(userInfoProvider);
    }

    @Override
    public void injectMembers(SetNewPasswordActivity instance) {
        setUserInfo(instance, userInfoProvider.get());
    }

    /**
     * Static so the field can be set on an instance without building the injector.
     */
    public static void setUserInfo(SetNewPasswordActivity setNewPasswordActivity, UserInfo userInfo) {
        setNewPasswordActivity.userInfo = userInfo;
    }
}
