package com.dalveren.app.ui.setting.language;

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
    implements dagger.MembersInjector<LanguageSettingView>
{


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
