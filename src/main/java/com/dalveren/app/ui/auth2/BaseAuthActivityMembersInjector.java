package com.dalveren.app.ui.auth2;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAuthActivityMembersInjector implements MembersInjector<AuthBaseActivity> {
    private final Provider<Navigator> navigatorProvider;

    public BaseAuthActivityMembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<AuthBaseActivity> create(Provider<Navigator> navigatorProvider) {
        return new BaseAuthActivityMembersInjector(navigatorProvider);
    }

    @Override
    public void injectMembers(AuthBaseActivity instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * Assigns the navigator field directly. It is static, so no injector instance is needed.
     */
    public static void injectNavigator(AuthBaseActivity authBaseActivity, Navigator navigator) {
        authBaseActivity.navigator = navigator;
    }
}
