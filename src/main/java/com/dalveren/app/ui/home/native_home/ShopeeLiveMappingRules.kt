/*
 * Turns a live-stream JSON response into card objects for home-screen template views, and supplies
 * the labels, links and tracking strings for those cards. getItems gathers the "sessions", "plans"
 * and "replays" arrays through getValidItems and tags each object with a vtype. It then caps the
 * list at DEFAULT_MAX_ITEM and adds a see-more card. getData then sets each card's action and
 * cover, and getViewType, the label getters and the tracking getters all branch on the same vtype
 * constants. The companion's checkCondition and checkConditions decide from the arrays' lengths
 * whether the section qualifies. Item objects are changed in place, so the response's own
 * JSONObjects gain vtype, index, action and cover keys.
 */
package com.dalveren.app.ui.home.native_home

import android.util.Log
import com.dalveren.app.helper.CompactCurrencyHelper
import com.dalveren.app.helper.CurrencyFormatBuilder
import com.dalveren.app.ui.home.native_home.engine.VirtualViewEngine
import com.dalveren.app.ui.home.native_home.tracker.LiveTrackBuilder
import com.dalveren.app.util.DeepLinkChecker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so every method works only on its arguments and static helpers, and one
 * instance can serve any number of items.
 */
class ShopeeLiveMappingRules {

    /**
     * Returns the value URL-encoded as UTF-8, ready to be placed in a query string. A missing key,
     * a JSON null or an encoding failure all give an empty string.
     */
    private fun checkValue(entity: JSONObject, key: String): String {
        var ret = ""
        if (!entity.isNull(key)) {
            try {
                ret = URLEncoder.encode(entity.optString(key), "UTF-8")
            } catch (e: Exception) {

            }
        }
        return ret
    }

    /**
     * Writes "action" and "cover" onto the given item and returns that same object. A see-more
     * item is the exception: it gets a fresh object holding only tracking data. A non-blank
     * override link for the item's vtype wins; otherwise getItemAction builds the link from the
     * item's ids.
     */
    fun getData(item: JSONObject,
                overrideLiveLink: String? = null,
                overrideReplayLink: String? = null,
                overrideUpcomingLink: String? = null): JSONObject {
        var overrideAction: String? = null
        if (item.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return generateSeemoreObj()
        }
        // An unknown vtype, including 0 from a missing key, gets no override and falls to
        // getItemAction, which treats it as live.
        overrideAction = when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_LIVE -> {
                overrideLiveLink
            }
            SHOPEE_LIVE_TYPE_REPLAY -> {
                overrideReplayLink
            }
            SHOPEE_LIVE_TYPE_UPCOMING -> {
                overrideUpcomingLink
            }
            else -> {
                null
            }
        }

