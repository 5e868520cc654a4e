/*
 * Sends a "keyword" action under "popular_searches" through the tracker. Its parameters are built
 * from the position, the keyword, the item's keyword tracking data and the config's domain type.
 */
package com.dalveren.app.ui.product.newsearch.tabs

import com.dalveren.app.data.viewmodel.SearchProductItem
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.follow.search.SearchTrackingParams
import com.dalveren.app.web.protocol.SearchConfig

class SearchPopularTracker(private val biTracker: TrackingV3Tracker) {

    fun trackPopularSearch(
        config: SearchConfig?,
        keyword: String?,
        position: Int,
        item: SearchProductItem?
    ) {
        // Nothing is sent when config or item is null. A null keyword or a missing extInfo is
        // passed on as null.
        config ?: return
        item ?: return
        biTracker.trackAction(
            "keyword",
            "popular_searches",
            SearchTrackingParams.buildKeywordParams(
                position,
                keyword,
                item.keywordsTrackingData,
                config.extInfo?.domainType
            )
        )
    }
}
