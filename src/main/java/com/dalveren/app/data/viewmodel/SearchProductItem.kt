package com.dalveren.app.data.viewmodel

/**
 * A row of the product search's suggestions: its title [keyword], the [keywords] shown as tags
 * under it, and the tracking data the server gave with them (sent back as is with a tap).
 */
class SearchProductItem(
    val keyword: String?,
    val keywords: List<String>,
    val keywordsTrackingData: String?
)
