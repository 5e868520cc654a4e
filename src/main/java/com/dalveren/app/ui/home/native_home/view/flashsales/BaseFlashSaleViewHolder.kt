/*
 * Abstract base that lets a RecyclerView adapter bind every flash-sale row the same way, passing
 * the item, click listener, optional preload id, promotion id and position.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData

abstract class BaseFlashSaleViewHolder(v: View): RecyclerView.ViewHolder(v) {
    abstract fun bind(flashSaleData: FlashSaleData?,
                      clickListener: FlashSalesItemListener,
                      preloadId: Long?,
                      sessionPromotionId: String,
                      position: Int)
}
