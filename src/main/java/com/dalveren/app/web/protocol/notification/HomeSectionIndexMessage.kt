package com.dalveren.app.web.protocol.notification

/**
 * Sent by the React home page when its sections move: the positions of the Daily Discover section
 * and of the cut line (-1 when the page has none).
 */
data class HomeSectionIndexMessage(
    val dailyDiscoverIndex: Int = -1,
    val cutlineIndex: Int = -1,
)
