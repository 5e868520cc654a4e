package com.dalveren.app.web.protocol

/**
 * Asks to show the comments of a feed post: the post's id and its shop's.
 */
data class FeedCommentData(
    val feedID: Long = 0,
    val shopID: Int = 0,
)
