package com.dalveren.app.ui.auth2;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivityMembersInjector implements MembersInjector<AuthBaseActivity> {
    private final Provider<Navigator> currentStateProvider;

    public AuthActivityMembersInjector(Provider<Navigator> currentStateProvider) {
        this.currentStateProvider = currentStateProvider;
    }

    public static MembersInjector<AuthBaseActivity> create(Provider<Navigator> currentStateProvider) {
        return new AuthActivityMembersInjector(currentStateProvider);
    }

    @Override
    public void injectMembers(AuthBaseActivity instance) {
        injectCurrentState(instance, currentStateProvider.get());
    }

    /**
     * Assigns the navigator field directly. It is static, so no injector instance is needed.
     */
    public static void injectCurrentState(AuthBaseActivity authBaseActivity, Navigator navigator) {
        authBaseActivity.navigator = navigator;
    }
}
