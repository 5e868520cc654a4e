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

/**
 * Static setters Dagger uses to fill a ForbiddenZoneView. Some write package-visible fields
 * directly and others go through the view's setters, so renaming a field or setter breaks the
 * matching method here.
 */
public final class ForbiddenZoneViewMembersInjector implements MembersInjector<ForbiddenZoneView> {
    /**
     * Each method sets exactly one dependency and does not check for null, so a null argument is
     * stored as is.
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

    /**
     * The presenter and its PresenterScope are set separately. Neither setter is given the other.
     */
    public static void injectPresenter(ForbiddenZoneView forbiddenZoneView, ForbiddenZonePresenter forbiddenZonePresenter) {
        forbiddenZoneView.setPresenter(forbiddenZonePresenter);
    }

    public static void injectScope(ForbiddenZoneView forbiddenZoneView, PresenterScope presenterScope) {
        forbiddenZoneView.setScope(presenterScope);
    }

    public static void injectTabRedDotApi(ForbiddenZoneView forbiddenZoneView, TabRedDotApi tabRedDotApi) {
        forbiddenZoneView.tabRedDotApi = tabRedDotApi;
    }

    public static void injectUserInfo(ForbiddenZoneView forbiddenZoneView, UserInfo userInfo) {
        forbiddenZoneView.userInfo = userInfo;
    }
}
