/*
 * Sets the app locale: on creation it stores "in" as the default language, then applies the
 * language handler's current language, and it applies that language again after every
 * configuration change.
 */
package com.dalveren.bke.biz.base;

import android.app.Application;
import android.content.res.Configuration;

import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.localization.LanguageHelper;

public class DelegateApplication extends Application {
    public static final String DEFAULT_LANGUAGE_ID = "in";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on any configuration change, such as rotation, not only on locale changes.
        LanguageHelper.applyLocale(this, AdapterCore.getInstance().abstractLanguageHandler.language());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LanguageHelper.setLanguage(this, DEFAULT_LANGUAGE_ID);
        LanguageHelper.applyLocale(this, AdapterCore.getInstance().abstractLanguageHandler.language());
    }
}
