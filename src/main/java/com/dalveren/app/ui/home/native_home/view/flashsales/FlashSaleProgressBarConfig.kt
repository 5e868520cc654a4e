/*
 * Holds the progress bar color strings for a flash sale item, either read from JSON or left blank.
 * FlashSaleProgressBar.applyColors skips any blank field and keeps its current color.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import org.json.JSONObject

data class FlashSaleProgressBarConfig(
    val progressTrackerColor: String,
    val progressColorStart: String,
    val progressColorEnd: String,
    val progressTextColor: String,
    val progressSoldOutTextColor: String
) {
    companion object {
        fun createEmpty() = FlashSaleProgressBarConfig("", "", "", "", "")

        /**
         * optString returns an empty string for a missing key, so any absent color stays blank.
         */
        fun fromJson(
            jsonObject: JSONObject
        ) = FlashSaleProgressBarConfig(
            progressTrackerColor = jsonObject.optString("progress_tracker_color"),
            progressColorStart = jsonObject.optString("progress_color_start"),
            progressColorEnd = jsonObject.optString("progress_color_end"),
            progressTextColor = jsonObject.optString("progress_text_color"),
            progressSoldOutTextColor = jsonObject.optString("progress_sold_out_text_color"),
        )
    }
}
