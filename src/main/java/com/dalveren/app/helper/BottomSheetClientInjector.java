/*
 * Implements Dagger's MembersInjector for BottomSheetClient. One Provider is held per dependency,
 * and injectMembers calls get() on each one in turn: gateway, account helper, tracker, user info,
 * then setting config store. It writes each result into the matching field of the given instance.
 * The static inject methods each set a single field and can be called without an injector
 * instance. create is a static factory that does the same as the constructor.
 */
package com.dalveren.app.helper;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BottomSheetClientInjector implements MembersInjector<BottomSheetClient> {
    private final Provider<BottomSheetGateway> gatewayProvider;
    private final Provider<PresenterScope> accountHelperProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<UserInfo> userInfoProvider;
    private final Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs, so a provider that
     * fails does so at injection time, not here.
     */
    public BottomSheetClientInjector(Provider<BottomSheetGateway> gatewayProvider,
            Provider<PresenterScope> accountHelperProvider, Provider<Tracker> trackerProvider,
            Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
        this.gatewayProvider = gatewayProvider;
        this.accountHelperProvider = accountHelperProvider;
        this.trackerProvider = trackerProvider;
        this.userInfoProvider = userInfoProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
    }

    public static MembersInjector<BottomSheetClient> create(Provider<BottomSheetGateway> gatewayProvider,
            Provider<PresenterScope> accountHelperProvider, Provider<Tracker> trackerProvider,
            Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
        return new BottomSheetClientInjector(gatewayProvider, accountHelperProvider, trackerProvider,
                userInfoProvider, settingConfigStoreProvider);
    }

    @Override
    public void injectMembers(BottomSheetClient instance) {
        // Every injectMembers call asks each provider again. Whether two clients share one object
        // or get separate ones depends on how each provider is scoped, not on this class.
        injectGateway(instance, gatewayProvider.get());
        injectAccountHelper(instance, accountHelperProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
        injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    }

    /**
     * Assigns the field directly from another class, so BottomSheetClient must keep these fields
     * non-private and in this package for the code to compile.
     */
    public static void injectGateway(BottomSheetClient arg, BottomSheetGateway gateway) {
        arg.gateway = gateway;
    }

    public static void injectAccountHelper(BottomSheetClient arg, PresenterScope accountHelper) {
        arg.accountHelper = accountHelper;
    }

    public static void injectTracker(BottomSheetClient arg, Tracker tracker) {
        arg.tracker = tracker;
    }

    public static void injectUserInfo(BottomSheetClient arg, UserInfo userInfo) {
        arg.userInfo = userInfo;
    }

    public static void injectSettingConfigStore(BottomSheetClient arg, SettingConfigStore settingConfigStore) {
        arg.settingConfigStore = settingConfigStore;
    }
}
