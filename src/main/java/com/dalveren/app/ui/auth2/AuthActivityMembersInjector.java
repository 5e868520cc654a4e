package com.dalveren.app.ui.auth2;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class AuthActivityMembersInjector implements MembersInjector<AuthBaseActivity> {
    /**
     * Assigns the navigator field directly. It is static, so no injector instance is needed.
     */
    public static void injectCurrentState(AuthBaseActivity authBaseActivity, Navigator navigator) {
        authBaseActivity.navigator = navigator;
    }
}