        if (overrideAction.isNullOrBlank()) {
            // Only the two recommendation fields are URL-encoded here; the ids go in raw through
            // optString, which gives an empty string for a missing key.
            item.put("action",
                    getItemAction(item.optString("session_id"),
                            item.optString("record_id"),
                            item.optString("plan_id"),
                            item.optInt("vtype"),
                            checkValue(item, "recommendation_algorithm"),
                            checkValue(item, "recommendation_info")))
        } else {
            // The blank check has already ruled out null, so parseOverrideAction returns a string
            // here and the action is always replaced.
            overrideAction = parseOverrideAction(overrideAction, item)
            overrideAction?.apply {
                item.put("action", this)
            }
        }
        // A failed URL build is only printed, and the item keeps its original cover value.
        try {
            item.put("cover",
                    MappingRules.generateFullUrl(item.optString("cover")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return item
    }

    /**
     * An item without vtype reads as 0 and gets the regular item template.
     */
    fun getViewType(item: JSONObject): String {
        return if (item.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            TEMPLATE_SHOPEE_LIVE_SEEMORE
        } else {
            TEMPLATE_SHOPEE_LIVE_ITEM_NAME

        }
    }

    fun getName(data: JSONObject): String {
        return data.optString("name")
    }

    /**
     * Flattens the three known arrays into one list, in whatever order keys() yields them; the
     * continue skips any other key. Each object is tagged with its vtype in place, and array
     * entries that are not objects are dropped.
     */
    fun getValidItems(json: JSONObject?): JSONArray {
        val items = JSONArray()
        json?.keys()?.let { names ->
            while (names.hasNext()) {
                val key = names.next()
                val vtype = when (key) {
                    "sessions" -> SHOPEE_LIVE_TYPE_LIVE
                    "plans" -> SHOPEE_LIVE_TYPE_UPCOMING
                    "replays" -> SHOPEE_LIVE_TYPE_REPLAY
                    else -> null
                } ?: continue

                json.optJSONArray(key)?.let { list ->
                    for (i in 0 until list.length()) {
                        list.optJSONObject(i)?.let {
                            it.put("vtype", vtype)
                            items.put(it)
                        }
                    }
                }
            }
        }
        return items
    }

    /**
     * With at least DEFAULT_MAX_ITEM items, only the first 10 are kept, each tagged with its
     * position as "index", and a see-more card is added. For example, 12 or exactly 10 items give
     * entries 0..9 plus the see-more card at index 10, 11 entries in all. With 9 items all 9 come
     * back untouched, with no "index" key and no see-more card.
     */
    fun getItems(json: JSONObject?): JSONArray {
        Log.d(TAG, "shopeelive-  getItems - $json")
        val data = getValidItems(json)
        var items = data

        if (data.length() >= DEFAULT_MAX_ITEM) {
            items = JSONArray()
            for (i in 0 until DEFAULT_MAX_ITEM) {
                // getJSONObject cannot fail here, because getValidItems only adds objects.
                data.getJSONObject(i).let {
                    it.put("index", i)
                    items.put(it)
                }
            }
            val seemoreCard = JSONObject().apply {
                // -1 equals SHOPEE_LIVE_TYPE_SEEMORE, so getData, getViewType and the tracking
                // getters route this card down their see-more path.
                put("vtype", -1)
                put("index", DEFAULT_MAX_ITEM)
            }
            items.put(seemoreCard)
        }

        return items
    }

    /**
     * Live and replay cards get a label with text and drawable references; upcoming and every
     * other vtype get null, so no label is shown.
     */
    fun getTopLabel1(item: JSONObject): JSONObject? {
        return when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_LIVE -> {
                JSONObject().apply {
                    put("text", DynamicResourceUtils.getInstance().getString("label_shopee_live_ongoing", R.string.label_live))
                    put("icon", "res://drawable?name=ic_circle_white")
                    put("bg", "res://drawable?name=shopee_live_label_orange")
                    put("visible", true)
                }
            }
            SHOPEE_LIVE_TYPE_REPLAY -> {
                JSONObject().apply {
                    put("text", DynamicResourceUtils.getInstance().getString("label_replay", R.string.label_replay))
                    put("bg", "res://drawable?name=shopee_live_label_grey")
                    put("visible", true)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * For live and replay, a view_count over 999 is compact-formatted through the currency helper
     * with any "+" removed. A count of 999 or less prints as is, and a missing count shows "0".
     * Upcoming gets a text-only label, and other types get null.
     */
    fun getTopLabel2(item: JSONObject): JSONObject? {
        return when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_LIVE,
            SHOPEE_LIVE_TYPE_REPLAY -> {
                var text: String
                val count = item.optInt("view_count")
                text = if (count > 999) {
                    val builder = CurrencyFormatBuilder()
                    builder.setAmount(count.toDouble())
                    CompactCurrencyHelper.formatCompact(builder).replace("+", "")
                } else {
                    count.toString()
                }
                JSONObject().apply {
                    put("text", text)
                    put("icon", "res://drawable?name=ic_shopee_live_views")
                    put("visible", true)
                }
            }
            SHOPEE_LIVE_TYPE_UPCOMING -> {
                JSONObject().apply {
                    put("text", DynamicResourceUtils.getInstance().getString("label_live_streaming_coming_soon", R.string.label_live_streaming_coming_soon))
                    put("visible", true)
                }
            }
            else -> null
        }
    }

    /**
     * Caps the shown amount at a threshold. A claim above it prints as the threshold followed by
     * "+"; otherwise the claim prints with a leading "+". With the "CO" default of 9999.0, 50.0
     * gives "+50", 2.5 gives "+2.5", 9999.0 gives "+9999" and 12000.0 gives "9999+".
     */
    fun getCoinsText(coinsClaim: Double, coinsPriceConfig : Double? = null): String{
        // A null config falls back to the companion's table, using the fixed country code "CO".
        val coinsPrice = coinsPriceConfig ?: getCoinsPriceForCountry("CO")
        if(coinsClaim > coinsPrice){
            // A whole number prints without its decimal part, so 9999.0 gives "9999+". 99.99 is
            // not whole and stays "99.99+".
            val claimCount = if(coinsPrice % 1.0 == 0.0) coinsPrice.toInt().toString() else coinsPrice.toString()
            return "${claimCount}+"
        }
        val claimCount = if(coinsClaim % 1.0 == 0.0) coinsClaim.toInt().toString() else coinsClaim.toString()
        return "+${claimCount}"
    }

    fun getLabel3(item: JSONObject, coinsPriceConfig : Double? = null): JSONObject? {
        // optDouble gives NaN for a missing or non-numeric key, and NaN > 0 is false, so such
        // items get null just like a zero or negative amount.
        return if (item.optDouble("coins_per_claim") > 0) {
            return JSONObject().apply {
                put("text", getCoinsText(item.optDouble("coins_per_claim"),coinsPriceConfig))
                put("icon", "res://drawable?name=ic_shopee_live_coins")
                put("bg", "res://drawable?name=shopee_live_coins_label")
                put("visible", true)
            }
        } else {
            null
        }

    }

    fun getSeeMoreLink(): String {
        // Uses the engine's event name as the scheme, followed by a fixed path.
        return VirtualViewEngine.getEventName() + "://@shopee-rn/livestreaming/HOME"
    }

    /**
     * Adds the live session ids as a JSON array string, such as ["a","b"], plus source=index.
     * Plans and replays are not included, and a missing "sessions" array gives session_ids=[].
     */
    fun getSeeMoreLink(itemsJSON: JSONObject): String {
        val deeplink = getSeeMoreLink()
        val data = JSONArray()
        itemsJSON.optJSONArray("sessions")?.let { sessions ->
            for (i in 0 until sessions.length()) {
                sessions.optJSONObject(i)?.let {
                    data.put(it.optString("session_id"))
                }
            }
        }
        return "$deeplink?session_ids=${data}&source=index"
    }

    /**
     * Builds a link per vtype. Upcoming goes to the reminder route with plan_id, and replay goes
     * to the middle page with id, record and type=replay. Any other vtype becomes a live link with
     * the recommendation parameters, which callers pass already encoded. A null argument is
     * appended as the text "null".
     */
    fun getItemAction(sessionId: String?, recordId: String?, planId: String?, vtype: Int, algorithm: String?, info: String?): String {
        when (vtype) {
            SHOPEE_LIVE_TYPE_UPCOMING -> {
                return StringBuilder("rn/@shopee-rn/livestreaming/REMINDER")
                        .append("?").append("plan_id").append("=").append(planId)
                        .append("&").append("from_source").append("=").append("home")
                        .toString()
            }
            SHOPEE_LIVE_TYPE_REPLAY -> {
                return StringBuilder(DeepLinkChecker.buildDeepLink("middle-page"))
                        .append("?")
                        .append("id").append("=").append(sessionId)
                        .append("&")
                        .append("record").append("=").append(recordId)
                        .append("&")
                        .append("type").append("=").append("replay")
                        .append("#home_live")
                        .toString()
            }
            else -> {
                return StringBuilder(DeepLinkChecker.buildDeepLink("middle-page"))
                        .append("?")
                        .append("id").append("=").append(sessionId)
                        .append("&")
                        .append("type").append("=").append("live")
                        .append("&")
                        .append("recommendationAlgorithm").append("=").append(algorithm)
                        .append("&")
                        .append("recommendationInfo").append("=").append(info)
                        .append("#home_live")
                        .toString()
            }
        }
    }

    /**
     * Click tracking uses the plain builders, while the impression method below uses the Copy
     * variants of the same builders.
     */
    fun getItemUBTClick(data: JSONObject): String {
        if (data.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return LiveTrackBuilder.getSeeMoreCardTrackData()
        } else {
            return LiveTrackBuilder.getLiveBannerTrackData(data)
        }
    }

    fun getItemUBTImpression(data: JSONObject): String {
        if (data.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return LiveTrackBuilder.getSeeMoreCardTrackDataCopy()
        } else {
            return LiveTrackBuilder.getLiveBannerTrackDataCopy(data)
        }
    }

    fun getSeeMoreCardUBTImpression(): String {
        return LiveTrackBuilder.getSeeMoreCardTrackDataCopy()
    }

    fun getSeeMoreCardUBTClick(): String {
        return LiveTrackBuilder.getSeeMoreCardTrackData()
    }

    fun getSeeMoreLinkUBTImpression(): String {
        return LiveTrackBuilder.getSeeMoreLinkTrackDataCopy()
    }

    fun getSeeMoreLinkUBTClick(): String {
        return LiveTrackBuilder.getSeeMoreLinkTrackData()
    }

    /**
     * Uppercases with the device's default locale, so the casing rules follow the user's language
     * setting.
     */
    fun headerText(): String {
        return DynamicResourceUtils.getInstance().getString("label_shopee_live", R.string.label_shopee_live).uppercase(Locale.getDefault())
    }

    fun seeMoreString(): String {
        return DynamicResourceUtils.getInstance().getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    /**
     * The see-more card carries only tracking strings; no action or cover is set on it here.
     */
    private fun generateSeemoreObj(): JSONObject {
        return JSONObject().apply {
            put("ubt", JSONObject().apply {
                put("click", getSeeMoreCardUBTClick())
                put("impression", getSeeMoreCardUBTImpression())
            })
        }
    }

    // Replaces "<key>" placeholders in the action link with values of the item or the app environment
    private fun parseOverrideAction(overrideAction: String?, entity: JSONObject): String? {
        // Splitting on "<" makes every piece after the first begin with a candidate key that ends
        // at its first ">". For example, "x?id=<session_id>&c=<country>" splits into "x?id=",
        // "session_id>&c=" and "country>". Each known key is swapped for its value, and the text
        // after ">" is kept.
        val items = overrideAction?.split("<") ?: return null
        val builder = StringBuilder()
        for (i in items.indices) {
            val params = items[i].indexOf(">")
            // Text with no ">" is copied unchanged, such as the leading piece before any
            // placeholder.
            if (params == -1) {
                builder.append(items[i])
            } else {
                val key = items[i].substring(0, params)
                val value = when(key) {
                    "record_id" -> entity.optString("record_id")
                    "plan_id" -> entity.optString("plan_id")
                    "session_id" -> entity.optString("session_id")
                    "env" -> DeepLinkChecker.toEnvKey(DeepLinkChecker.env)
                    "country" -> DeepLinkChecker.getCountryValue("CO")
                    else -> null
                }

                // An unknown key leaves its piece as written, with the key and ">" included.
                if (value != null) {
                    builder.append(value).append(items[i].substring(params + 1))
                } else {
                    builder.append(items[i])
                }
            }
        }
        return builder.toString();

    }

    companion object {
        const val TAG = "ShopeeLiveMappingRules"
        const val TEMPLATE_SHOPEE_LIVE_ITEM_NAME = "live_streaming_item"
        const val TEMPLATE_SHOPEE_LIVE_SEEMORE = "live_streaming_see_more"
        const val SHOPEE_LIVE_TYPE_LIVE = 1
        const val SHOPEE_LIVE_TYPE_UPCOMING = 2
        const val SHOPEE_LIVE_TYPE_REPLAY = 3
        const val SHOPEE_LIVE_TYPE_SEEMORE = -1
        /**
         * getItems uses this limit for the number of cards kept before the see-more card is added.
         */
        const val DEFAULT_MAX_ITEM = 10
        const val DEFAULT_MIN_ITEM_ONGOING = 3
        const val DEFAULT_MIN_ITEM = 3

        /**
         * Supplies the threshold for getCoinsText. Any country code not listed, "CO" included,
         * gets 9999.0.
         */
        fun getCoinsPriceForCountry(country: String): Double {
            return when (country) {
                "TW",
                "TH",
                "PH",
                "BR" -> 99.99
                "VN" -> 9900.0
                else -> {
                    9999.0
                }
            }
        }

        /**
         * Any value other than see-more, upcoming or replay, unknown ones included, is named
         * "live".
         */
        fun getViewTypeName(vtype: Int): String {
            return when (vtype) {
                SHOPEE_LIVE_TYPE_SEEMORE -> "seemore"
                SHOPEE_LIVE_TYPE_UPCOMING -> "upcoming"
                SHOPEE_LIVE_TYPE_REPLAY -> "replay"
                else -> "live"
            }
        }

        // Checks the item counts of the response against the min/max limits of one condition
        fun checkCondition(condition: JSONObject?, response: JSONObject?): Boolean {
            // A missing condition or response never qualifies.
            if (condition == null || response == null) {
               return false
            }
            var include = true
            // "total" bounds the sum of all three array lengths, and a missing array counts as 0.
            // Each bound is inclusive, and a condition with none of the four known sub-objects
            // passes.
            condition.optJSONObject("total")?.let {
                var count = 0
                response.optJSONArray("sessions")?.let { sessions ->
                    count += sessions.length()
                }
                response.optJSONArray("plans")?.let { plans ->
                    count += plans.length()
                }
                response.optJSONArray("replays")?.let { replays ->
                    count += replays.length()
                }
                // Bounds are read as strings, so both 5 and "5" work. A missing or non-integer
                // bound such as "5.5" makes toIntOrNull return null, and that bound is ignored.
                it.optString("max").toIntOrNull()?.let { max ->
                    include = include && (count <= max)
                }
                it.optString("min").toIntOrNull()?.let { min ->
                    include = include && (count >= min)
                }
            }
            // "live" counts only sessions, "upcoming" only plans and "replay" only replays. Every
            // bound present must hold, because include can only turn false.
            condition.optJSONObject("live")?.let {
                val count = response.optJSONArray("sessions")?.length() ?: 0
                it.optString("max").toIntOrNull()?.let { max ->
                    include = include && (count <= max)
                }
                it.optString("min").toIntOrNull()?.let { min ->
                    include = include && (count >= min)
                }
            }
            condition.optJSONObject("upcoming")?.let {
                val count = response.optJSONArray("plans")?.length() ?: 0
                it.optString("max").toIntOrNull()?.let { max ->
                    include = include && (count <= max)
                }
                it.optString("min").toIntOrNull()?.let { min ->
                    include = include && (count >= min)
                }
            }
            condition.optJSONObject("replay")?.let {
                val count = response.optJSONArray("replays")?.length() ?: 0
                it.optString("max").toIntOrNull()?.let { max ->
                    include = include && (count <= max)
                }
                it.optString("min").toIntOrNull()?.let { min ->
                    include = include && (count >= min)
                }
            }
            Log.d(TAG, "checkCondition - $include for $condition")
            return include
        }

        /**
         * ORs the groups together: it returns true at the first group that passes and stops
         * checking there. An empty array gives false, and an entry that is not an object makes
         * getJSONObject throw.
         */
        fun checkConditions(conditionGroups: JSONArray?, response: JSONObject?): Boolean {
            if (conditionGroups == null || response == null) {
                return false
            }
            var display = false
            for (i in 0 until conditionGroups.length()) {
                display = display || checkCondition(conditionGroups.getJSONObject(i), response)
                Log.d(TAG, "checkConditions - $display for ${conditionGroups.getJSONObject(i)}")
                if (display) break;
            }
            return display
        }
    }
}
