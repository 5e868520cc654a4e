/*
 * Holds one flash-sale item as raw fields plus its display configuration, and derives the image,
 * logo, overlay and stock values that callers read from the private constructor fields. empty()
 * builds a placeholder with blank strings, zero numbers and empty UI configs.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig

data class FlashSaleData(
    val itemid : String,
    val promotionid : String,
    val shopid : String,
    private val imgUrl : String,
    private val brand_sale_brand_custom_logo : String,
    private val promo_overlay_image : String,
    val flash_sale_type : Int,
    val price : Long,
    private val discount : String,
    val raw_discount : Int,
    val cat_label : Int,
    val flash_sale_stock : Int,
    val stock : Int,
    val start_time : Long,
    val end_time : Long,
    val uiConfigData : FlashSaleUIConfigData
) {
    companion object {
        fun empty() = FlashSaleData(
            "",
            "",
            "",
            "",
            "",
            "",
            0,
            0,
            "",
            0,
            0,
            0,
            0,
            0L,
            0L,
            FlashSaleUIConfigData(FlashSaleProgressBarConfig.createEmpty(), FlashSalePriceUIConfig.empty())
        )
    }

    /**
     * These body properties are left out of the data class equals, hashCode and toString, but they
     * only derive from constructor fields.
     */
    val imageUrl = imgUrl
    val brandLogoCopy = brand_sale_brand_custom_logo
    val overlayImage = promo_overlay_image
    /**
     * True only when stock is exactly 0.
     */
    val soldOut = stock == 0
    val flashSaleStock = flash_sale_stock
    /**
     * Plain subtraction with no clamping, e.g. flash_sale_stock 100 and stock 30 give 70.
     */
    val remainingStock = flash_sale_stock - stock
}
