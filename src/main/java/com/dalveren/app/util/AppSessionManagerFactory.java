/*
 * Builds AppSessionManager instances through Dagger's Factory interface. Seven providers are held.
 * Five of them feed the AppSessionManager constructor through newInstance. The other two,
 * ActionTracker and LoginStore, are assigned after construction through
 * AppSessionManagerMembersInjector's static setters. get ties the two steps together, so a manager
 * built by newInstance alone has neither field set by this class.
 */
package com.dalveren.app.util;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.upload.UploadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSessionManagerFactory implements Factory<AppSessionManager> {
    private final Provider<UserInfo> userInfoProvider;

    private final Provider<Navigator> appNavigatorProvider;

    private final Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * The library Navigator, distinct from appNavigatorProvider, whose unqualified Navigator
     * resolves to the type of that name in this package.
     */
    private final Provider<com.dalveren.navigator.Navigator> navigatorProvider;

    private final Provider<UploadManager> uploadManagerProvider;

    /**
     * This provider and storeProvider are not constructor inputs; they are only read in get, after
     * the instance exists.
     */
    private final Provider<ActionTracker> trackingProvider;

    private final Provider<LoginStore> storeProvider;

    public AppSessionManagerFactory(
            Provider<UserInfo> userInfoProvider,
            Provider<Navigator> appNavigatorProvider,
            Provider<SettingConfigStore> settingConfigStoreProvider,
            Provider<com.dalveren.navigator.Navigator> navigatorProvider,
            Provider<UploadManager> uploadManagerProvider,
            Provider<ActionTracker> trackingProvider,
            Provider<LoginStore> storeProvider) {
        this.userInfoProvider = userInfoProvider;
        this.appNavigatorProvider = appNavigatorProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.navigatorProvider = navigatorProvider;
        this.uploadManagerProvider = uploadManagerProvider;
        this.trackingProvider = trackingProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * Arguments go to the constructor in the same order: navigator is the app Navigator and
     * navigator2 is the library one.
     */
    public static AppSessionManagerFactory create(
            Provider<UserInfo> userInfo,
            Provider<Navigator> navigator,
            Provider<SettingConfigStore> settings,
            Provider<com.dalveren.navigator.Navigator> navigator2,
            Provider<UploadManager> uploadManager,
            Provider<ActionTracker> tracking,
            Provider<LoginStore> store) {
        return new AppSessionManagerFactory(
                userInfo,
                navigator,
                settings,
                navigator2,
                uploadManager,
                tracking,
                store);
    }

    /**
     * Runs the constructor only; actionTracker and loginStore are left as the constructor leaves
     * them until a caller injects them.
     */
    public static AppSessionManager newInstance(
            UserInfo userInfo,
            Navigator navigator,
            SettingConfigStore settings,
            com.dalveren.navigator.Navigator navigator2,
            UploadManager uploadManager) {
        return new AppSessionManager(
                userInfo,
                navigator,
                settings,
                navigator2,
                uploadManager);
    }

    @Override
    public AppSessionManager get() {
        // Provider order must match the AppSessionManager constructor parameters, with the app
        // Navigator before com.dalveren.navigator.Navigator.
        AppSessionManager instance = newInstance(
                this.userInfoProvider.get(),
                this.appNavigatorProvider.get(),
                this.settingConfigStoreProvider.get(),
                this.navigatorProvider.get(),
                this.uploadManagerProvider.get());
        // The fields are set only after construction, so the AppSessionManager constructor cannot
        // rely on either of them.
        AppSessionManagerMembersInjector.injectTracking(instance, this.trackingProvider.get());
        AppSessionManagerMembersInjector.injectStore(instance, this.storeProvider.get());
        // Each call invokes every provider once, seven get calls in all; whether those return
        // shared or fresh objects depends on the providers.
        return instance;
    }
}
