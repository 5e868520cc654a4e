package com.dalveren.app.util

import android.net.Uri
import com.dalveren.app.application.ShopeeApplication

/**
 * The app's own links: which addresses belong to the site (others open outside the app), the
 * site pages the tabs show, and the environment and country parts of live-streaming links.
 */
object DeepLinkChecker {
    /** Java callers reach the object as instance too. */
    @JvmField
    val instance: DeepLinkChecker = this

    private const val DEEP_LINK_SCHEME = "dalveren"
    private val ENV_KEYS = arrayOf("test", "staging", "live", "uat")

    @Volatile
    private var userId: Int = 0

    /** The environment index (0 test, 1 staging, 2 live, 3 UAT) of the signed-in setup. */
    @JvmStatic
    val env: Int
        get() = ShopeeApplication.get()?.appComponent?.loginStore()?.environmentIndex() ?: 2

    @JvmStatic
    fun setUserId(id: Int) {
        userId = id
    }

    @JvmStatic
    fun toEnvKey(env: Int): String = ENV_KEYS.getOrElse(env) { "live" }

    /** The host prefix of an environment ("test." …), empty for live. */
    @JvmStatic
    fun getHostPrefix(env: Int): String = if (env == 2) "" else toEnvKey(env) + "."

    @JvmStatic
    fun getCountryValue(country: String): String = country.lowercase()

    /** A link into the app itself: dalveren://<path>. */
    @JvmStatic
    fun buildDeepLink(path: String): String = "$DEEP_LINK_SCHEME://$path"

    /** A link that is neither a web page nor one of the app's own (another app's scheme). */
    @JvmStatic
    fun isExternalDeepLink(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return scheme != "http" && scheme != "https" && scheme != DEEP_LINK_SCHEME
    }

    @JvmStatic
    fun getLiveStreamingUrl(): String = AppUrls.SITE_URL + "live-streaming/"

    fun getFeedUrl(): String = AppUrls.SITE_URL + "feeds/?userid=" + userId
}
