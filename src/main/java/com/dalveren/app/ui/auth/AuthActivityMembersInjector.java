/*
 * Fills the userInfo field of an AuthActivity for Dagger. injectMembers asks the stored provider
 * for a UserInfo and hands it to the static injectUserInfo, which assigns the field directly.
 */
package com.dalveren.app.ui.auth;

import com.dalveren.app.appuser.UserInfo;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivityMembersInjector implements MembersInjector<AuthActivity> {
    private final Provider<UserInfo> userInfoProvider;

    public AuthActivityMembersInjector(Provider<UserInfo> userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<AuthActivity> create(Provider<UserInfo> userInfoProvider) {
        return new AuthActivityMembersInjector(userInfoProvider);
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        // The provider's get runs on every injection, so whether activities share one UserInfo
        // depends on that provider's scope.
        injectUserInfo(instance, userInfoProvider.get());
    }

    public static void injectUserInfo(AuthActivity authActivity, UserInfo userInfo) {
        authActivity.userInfo = userInfo;
    }
}
