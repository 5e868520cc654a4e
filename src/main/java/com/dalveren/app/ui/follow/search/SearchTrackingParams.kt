package com.dalveren.app.ui.follow.search

import com.google.gson.JsonObject

/**
 * The tracking data of a tap in the search screen's lists (a keyword, a user): where the row stood,
 * its words, the tracking data the server gave with it and the search domain.
 */
object SearchTrackingParams {

    /**
     * A keyword tapped at [position]: the keyword, the server's [trackingData] (sent back as is) and
     * the [domainType] of the search; values that are null are left out.
     */
    @JvmStatic
    fun buildKeywordParams(position: Int, keyword: String?, trackingData: String?, domainType: String?): JsonObject =
        JsonObject().apply {
            addProperty("location", position)
            keyword?.let { addProperty("keyword", it) }
            trackingData?.let { addProperty("tracking_data", it) }
            domainType?.let { addProperty("domain_type", it) }
        }
}
