/*
 * Process-wide singleton that stores one boolean, whether to start the launch framework, in an
 * MMKV store named alpha_launch_config. It falls back to SharedPreferences of the same name when
 * MMKV fails to open. A feature-toggle update event, delivered through the subscriber the
 * constructor registers, rewrites the flag from the current toggle value; the new value is seen on
 * the next read.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.application.ShopeeApplication;
import com.tencent.mmkv.MMKV;

public class LaunchConfig {
    private static LaunchConfig instance;
    private SharedPreferences sharedPrefs;
    private MMKV mmkvStore;

    private EventBusRegistration eventBus;

    private LaunchConfig(Application context) {
        try {
            // MMKV is initialized only when it has no root directory yet, so an earlier
            // initialization elsewhere in the process is reused.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(context);
            }
            mmkvStore = MMKV.mmkvWithID("alpha_launch_config");
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
            sharedPrefs = context.getSharedPreferences("alpha_launch_config", Context.MODE_PRIVATE);
        }

        // The subscriber is registered from the constructor, so toggle updates reach this instance
        // from the moment it exists.
        eventBus = EventHandlerFactory.forLaunchConfig(this);
        eventBus.register();
    }

    public static LaunchConfig getInstance(Application context) {
        // The first call's application is used; once the instance exists, later arguments are
        // ignored.
        if (instance == null) {
            instance = new LaunchConfig(context);
        }

        return instance;
    }

    private void refreshFeatureToggle() {
        // The default is false, so when the toggle has no value the flag is stored as false.
        setNeedStartLaunchFramework(
                ShopeeApplication.getInstance().getUserComponent().featureToggleManager()
                    .isEnabledOrDefault("6ad4105618c4b351cc13507b7c0e77d7417b2eb1a8926285594709060ef955ee", false)
        );
    }

    public boolean needStartLaunchFramework() {
        // MMKV takes precedence when it is open. With neither store set, the answer is false, the
        // same as an unset key.
        if (mmkvStore != null) {
            return mmkvStore.getBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, false);
        } else if (sharedPrefs != null) {
            return sharedPrefs.getBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, false);
        }
        return false;
    }

    void onFeatureToggleUpdate() {
        refreshFeatureToggle();
    }

    public void setNeedStartLaunchFramework(boolean needStart) {
        if (this.mmkvStore != null) {
            this.mmkvStore.encode(KEY_NEED_START_LAUNCH_FRAMEWORK, needStart);
        } else if (this.sharedPrefs != null) {
            this.sharedPrefs.edit()
                .putBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, needStart)
                .apply();
        }
    }

    private static final String KEY_NEED_START_LAUNCH_FRAMEWORK = "need_start_launch_framework";

}
