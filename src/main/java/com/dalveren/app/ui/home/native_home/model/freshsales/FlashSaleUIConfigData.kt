/*
 * Pairs the progress bar settings with the price styling, so one value configures how a flash-sale
 * item is displayed.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig

data class FlashSaleUIConfigData(
    val progressConfig : FlashSaleProgressBarConfig,
    val priceConfig : FlashSalePriceUIConfig
)
