/*
 * Fills the dependencies of a ForbiddenZoneView from eighteen javax.inject providers, following
 * Dagger's MembersInjector contract. The constructor and create only store the providers. Nothing
 * is resolved until injectMembers, which asks each provider for a value and passes it to the
 * matching static inject method. Those static methods either write a view field directly or call
 * one of the view's setters, so each member can also be set on its own. The injector keeps no
 * per-view state, so one instance can serve any number of views, and the providers are asked again
 * on every injectMembers call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.inappupdate.InAppUpdateFetcher;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.addon.permissions.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForbiddenZoneViewMembersInjector implements MembersInjector<ForbiddenZoneView> {
    /**
     * Each provider is kept unresolved. Whether get() returns a new instance or a shared one
     * depends on how the binding behind it is scoped, not on this class.
     */
    private final Provider<ABTestingConfigManager> abTestingConfigManagerProvider;
    private final Provider<NetworkEventBus> networkEventBusProvider;
    private final Provider<FeatureToggleManager> featureToggleManagerProvider;
    private final Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider;
    private final Provider<FilePickerFactory> filePickerFactoryProvider;
    private final Provider<FollowCounter> followCounterProvider;
    private final Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private final Provider<PermissionService> permissionServiceProvider;
    private final Provider<LoadingOverlay> loadingOverlayProvider;
    private final Provider<com.dalveren.navigator.Navigator> apprlNavigatorProvider;
    private final Provider<LoginStore> mLoginStoreProvider;
    private final Provider<MeFeatureStore> mMeFeatureStoreProvider;
    private final Provider<SettingConfigStore> mSettingConfigStoreProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ForbiddenZonePresenter> presenterProvider;
    private final Provider<PresenterScope> scopeProvider;
    private final Provider<TabRedDotApi> tabRedDotApiProvider;
    private final Provider<UserInfo> userInfoProvider;

    /**
     * Only stores the eighteen providers and never calls get(), so building the injector creates
     * no dependencies. Every parameter type differs, including the two Navigator types, so passing
     * the providers in the wrong order fails to compile instead of wiring the wrong object.
     */
    public ForbiddenZoneViewMembersInjector(Provider<ABTestingConfigManager> abTestingConfigManagerProvider, Provider<NetworkEventBus> networkEventBusProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider, Provider<FilePickerFactory> filePickerFactoryProvider, Provider<FollowCounter> followCounterProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<PermissionService> permissionServiceProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<com.dalveren.navigator.Navigator> apprlNavigatorProvider, Provider<LoginStore> mLoginStoreProvider, Provider<MeFeatureStore> mMeFeatureStoreProvider, Provider<SettingConfigStore> mSettingConfigStoreProvider, Provider<Navigator> navigatorProvider, Provider<ForbiddenZonePresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<TabRedDotApi> tabRedDotApiProvider, Provider<UserInfo> userInfoProvider) {
        // These are plain assignments with no null check, so a null provider is only noticed when
        // injectMembers calls get() on it, as a NullPointerException.
        this.abTestingConfigManagerProvider = abTestingConfigManagerProvider;
        this.networkEventBusProvider = networkEventBusProvider;
        this.featureToggleManagerProvider = featureToggleManagerProvider;
        this.inAppUpdateFetcherProvider = inAppUpdateFetcherProvider;
        this.filePickerFactoryProvider = filePickerFactoryProvider;
        this.followCounterProvider = followCounterProvider;
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
        this.permissionServiceProvider = permissionServiceProvider;
        this.loadingOverlayProvider = loadingOverlayProvider;
        this.apprlNavigatorProvider = apprlNavigatorProvider;
        this.mLoginStoreProvider = mLoginStoreProvider;
        this.mMeFeatureStoreProvider = mMeFeatureStoreProvider;
        this.mSettingConfigStoreProvider = mSettingConfigStoreProvider;
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
        this.scopeProvider = scopeProvider;
        this.tabRedDotApiProvider = tabRedDotApiProvider;
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Static factory with exactly the constructor's parameter list and order. It returns a fresh
     * injector on every call and adds no caching or checks of its own.
     */
    public static MembersInjector<ForbiddenZoneView> create(Provider<ABTestingConfigManager> abTestingConfigManagerProvider, Provider<NetworkEventBus> networkEventBusProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider, Provider<FilePickerFactory> filePickerFactoryProvider, Provider<FollowCounter> followCounterProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<PermissionService> permissionServiceProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<com.dalveren.navigator.Navigator> apprlNavigatorProvider, Provider<LoginStore> mLoginStoreProvider, Provider<MeFeatureStore> mMeFeatureStoreProvider, Provider<SettingConfigStore> mSettingConfigStoreProvider, Provider<Navigator> navigatorProvider, Provider<ForbiddenZonePresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<TabRedDotApi> tabRedDotApiProvider, Provider<UserInfo> userInfoProvider) {
        return new ForbiddenZoneViewMembersInjector(abTestingConfigManagerProvider, networkEventBusProvider, featureToggleManagerProvider, inAppUpdateFetcherProvider, filePickerFactoryProvider, followCounterProvider, inAppUpdateStoreProvider, permissionServiceProvider, loadingOverlayProvider, apprlNavigatorProvider, mLoginStoreProvider, mMeFeatureStoreProvider, mSettingConfigStoreProvider, navigatorProvider, presenterProvider, scopeProvider, tabRedDotApiProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(ForbiddenZoneView instance) {
        injectAbTestingConfigManager(instance, abTestingConfigManagerProvider.get());
        injectNetworkEventBus(instance, networkEventBusProvider.get());
        injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
        injectInAppUpdateFetcher(instance, inAppUpdateFetcherProvider.get());
        injectFilePickerFactory(instance, filePickerFactoryProvider.get());
        injectFollowCounter(instance, followCounterProvider.get());
        injectInAppUpdateStore(instance, inAppUpdateStoreProvider.get());
        injectPermissionService(instance, permissionServiceProvider.get());
        injectLoadingOverlay(instance, loadingOverlayProvider.get());
        injectApprlNavigator(instance, apprlNavigatorProvider.get());
        injectMLoginStore(instance, mLoginStoreProvider.get());
        injectMMeFeatureStore(instance, mMeFeatureStoreProvider.get());
        injectMSettingConfigStore(instance, mSettingConfigStoreProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectScope(instance, scopeProvider.get());
        injectTabRedDotApi(instance, tabRedDotApiProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }

    /**
     * This is a direct field write, so abTestingConfigManager must be visible from this package on
     * ForbiddenZoneView or one of its superclasses. The same holds for every inject method here
     * that assigns a field rather than calling a setter.
     */
    public static void injectAbTestingConfigManager(ForbiddenZoneView forbiddenZoneView, ABTestingConfigManager aBTestingConfigManager) {
        forbiddenZoneView.abTestingConfigManager = aBTestingConfigManager;
    }

    public static void injectNetworkEventBus(ForbiddenZoneView forbiddenZoneView, NetworkEventBus networkEventBus) {
        forbiddenZoneView.networkEventBus = networkEventBus;
    }

    public static void injectFeatureToggleManager(ForbiddenZoneView forbiddenZoneView, FeatureToggleManager featureToggleManager) {
        forbiddenZoneView.featureToggleManager = featureToggleManager;
    }

    public static void injectInAppUpdateFetcher(ForbiddenZoneView forbiddenZoneView, InAppUpdateFetcher inAppUpdateFetcher) {
        forbiddenZoneView.inAppUpdateFetcher = inAppUpdateFetcher;
    }

    public static void injectFilePickerFactory(ForbiddenZoneView forbiddenZoneView, FilePickerFactory filePickerFactory) {
        forbiddenZoneView.filePickerFactory = filePickerFactory;
    }

    public static void injectFollowCounter(ForbiddenZoneView forbiddenZoneView, FollowCounter followCounter) {
        forbiddenZoneView.followCounter = followCounter;
    }

    public static void injectInAppUpdateStore(ForbiddenZoneView forbiddenZoneView, InAppUpdateStore inAppUpdateStore) {
        forbiddenZoneView.inAppUpdateStore = inAppUpdateStore;
    }

    public static void injectPermissionService(ForbiddenZoneView forbiddenZoneView, PermissionService permissionService) {
        forbiddenZoneView.permissionService = permissionService;
    }

    public static void injectLoadingOverlay(ForbiddenZoneView forbiddenZoneView, LoadingOverlay loadingOverlay) {
        forbiddenZoneView.loadingOverlay = loadingOverlay;
    }

    /**
     * This takes com.dalveren.navigator.Navigator, not the com.dalveren.app.util.Navigator used by
     * injectNavigator. The two are different types and cannot be swapped.
     */
    public static void injectApprlNavigator(ForbiddenZoneView forbiddenZoneView, com.dalveren.navigator.Navigator navigator) {
        // Goes through the view's setter rather than a field write, as do the next six inject
        // methods. Whatever those setters do therefore runs during injection, in the order
        // injectMembers calls them.
        forbiddenZoneView.setApprlNavigator(navigator);
    }

    public static void injectMLoginStore(ForbiddenZoneView forbiddenZoneView, LoginStore loginStore) {
        forbiddenZoneView.setMLoginStore(loginStore);
    }

    public static void injectMMeFeatureStore(ForbiddenZoneView forbiddenZoneView, MeFeatureStore meFeatureStore) {
        forbiddenZoneView.setMMeFeatureStore(meFeatureStore);
    }

    public static void injectMSettingConfigStore(ForbiddenZoneView forbiddenZoneView, SettingConfigStore settingConfigStore) {
        forbiddenZoneView.setMSettingConfigStore(settingConfigStore);
    }

    public static void injectNavigator(ForbiddenZoneView forbiddenZoneView, Navigator navigator) {
        forbiddenZoneView.setNavigator(navigator);
    }

    public static void injectPresenter(ForbiddenZoneView forbiddenZoneView, ForbiddenZonePresenter forbiddenZonePresenter) {
        // In injectMembers the presenter is passed before the scope, so when setPresenter runs,
        // this injector has not yet set the view's scope.
        forbiddenZoneView.setPresenter(forbiddenZonePresenter);
    }

    public static void injectScope(ForbiddenZoneView forbiddenZoneView, PresenterScope presenterScope) {
        forbiddenZoneView.setScope(presenterScope);
    }

    public static void injectTabRedDotApi(ForbiddenZoneView forbiddenZoneView, TabRedDotApi tabRedDotApi) {
        // tabRedDotApi and userInfo go back to direct field writes and are the last two members
        // set, so they are still unset while any of the setter calls above run.
        forbiddenZoneView.tabRedDotApi = tabRedDotApi;
    }

    public static void injectUserInfo(ForbiddenZoneView forbiddenZoneView, UserInfo userInfo) {
        // After this write injectMembers returns. Nothing ties the view to the injector, so
        // running injectMembers again simply replaces every member with fresh provider values.
        forbiddenZoneView.userInfo = userInfo;
    }
}
