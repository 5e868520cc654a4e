package com.dalveren.app.ui.auth2.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * Static setters for LoginActivity3. injectSessionManager assigns featureToggleManager.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity3> {
    private final Provider<FeatureToggleManager> sessionManagerProvider;
    private final Provider<RnBundleFeatureFlags> reactAppDataProvider;

    public LoginActivityMembersInjector(Provider<FeatureToggleManager> sessionManagerProvider, Provider<RnBundleFeatureFlags> reactAppDataProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.reactAppDataProvider = reactAppDataProvider;
    }

    public static MembersInjector<LoginActivity3> create(Provider<FeatureToggleManager> sessionManagerProvider, Provider<RnBundleFeatureFlags> reactAppDataProvider) {
        return new LoginActivityMembersInjector(sessionManagerProvider, reactAppDataProvider);
    }

    @Override
    public void injectMembers(LoginActivity3 instance) {
        injectSessionManager(instance, sessionManagerProvider.get());
        injectReactAppData(instance, reactAppDataProvider.get());
    }

    public static void injectSessionManager(LoginActivity3 instance, FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    public static void injectReactAppData(LoginActivity3 instance, RnBundleFeatureFlags reactDataStore) {
        instance.reactDataStore = reactDataStore;
    }
}
