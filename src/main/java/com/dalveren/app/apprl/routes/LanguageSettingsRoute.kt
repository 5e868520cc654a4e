/*
 * Opens the language setting screen for the exact path LANGUAGE_SETTINGS and reads nothing from
 * the route data.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.setting.language.LanguageSettingActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher

class LanguageSettingsRoute: NavigationRoute() {

    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("LANGUAGE_SETTINGS")
    }

    /**
     * Returns the same class that the launch intent targets, so both methods name one screen.
     */
    override fun getActivity(): Class<LanguageSettingActivity_> {
        return LanguageSettingActivity_::class.java
    }

    /**
     * Data, path and preload are ignored, and no extras are set here.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        return LanguageSettingActivity_.intentBuilder(activity)
            .get()
    }

}
