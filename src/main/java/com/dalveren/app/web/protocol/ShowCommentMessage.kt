package com.dalveren.app.web.protocol

/**
 * Asks to show the comments of a product (item and shop), or its ratings when [ratings] is set.
 */
data class ShowCommentMessage(
    val itemId: Long = 0,
    val shopId: Int = 0,
    val ratings: Boolean = false,
)
