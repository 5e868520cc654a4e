package com.dalveren.app.ui.setting.language;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

/**
 * Setters for LanguageSettingView's fields. Each only assigns, so a field holds whatever value is
 * passed, null included.
 */
public final class LanguageSettingViewInjector
    implements MembersInjector<LanguageSettingView>
{
    private final Provider<Activity> activityProvider;
    private final Provider<SettingConfigStore> settingConfigStoreProvider;
    private final Provider<LanguageSettingPresenter> presenterProvider;
    private final Provider<LoadingOverlay> uiControllerProvider;
    private final Provider<PresenterScope> userManagerProvider;
    private final Provider<DeviceStore> languageStoreProvider;

    public LanguageSettingViewInjector(Provider<Activity> activityProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<LanguageSettingPresenter> presenterProvider, Provider<LoadingOverlay> uiControllerProvider, Provider<PresenterScope> userManagerProvider, Provider<DeviceStore> languageStoreProvider) {
        this.activityProvider = activityProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.presenterProvider = presenterProvider;
        this.uiControllerProvider = uiControllerProvider;
        this.userManagerProvider = userManagerProvider;
        this.languageStoreProvider = languageStoreProvider;
    }

    public static MembersInjector<LanguageSettingView> create(Provider<Activity> activityProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<LanguageSettingPresenter> presenterProvider, Provider<LoadingOverlay> uiControllerProvider, Provider<PresenterScope> userManagerProvider, Provider<DeviceStore> languageStoreProvider) {
        return new LanguageSettingViewInjector(activityProvider, settingConfigStoreProvider, presenterProvider, uiControllerProvider, userManagerProvider, languageStoreProvider);
    }

    @Override
    public void injectMembers(LanguageSettingView instance) {
        injectActivity(instance, activityProvider.get());
        injectSettingConfigStore(instance, settingConfigStoreProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectUiController(instance, uiControllerProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectLanguageStore(instance, languageStoreProvider.get());
    }



    public static void injectActivity(LanguageSettingView instance, Activity value) {
        instance.activity = (value);
    }

    public static void injectSettingConfigStore(LanguageSettingView instance, SettingConfigStore value) {
        instance.settingConfigStore = (value);
    }

    public static void injectPresenter(LanguageSettingView instance, LanguageSettingPresenter value) {
        instance.presenter = (value);
    }

    /**
     * The LoadingOverlay is stored as uiRefresher; the view shows it on refresh and on save.
     */
    public static void injectUiController(LanguageSettingView instance, LoadingOverlay value) {
        instance.uiRefresher = (value);
    }

    public static void injectUserManager(LanguageSettingView instance, PresenterScope value) {
        instance.userInfoManager = (value);
    }

    public static void injectLanguageStore(LanguageSettingView instance, DeviceStore value) {
        instance.languageStore = (value);
    }

}
