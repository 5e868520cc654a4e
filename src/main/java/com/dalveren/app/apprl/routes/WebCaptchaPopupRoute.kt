/*
 * Shows a web captcha as a popup by building a captcha URL from the site URL and the request
 * params, then pushing WebCaptchaPopupActivity with that URL and an event bus flag as JSON extra.
 * It also marks the current page as a popup when it is a WebPageActivity. The route declares
 * itself hijacked and does its work in doHijackedNavigation, building no launch intent of its own.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity
import com.dalveren.app.web2.WebPageActivity
import com.dalveren.app.util.AppUrls
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.ExactPathMatcher

class WebCaptchaPopupRoute : LaunchIntentRoute() {

    override fun doHijackedNavigation(
        activity: Activity,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean,
        isHijacked: Boolean
    ) {
        // E.g. with scene "login" and no appKey the URL ends in
        // verify/captcha/popup?__mobile__=1&scene=login.
        val uriBuilder = Uri
            .parse(AppUrls.siteUrl + "verify/captcha/popup")
            .buildUpon()
            .appendQueryParameter("__mobile__", "1")

        // Null params give null from Gson, so an empty CaptchaParams is used and only __mobile__
        // is set.
        val captchaParams = GsonProvider.gson
            .fromJson(params, CaptchaParams::class.java) ?: CaptchaParams()

        captchaParams.run {
            scene?.let { uriBuilder.appendQueryParameter("scene", it) }
            // The JSON key appKey becomes the query key app_key.
            appKey?.let { uriBuilder.appendQueryParameter("app_key", it) }
        }

        val extra = JsonObject().apply {
            addProperty("url", uriBuilder.build().toString())
        }

        val isUesEventBus = captchaParams.isUseEventBus

        // An absent isUseEventBus is sent as false.
        extra.addProperty("IS_USE_EVENT_BUS", isUesEventBus ?: false)

        (activity as? WebPageActivity)?.setShowAsPopup(true)

        ShopeeApplication.get().component.navigator2()
            .pushWithData(
                activity,
                NavigationPath.ofActivity(WebCaptchaPopupActivity::class.java),
                extra
            )
    }

    override fun getActivity(): Class<out Activity>? {
        return WebCaptchaPopupActivity::class.java
    }

    override fun getPath(): PathMatcher {
        return ExactPathMatcher("WEB_CAPTCHA_POPUP")
    }

    override fun isHijacked(): Boolean {
        return true
    }

    private class CaptchaParams {
        @SerializedName("scene")
        var scene: String? = null

        @SerializedName("appKey")
        var appKey: String? = null

        @SerializedName("isUseEventBus")
        var isUseEventBus: Boolean? = null
    }
}
