package com.dalveren.app.ui.auth;

import com.dalveren.app.appuser.UserInfo;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoMembersInjector implements MembersInjector<AuthActivity> {
    private final Provider<UserInfo> userInfoProvider;

    public UserInfoMembersInjector(Provider<UserInfo> userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<AuthActivity> create(Provider<UserInfo> userInfoProvider) {
        return new UserInfoMembersInjector(userInfoProvider);
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        injectUserInfo(instance, userInfoProvider.get());
    }

    /**
     * Assigns the field directly, so userInfo in AuthActivity cannot be private.
     */
    public static void injectUserInfo(AuthActivity authActivity, UserInfo userInfo) {
        authActivity.userInfo = userInfo;
    }
}
