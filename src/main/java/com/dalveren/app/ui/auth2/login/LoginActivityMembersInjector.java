package com.dalveren.app.ui.auth2.login;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * Static setters for LoginActivity3. injectSessionManager assigns featureToggleManager.
 */
public final class LoginActivityMembersInjector implements dagger.b<LoginActivity3> {
    public static void injectSessionManager(LoginActivity3 instance, FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    public static void injectReactAppData(LoginActivity3 instance, RnBundleFeatureFlags reactDataStore) {
        instance.reactDataStore = reactDataStore;
    }
}
