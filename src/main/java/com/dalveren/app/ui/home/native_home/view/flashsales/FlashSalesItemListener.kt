package com.dalveren.app.ui.home.native_home.view.flashsales

import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData

/**
 * Clicks in the flash sale row: the "see more" item opens its link, a product item is opened with
 * its data and position (for tracking).
 */
interface FlashSalesItemListener {
    fun onItemClicked(params: String)

    fun onItemClickedWithData(params: String, data: FlashSaleData, position: Int)
}
