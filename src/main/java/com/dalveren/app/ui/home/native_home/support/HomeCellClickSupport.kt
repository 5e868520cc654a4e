/*
 * Handles clicks on home page cells. When a cell has a usable "appUrl", it records an analytics
 * event chosen by the cell's "category" and then opens that URL through ComponentConfigure.
 */
package com.dalveren.app.ui.home.native_home.support

import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.SimpleClickSupport

class HomeCellClickSupport : SimpleClickSupport() {
    init {
        setOptimizedMode(true)
    }

    override fun defaultClick(targetView: View, cell: BaseCell<*>, index: Int) {
        val appUrl = cell.optStringParam("appUrl")
        // An empty "appUrl" or one equal to "#" skips both tracking and navigation, so the click
        // does nothing.
        if (appUrl.isNotEmpty() && appUrl != "#") {
            // Tracking runs before openUrl, so the event is recorded before navigation begins.
            trackCellClick(cell)
            ComponentConfigure.openUrl(appUrl)
            cell.optJsonObjectParam("ubt")
        }
    }

    private fun trackCellClick(baseCell: BaseCell<*>) {
        val tracker = HomeActivityTracker.biTracker
        // With no biTracker no event is sent, but defaultClick still opens the URL afterwards.
        if (tracker != null) {
            val category: String = baseCell.optStringParam("category")
            Logger2.debug("category = $category")
            // Banner categories send the cell's pos, and "home_campaign_top_visual" sends both
            // "appUrl" and "url". Any other category only writes the debug log line.
            when (category) {
                "home_campaign_top_visual" -> HomeTracker.trackTopVisualClick(
                    tracker,
                    baseCell.optStringParam("appUrl"),
                    baseCell.optStringParam("url")
                )
                "top_visual" -> NewUserZoneTracker.trackTopImageClick(
                    tracker,
                    baseCell.optStringParam("appUrl")
                )
                "voucher_banner" -> NewUserZoneTracker.trackVoucherBannerClick(tracker)
                "skinny_banner" -> BannerTracker.trackSkinnyBannerClick(
                    tracker,
                    baseCell.pos
                )
                "landing_page_banner"-> BannerTracker.trackBannerClick(
                    tracker,
                    baseCell.pos
                )
                else -> {}
            }
        }
    }
}
