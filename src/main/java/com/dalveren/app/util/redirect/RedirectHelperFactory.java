package com.dalveren.app.util.redirect;

import com.dalveren.app.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Each get() builds a new RedirectHelper over the two navigators. */
public final class RedirectHelperFactory implements Factory<RedirectHelper> {
    private final Provider<Navigator> appNavigatorProvider;

    private final Provider<com.dalveren.navigator.Navigator> navigatorProvider;

    public RedirectHelperFactory(Provider<Navigator> appNavigatorProvider,
                                 Provider<com.dalveren.navigator.Navigator> navigatorProvider) {
        this.appNavigatorProvider = appNavigatorProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static RedirectHelperFactory create(Provider<Navigator> appNavigatorProvider,
                                               Provider<com.dalveren.navigator.Navigator> navigatorProvider) {
        return new RedirectHelperFactory(appNavigatorProvider, navigatorProvider);
    }

    @Override
    public RedirectHelper get() {
        return new RedirectHelper(appNavigatorProvider.get(), navigatorProvider.get());
    }
}
