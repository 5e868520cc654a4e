package com.dalveren.app.react.modules.ui.navigator

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsIntent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.Navigator
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.options.JumpOption
import com.dalveren.navigator.NavigationPath
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest
import com.google.gson.JsonObject

/**
 * Opens what a page that is not a React screen's asks for (a DRE page's navigation bridge), from
 * the screen it was made over: routes of the route table, web pages, React pages and outside
 * links, as [NavigatorHelper] does for React screens.
 */
class NavigateHelper(private val activity: Activity) {

    /** A route with its parameters (JSON text), from [from] or else this helper's screen. */
    fun navigate(from: Activity?, path: String?, params: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        Navigator(from ?: activity).navigate(path, toJson(params))
    }

    /** Hands a route to the screen's host, which decides where it goes. */
    fun jump(scene: String?) {
        if (TextUtils.isEmpty(scene)) {
            return
        }
        ShopeeApplication.get().component.navigator2()
            .jump(activity, NavigationPath.ofPath(scene), null, JumpOption.createDefault())
    }

    fun navigateWeb(from: Activity, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        Navigator(from).openUrl(url)
    }

    /**
     * A React page by its module name, with its first props. The page's configuration number and
     * id are not read: no file says what they choose, so the page opens as the React pages'
     * navigator opens it.
     */
    fun pushRN(from: Activity, page: String?, initProps: String?, configuration: Int, configId: String?) {
        if (TextUtils.isEmpty(page)) {
            return
        }
        Navigator(from).navigate("rn/$page", toJson(initProps))
    }

    /** 1 when the link was opened (in the in-app browser or another app), 0 when nothing opens it. */
    fun openExternalLink(request: OpenExternalLinkRequest?, from: Activity): Int {
        val url = request?.url
        if (request == null || url.isNullOrEmpty()) {
            return 0
        }
        try {
            val uri = Uri.parse(url)
            if (request.isUseInAppBrowser && url.startsWith("http")) {
                CustomTabsIntent.Builder().setShowTitle(request.isShowInAppBrowserTitle).build()
                    .launchUrl(from, uri)
            } else {
                from.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: ActivityNotFoundException) {
            return 0
        }
        if (request.isPopSelf) {
            from.finish()
        }
        return 1
    }

    private fun toJson(json: String?): JsonObject? =
        if (TextUtils.isEmpty(json)) null else WebRegister.GSON.fromJson(json, JsonObject::class.java)
}
