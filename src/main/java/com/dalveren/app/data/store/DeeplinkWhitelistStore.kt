/*
 * Decides whether a URL may be opened by matching its host against the app's own domain and a
 * region-keyed map of allowed domains. The map and the time of its last successful download are
 * kept in the data store. Building the store, or calling refreshWhitelistIfStale, requests a new
 * copy when that time is over a day old or lies in the future. The download callback replaces the
 * map and timestamp only when the JSON parses to a non-null map. Until then the built-in defaults
 * or the last saved copy stay in use.
 */
package com.dalveren.app.data.store

import android.net.Uri
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.store.setting.ConfigHelper
import com.dalveren.app.manager.file.FileDownloader
import com.dalveren.app.manager.file.JsonFileCallback
import com.dalveren.app.util.CONST
import com.dalveren.app.util.RemoteFileUrls
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntPreferenceDelegate
import com.dalveren.app.util.datastore.JsonPreferenceDelegate
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import org.json.JSONObject

/**
 * Stores the per-region whitelist of domains that deeplinks may open. The default
 * domains that are already whitelisted are listed below.
 */
class DeeplinkWhitelistStore(store: DataStore) : BaseDataStore(store) {
    /**
     * Seconds from BBTimeHelper.nowInSeconds(). The default 0 makes the first elapsed value far
     * larger than a day, so a fresh install fetches at once.
     */
    private val timestampPref = IntPreferenceDelegate(store, "timestamp", 0)
    private var timestamp by timestampPref
    /**
     * getDefaultWhitelist() is passed as the delegate's default. isUrlWhitelisted hands the whole
     * region map to ConfigHelper.getConfig.
     */
    private val whitelistPref = JsonPreferenceDelegate(store, "whitelist", getWhitelistType(), getDefaultWhitelist())
    private var whitelist by whitelistPref

    init {
        // Runs during construction, so creating this store can start a download.
        refreshWhitelistIfStale()
    }

    private fun fetchWhitelist() {
        val callback = object : JsonFileCallback() {
            override fun onJSonObject(obj: JSONObject?) {
                if (obj != null) {
                    // Uses the same TypeToken as the preference delegate, so fetched data and
                    // stored data share one Map<String, List<String>> shape.
                    val newData: Map<String, List<String>>? =
                        WebRegister.GSON.fromJson(obj.toString(), getWhitelistType().type)
                    // A null parse leaves both the map and the timestamp untouched. The data then
                    // stays stale and the next staleness check fetches again.
                    if (newData != null) {
                        whitelist = newData
                        timestamp = BBTimeHelper.nowInSeconds()
                    }
                }
            }
        }
        FileDownloader.getInstance().download(RemoteFileUrls.DEEPLINK_WHITELIST_URL, "DeeplinkWhitelistStore", callback)
    }

    fun refreshWhitelistIfStale() {
        val elapsed = BBTimeHelper.nowInSeconds() - timestamp
        // 24 * 60 * 60 is 86,400 seconds. For example, timestamp 1,000 and now 90,000 give elapsed
        // 89,000, so a fetch starts. A negative elapsed, meaning the stored time is ahead of the
        // clock, also fetches.
        if (elapsed > 24 * 60 * 60 || elapsed < 0) {
            fetchWhitelist()
        }
    }

    /**
     * Keys are region codes plus a "default" key with no domains. Each entry allows that domain
     * and its subdomains.
     */
    private fun getDefaultWhitelist(): Map<String, List<String>> {
        return mapOf(
            "BR" to listOf(
                "ebanx.com",
                "shp.ee",
                "ebanxpay.com"
            ),
            "ID" to listOf(
                "airpay.co.id",
                "akulaku.com",
                "surveymonkey.com",
                "shp.ee"
            ),
            "MX" to listOf("ebanx.com"),
            "MY" to listOf(
                "airpay.com.my",
                "scredit.com.my",
                "vaksincovid.gov.my",
                "maybank2u.com.my",
                "ebelia.gov.my",
                "jtexpress.com.my"
            ),
            "PH" to listOf(
                "dragonpay.ph",
                "lpg-form-phbi.web.app",
                "scredit.ph",
                "airpay.com.ph"
            ),
            "SG" to listOf("airpay.sg"),
            "TH" to listOf(
                "scredit.in.th",
                "airpay.in.th"
            ),
            "TW" to listOf(
                "txp.rs",
                "shp.ee",
                "sho.pe",
                "docs.google.com",
                "scredit.tw"
            ),
            "VN" to listOf(
                "airpay.vn",
                "ecomobi.com",
                "shopeefood.vn"
            ),
            "default" to emptyList()
        )
    }

    fun isUrlWhitelisted(url: String): Boolean {
        // Any exception from parsing turns into null, and the method then returns false.
        val parsedUri: Uri? = try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }

        // A URL with no host, such as a relative path like "/page", is rejected.
        val domain =
            parsedUri?.host ?: return false

        // Checked in both directions. The host passes if it is the app domain or one of its
        // subdomains, or if the app domain is a subdomain of the host. If CONST.DOMAIN were
        // "a.b.com", the host "b.com" would pass the second check.
        if (isSameOrSubdomain(domain, CONST.DOMAIN) || isSameOrSubdomain(CONST.DOMAIN, domain)) {
            return true
        }

        // The elvis fallback also covers getConfig returning null, so a missing region yields an
        // empty list.
        val domains =
            ConfigHelper.getConfig(
                whitelist,
                emptyList()
            )
                ?: emptyList()

        if (domains.isEmpty()) {
            return false
        }

        return domains.any { currentDomain ->
            // Checks if the domain is the current domain itself or a subdomain of it.
            isSameOrSubdomain(domain, currentDomain)
        }
    }

    private fun isSameOrSubdomain(host: String, domain: String): Boolean {
        // An empty entry in the list matches nothing.
        if (domain.isEmpty()) {
            return false
        }
        // The leading dot keeps the match on label boundaries. "pay.ebanx.com" matches
        // "ebanx.com", but "myebanx.com" does not. Comparison ignores case.
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true)
    }

    companion object {
        /**
         * Returns a new anonymous subclass on each call. The subclass keeps the generic
         * Map<String, List<String>> type for both the delegate and Gson.
         */
        fun getWhitelistType() = object : TypeToken<Map<String, List<String>>>() {}
    }
}
