/*
 * Builds the account and login intents that ClientHelper.NavigationHelper hands out. Each method
 * checks NavigationHelper.isToBEnabled(): its first branch opens a native activity, and the other
 * opens WebPageActivity_ on a web URL.
 */
package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.common.WebUrls
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.myaccount.MyAccountActivity_
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.navigator.routing.NavigationPath2

class RouteIntentFactory : ClientIntentFactory() {
    override fun buildIntent(
        activity: Activity,
        path: NavigationPath2,
        params: JsonObject?,
        useStandard: Boolean
    ): Intent =
        if (ClientHelper.NavigationHelper.isToBEnabled()) {
            MyAccountActivity_.createIntentBuilder(activity).get()
        } else {
            WebPageActivity_.intent(activity).url(WebUrls.accountUrl()).get()
        }

    override fun buildFallbackIntent(
        activity: Activity,
        path: NavigationPath2,
        params: JsonObject?,
        useStandard: Boolean
    ): Intent =
        if (ClientHelper.NavigationHelper.isToBEnabled()) {
            // Each login option comes from an optional key in params. A null params or a missing
            // key falls back to an empty string or false.
            LoginActivity_.intentBuilder(activity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setExistedAccount(params?.get("accountInfo")?.asString ?: "")
                .setAcquisitionSource(params?.get("acquisitionSource")?.asString ?: "")
                .setHideHelp(params?.get("hideLoginHelp")?.asBoolean ?: false)
                .setHideSignUp(params?.get("hideLoginSignUp")?.asBoolean ?: false)
                .setHideThirdParty(params?.get("hideLoginThirdParty")?.asBoolean ?: false)
                .setShowMainSubAccount(params?.get("showLoginMainSubAccount")?.asBoolean ?: false)
                .get()
        } else {
            // Gson serialises this config to {"disableReload":1,"enableKeyboardFocus":1}, which is
            // passed as a string extra.
            val reloadJson = JsonObject()
            reloadJson.addProperty("disableReload", 1)
            reloadJson.addProperty("enableKeyboardFocus", 1)
            val reloadConfig = reloadJson.toString()
            // Likewise serialises to {"isTransparent":1,"hideBackButton":1}.
            val topBarJson = JsonObject()
            topBarJson.addProperty("isTransparent", 1)
            topBarJson.addProperty("hideBackButton", 1)
            val topBarConfig = topBarJson.toString()
            // CLEAR_TOP finishes any activities stacked above an existing WebPageActivity_
            // instance, matching the native login branch.
            WebPageActivity_.intent(activity)
                .url(WebUrls.LOGIN_URL)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .extra("reloadConfig", reloadConfig)
                .extra("topBarConfig", topBarConfig)
                .get()
        }
}
