package com.dalveren.app.ui.auth;

import com.dalveren.app.appuser.UserInfo;
import dagger.MembersInjector;

public final class UserInfoMembersInjector implements MembersInjector<AuthActivity> {
    /**
     * Assigns the field directly, so userInfo in AuthActivity cannot be private.
     */
    public static void injectUserInfo(AuthActivity authActivity, UserInfo userInfo) {
        authActivity.userInfo = userInfo;
    }
}
