package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters for injection; each assigns its field directly, so a later call replaces the
 * earlier value.
 */
public final class BaseViewMembersInjector implements MembersInjector<ServerConfigView> {
    private final Provider<ServerConfigPresenter> helperProvider;
    private final Provider<PresenterScope> utilProvider;
    private final Provider<Navigator> deviceInfoProvider;

    public BaseViewMembersInjector(Provider<ServerConfigPresenter> helperProvider, Provider<PresenterScope> utilProvider, Provider<Navigator> deviceInfoProvider) {
        this.helperProvider = helperProvider;
        this.utilProvider = utilProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static MembersInjector<ServerConfigView> create(Provider<ServerConfigPresenter> helperProvider, Provider<PresenterScope> utilProvider, Provider<Navigator> deviceInfoProvider) {
        return new BaseViewMembersInjector(helperProvider, utilProvider, deviceInfoProvider);
    }

    @Override
    public void injectMembers(ServerConfigView instance) {
        injectHelper(instance, helperProvider.get());
        injectUtil(instance, utilProvider.get());
        injectDeviceInfo(instance, deviceInfoProvider.get());
    }


    public static void injectHelper(ServerConfigView instance, ServerConfigPresenter value) {
        instance.presenter = value;
    }

    public static void injectUtil(ServerConfigView instance, PresenterScope value) {
        instance.sessionManager = value;
    }

    public static void injectDeviceInfo(ServerConfigView instance, Navigator value) {
        instance.settingsHelper = value;
    }
}
