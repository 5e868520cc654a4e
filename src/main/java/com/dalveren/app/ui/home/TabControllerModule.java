/*
 * Plain module methods that build the home tab objects: TabConfigs from the toggle manager and
 * settings store, and a TabManager for those configs on a given activity.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.util.FeatureToggleManager;

public class TabControllerModule {
    TabConfigs provideTabConfigs(FeatureToggleManager featureToggleManager, SettingConfigStore settingConfigStore) {
        return new TabConfigs(featureToggleManager, settingConfigStore);
    }

    /**
     * The activity is cast to BaseActivity2, so passing any other Activity throws
     * ClassCastException.
     */
    TabManager provideTabManager(Activity activity, TabConfigs tabConfigs) {
        return new TabManager((BaseActivity2) activity, tabConfigs);
    }
}
