package com.dalveren.app.react.protocol

/**
 * What a product page shares to a social platform: the message and image of a Twitter post, the
 * link of a Facebook post.
 */
data class SocialMediaSharingData(
        val message: String?,
        val imagePath: String?,
        val url: String?
)
