/*
 * Models a Gson-read tab bar message: a tab name plus timed animations that carry localized texts,
 * redirects, priority and icon. Callers map the tab name to an internal key and ask each animation
 * whether it is active now, has content, and which text fits a locale.
 */
package com.dalveren.app.data.store.bottomtabbar

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class BottomTabBarMessage constructor(
    @SerializedName("tab_name") private val tabName_: String? = null,
    @SerializedName("messages") val animations: List<Animation> = listOf()
) {
    override fun toString(): String =
        "BottomTabBarMessage(tabName=$tabName_, animations=$animations)"

    /**
     * Feeds, Mall and Live become feed, mall and live_streaming; any other name, null included, is
     * returned unchanged.
     */
    fun getMappedTabName(): String? {
        val tabName = this.tabName_
        return when (tabName) {
            "Feeds" -> "feed"
            "Mall" -> "mall"
            "Live" -> "live_streaming"
            else -> tabName_
        }
    }

    data class Animation(
        @SerializedName("display_text") private val displayTexts: List<DisplayText>? = null,
        @SerializedName("tab_redirect") val tabRedirect: JsonElement? = null,
        @SerializedName("bubble_redirect") val bubbleRedirect: BubbleRedirect? = null,
        @SerializedName("start_time") val startTime: Long? = Long.MAX_VALUE,
        @SerializedName("id") val animationId: String? = null,
        @SerializedName("end_time") val endTime: Long? = Long.MIN_VALUE,
        @SerializedName("priority") val priority: Long? = 0,
        @SerializedName("icon") val icon: String? = null
    ) {
        /**
         * Both bounds are exclusive, and a null start or end falls back to values that make the
         * check fail, so an animation missing either time is never active; e.g. start 100, end 200
         * is active at 150 but not at 200.
         */
        fun isActive(): Boolean {
            val now = BBTimeHelper.now()
            val start = startTime ?: Long.MAX_VALUE
            val end = endTime ?: Long.MIN_VALUE

            return start < now && end > now
        }

        /**
         * True only with at least one display text and a non-empty id.
         */
        fun hasContent(): Boolean = !(displayTexts.isNullOrEmpty() || animationId.isNullOrEmpty())

        // Maps the locale ms-my to ms
        private fun normalizeLocale(locale: String): String =
            if (locale == "ms-my") "ms" else locale

        fun getDisplayText(localeTag: String): String? {
            val texts = displayTexts ?: return null
            if (texts.isNullOrEmpty()) return null

            val localeLang = normalizeLocale(localeTag)

            // The first entry whose lang matches the normalized tag wins if its value is
            // non-empty; otherwise the first en entry's value is used, which may be null. For
            // example, ms-my with an empty ms text yields the en text.
            return texts.firstOrNull { it.lang == localeLang }
                ?.takeIf { !it.value.isNullOrEmpty() }
                ?.value ?: texts.firstOrNull { it.lang == "en" }?.value
        }

        override fun toString(): String {
            return "Animation(" +
                "text=$displayTexts, " +
                "tabRedirect=$tabRedirect, " +
                "bubbleRedirect=$bubbleRedirect, " +
                "startTime=$startTime, " +
                "animationId=$animationId, " +
                "endTime=$endTime, " +
                "priority=$priority, " +
                "icon=$icon)"
        }

        data class DisplayText(
            @SerializedName("lang") var lang: String? = null,
            @SerializedName("value") var value: String? = null
        )

        data class BubbleRedirect(
            @SerializedName("url") val url: String? = null
        )
    }
}
