/*
 * Carries the text colors and sizes used to draw a flash-sale price and its unit, built either
 * from fixed defaults or from a JSON object.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

import org.json.JSONObject

data class FlashSalePriceUIConfig(
    val priceTextColor : String,
    val priceTextSize : Int,
    val priceUnitTextColor : String,
    val priceUnitTextSize : Int
) {
    companion object {
        fun empty() = FlashSalePriceUIConfig(
            "",
            12,
            "",
            16,
        )

        /**
         * Missing keys read as an empty color and a size of 0, so a JSON without sizes yields 0
         * rather than the 12 and 16 that empty() uses.
         */
        fun fromJson(jsonObject: JSONObject): FlashSalePriceUIConfig {
            val priceTextColorV = jsonObject.optString("price_text_color")
            val priceTextSizeV = jsonObject.optInt("price_text_size")
            val priceUnitTextColorV = jsonObject.optString("price_unit_text_color")
            val priceUnitTextSizeV = jsonObject.optInt("price_unit_text_size")
            return FlashSalePriceUIConfig(priceTextColorV, priceTextSizeV, priceUnitTextColorV, priceUnitTextSizeV)
        }
    }
}
