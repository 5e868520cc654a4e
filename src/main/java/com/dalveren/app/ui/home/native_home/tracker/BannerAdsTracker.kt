/*
 * Builds positional ad-tracking payloads for banner impressions, clicks, other banner events and
 * landing-page banners, and posts them as plain text through AdsApi on an IO thread. The public
 * send methods either take a ready BannerAdsParams or, for landing pages, build one from the
 * loaded DSL component data. buildPayloadString combines those params with the logged-in user id,
 * the device fingerprint and two values read from WebView cookies into a nested list, and that
 * list's string form becomes the request body. Results are ignored, except that landing-page sends
 * log success and resend once on failure. The only held state is the AdsApi, obtained when the
 * object is first used.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.text.TextUtils
import android.webkit.CookieManager
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.AdsApi
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.CONST
import com.dalveren.protocol.ads.action.TrackingPlatformType
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

object BannerAdsTracker {
    /**
     * Resolved once, on first access to the object; every send reuses it.
     */
    private val adsApi: AdsApi = ShopeeApplication.get().component.adsApi()

    /**
     * Zero marks an absent value: 0 is written as null, so a real zero cannot be sent, e.g. a
     * userId of 0 appears as null in the payload.
     */
    private fun addIntOrNull(list: ArrayList<Any?>, nullableInt: Int) {
        if (nullableInt != 0) list.add(nullableInt) else list.add(null)
    }

    private fun addLongOrNull(list: ArrayList<Any?>, nullableLong: Long) {
        if (nullableLong != 0L) list.add(nullableLong) else list.add(null)
    }

    /**
     * Wraps a non-empty value in literal quotes so toString prints it as a JSON string, e.g. CO is
     * stored with its surrounding quotes; null or empty becomes null.
     */
    private fun addQuotedString(list: ArrayList<Any?>, nullableString: String?) {
        if (!TextUtils.isEmpty(nullableString)) {
            list.add("\"$nullableString\"")
        } else {
            list.add(null)
        }
    }

    /**
     * Stores a quoted string whose content itself starts and ends with a backslash-escaped quote,
     * so abc becomes quote, backslash, quote, abc, backslash, quote, quote; null or empty becomes
     * null.
     */
    private fun addEscapedQuotedString(list: ArrayList<Any?>, nullableString: String?) {
        if (!TextUtils.isEmpty(nullableString)) {
            list.add("\"\\\"$nullableString\\\"\"")
        } else {
            list.add(null)
        }
    }

    /**
     * Fills an outer list of 18 positional slots and a nested list of 9 banner slots, then uses
     * the outer list's toString as the body. The order of the add calls is the format: inserting
     * or removing one shifts every later field.
     */
    private fun buildPayloadString(params: BannerAdsParams): String {
        val userId = ShopeeApplication.get().component.loggedInUser().userId
        // Index 0 holds the SPC_T_ID value and index 1 the SPC_T_IV value; either may be null,
        // which falls back to an empty string and then to a null slot.
        val userIdCookiesArray = readAuthCookies()
        val id = userIdCookiesArray[0] ?: ""
        val deviceId = ShopeeApplication.get().component.deviceStore().fingerprint
        val iv = userIdCookiesArray[1] ?: ""

        val lists = ArrayList<Any?>()

        // It is added to the outer list before it is filled; this works because the list is held
        // by reference and printed only at the end.
        val objectOffset = ArrayList<Any?>()

        // ArrayList.toString prints [a, b, ...] with null for empty slots and nested lists in
        // brackets, e.g. [null, 42, ..., [null, 1001, ...]] before the spaces are removed.
        lists.add(null)
        addIntOrNull(lists, userId)
        addEscapedQuotedString(lists, id)
        addQuotedString(lists, deviceId)
        lists.add(null)
        addIntOrNull(lists, TrackingPlatformType.ANDROID_APP.value)
        addIntOrNull(lists, params.operationType)
        lists.add(null)
        // The timestamp is taken at build time, so a landing-page retry resends the original
        // value.
        addLongOrNull(lists, System.currentTimeMillis())
        addQuotedString(lists, "CO")
        addEscapedQuotedString(lists, iv)
        lists.add(null)
        lists.add(null)
        addIntOrNull(lists, 9)
        lists.add(null)
        lists.add(null)
        lists.add(null)
        lists.add(objectOffset)

        objectOffset.add(null)
        addLongOrNull(objectOffset, params.bannerId)
        addIntOrNull(objectOffset, params.bannerSource)
        addIntOrNull(objectOffset, params.campaignUnitId)
        addIntOrNull(objectOffset, params.slotId)
        // jsonData was already quoted and escaped by BannerAdsParams, so it is added as-is; only
        // the empty case becomes null.
        objectOffset.add(if (params.jsonData.isEmpty()) null else params.jsonData)
        addQuotedString(objectOffset, params.imageHash)
        addQuotedString(objectOffset, params.targetUrl)
        // Unlike jsonData, an empty dlJsonData is not turned into null, so it prints as an empty
        // slot.
        objectOffset.add(params.dlJsonData)

        // Compact the list output and fix the quoting around escaped strings
        val payload = lists.toString().replace(", ", ",").replace(",\"\\\"\"", ",\"\\\"").replace("\"\\\"\",", "\\\"\",")
        Logger2.i("Ads payload = $payload")
        return payload
    }

    /**
     * Reads the banner at landingPageIndex from endpoint1, data, banners of the
     * landing_page_banners component. A missing component, level or index yields null JSON, so
     * every field falls back to 0 or an empty string and the payload is still built and sent.
     */
    private fun buildLandingPagePayload(landingPageIndex: Int, operationType: Int): String {
        val componentData = DSLDataLoader.getComponentData("landing_page_banners")
        val returnJSONData = componentData?.optJSONObject("endpoint1")        // 1. "endpoint1"
            ?.optJSONObject("data")                // 2. "data"
            ?.optJSONArray("banners")                // 3. "banners"
            ?.optJSONObject(landingPageIndex)

        val bannerId = returnJSONData?.optJSONObject("banner_metadata")?.optLong("banner_id") ?: 0L
        val targetUrl = returnJSONData?.optJSONObject("navigate_params")?.optString("url") ?: ""
        val imageHash = returnJSONData?.optString("image_hash") ?: ""
        val campaignUnitId = returnJSONData?.optJSONObject("banner_metadata")?.optInt("campaign_unit_id") ?: 0
        val slotId = returnJSONData?.optJSONObject("banner_metadata")?.optInt("slot_id") ?: 0
        val bannerSource = returnJSONData?.optJSONObject("banner_metadata")?.optInt("source") ?: 0
        val jsonData = returnJSONData?.optJSONObject("banner_metadata")?.optString("json_data") ?: ""
        val dlJsonData = returnJSONData?.optJSONObject("banner_metadata")?.optString("dl_json_data") ?: ""
        // Constructing the params runs their init block, which quotes jsonData and dlJsonData
        // before buildPayloadString uses them.
        val landingPageParams = BannerAdsParams(
            operationType,
            bannerId,
            targetUrl,
            imageHash,
            campaignUnitId,
            slotId,
            bannerSource,
            jsonData,
            dlJsonData
        )
        return buildPayloadString(landingPageParams)
    }

    // Reads the SPC_T_ID and SPC_T_IV cookie values; an entry stays null when not found
    private fun readAuthCookies(): Array<String?> {
        // All spaces are removed from each semicolon-separated part; substring(9) skips the
        // 8-character name and the equals sign, so SPC_T_ID=abc gives abc. A value starting with a
        // quote leaves its entry null, other values lose all quotes, and a later matching part
        // overwrites an earlier one.
        try {
            val cookieManager = CookieManager.getInstance()
            val cookie: String = cookieManager.getCookie(CONST.URL_BASE + "__t__")
            val cookieParts = cookie.split(";")
            val result = arrayOfNulls<String>(2)
            val trimmedParts = cookieParts.map { it.trim().replace(" ", "") }
            for (part in trimmedParts) {
                if (part.startsWith("SPC_T_ID")) {
                    val value = part.substring(9, part.length)
                    if (!value.startsWith("\"")) {
                        result[0] = value.replace("\"", "")
                    }
                }
                if (part.startsWith("SPC_T_IV")) {
                    val value = part.substring(9, part.length)
                    if (!value.startsWith("\"")) {
                        result[1] = value.replace("\"", "")
                    }
                }
            }
            Logger2.i("AppStartHelper_ id = ${result[0]} -- iv = ${result[1]}")
            return result
        } catch (e: Exception) {
            ShopeeApplication.get().component.fabricClient().logException(e, "Error getting id and iv for ads.")
            return arrayOfNulls(2)
        }
    }

    /**
     * Builds and posts with no retry; exceptions while building are logged and dropped, and the
     * request result goes to the no-op consumers.
     */
    fun sendBannerImpression(params: BannerAdsParams) {
        try {
            val payload = buildPayloadString(params)
            sendPayload(payload)
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    /**
     * Nothing here marks the event as a click; the payload depends only on the params passed in.
     */
    fun sendBannerClick(params: BannerAdsParams) {
        try {
            val payload = buildPayloadString(params)
            sendPayload(payload)
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    fun sendBannerEvent(params: BannerAdsParams) {
        try {
            val payload = buildPayloadString(params)
            sendPayload(payload)
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    /**
     * Allows one retry, so at most two requests go out for a payload. Unlike the other senders,
     * build failures are also reported to the component's exception logger.
     */
    fun sendLandingPageBanner(landingPageIndex: Int, operationType: Int) {
        try {
            val payload = buildLandingPagePayload(landingPageIndex, operationType)
            sendPayloadWithRetries(payload, 1)
        } catch (e: Exception) {
            Logger2.e(e)
            ShopeeApplication.get().component.fabricClient().logException(e, "Error sending ads request for landing page banner")
        }
    }

    /**
     * subscribeOn runs the request on the IO scheduler; the returned subscription is not kept, so
     * the call cannot be cancelled from here.
     */
    private fun sendPayload(payload: String) {
        val body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), payload)
        adsApi.postAds(body).subscribeOn(Schedulers.io()).subscribe(NoOpSuccessConsumer, NoOpErrorConsumer)
    }

    /**
     * Each failure creates a RetryOnErrorConsumer with the remaining count, which resends with one
     * fewer: with retries 1, the first failure resends with 0 and a second failure stops.
     */
    private fun sendPayloadWithRetries(payload: String, retries: Int) {
        val body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), payload)
        adsApi.postAds(body).subscribeOn(Schedulers.io()).subscribe(SuccessLogConsumer, RetryOnErrorConsumer(retries, payload))
    }

    data class BannerAdsParams(
        val operationType: Int,
        val bannerId: Long,
        val targetUrl: String,
        val imageHash: String,
        val campaignUnitId: Int,
        val slotId: Int,
        val bannerSource: Int,
        var jsonData: String,
        var dlJsonData: String
    ) {

        /**
         * Quoting happens in the constructor, so copy() or passing already-quoted values quotes
         * them again.
         */
        init {
            this.jsonData = quoteJsonString(jsonData)
            this.dlJsonData = quoteJsonString(this.dlJsonData)
        }

        /**
         * Escapes every double quote and wraps the result in quotes, e.g. {"a":1} becomes
         * "{\"a\":1}"; an empty string stays empty so the payload can write null.
         */
        private fun quoteJsonString(jsonString: String): String {
            return if (jsonString.isEmpty()) "" else "\"" + jsonString.replace("\"", "\\\"") + "\""
        }
    }

    private object NoOpSuccessConsumer : Consumer<ResponseBody> {
        override fun accept(t: ResponseBody) {
            // no-op
        }
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // no-op
        }
    }

    private object SuccessLogConsumer : Consumer<ResponseBody> {
        override fun accept(t: ResponseBody) {
            Logger2.i("send ads successful")
        }
    }

    /**
     * Holds the remaining retry count and the exact body text to resend.
     */
    private class RetryOnErrorConsumer(private val retries: Int, private val payload: String) : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Logger2.i("send ads failed")
            // The resend is started before the exception is reported, and every failed attempt is
            // reported, the last one included.
            if (retries >= 1) {
                BannerAdsTracker.sendPayloadWithRetries(payload, retries - 1)
            }
            t?.let {
                ShopeeApplication.get().component.fabricClient().logException(it, "Exception sending ads request")
            }
        }
    }
}
