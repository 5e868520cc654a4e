/*
 * Pairs a platform code with the data to share there.
 */
package com.dalveren.app.react.protocol

data class SocialMediaSharingRequest(
        val platform: Int,
        val data: SocialMediaSharingData
)
