/*
 * Holds the trailing "see more" card. It sizes the card once when the holder is created, and on
 * bind it sets a click that hands a promotion deeplink query to the listener.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.co.R
import com.dalveren.leego.util.TangramViewMetrics

class SeeMoreViewHolder(itemView: View) : BaseFlashSaleViewHolder(itemView) {
    init {
        val imageBg: ViewGroup = itemView.findViewById<ViewGroup>(R.id.see_more_card)!!
        // Width shared by 2.5 visible cards
        val spaceWidth = (TangramViewMetrics.screenWidth() - 2 * SpacingConstants.ITEM_SPACING - SpacingConstants.EDGE_PADDING).toDouble()
        val nullableLayoutParams = imageBg.layoutParams
        // Each card gets space / 2.5, so two and a half cards fit; with 1000 px of space the card
        // is 400 px wide.
        nullableLayoutParams.width = (spaceWidth / 2.5).toInt()
        imageBg.layoutParams = nullableLayoutParams
    }

    override fun bind(
        flashSaleData: FlashSaleData?,
        clickListener: FlashSalesItemListener,
        preloadId: Long?,
        sessionPromotionId: String,
        position: Int
    ) {
        itemView.setOnClickListener {
            // The query always carries the session promotion id and saleType 0, and preload is
            // appended only when an id exists, e.g. "?promotionid.i=7&saleType.i=0&preload=3".
            var deeplink = "?promotionid.i=${sessionPromotionId}&saleType.i=0"
            if (preloadId != null) {
                deeplink += "&preload=$preloadId"
            }
            clickListener.onItemClicked(deeplink)
        }
    }
}
