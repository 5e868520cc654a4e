package com.dalveren.sharing.model

/**
 * A video to share, downloaded from [videoUrl] first.
 */
data class ShareVideo(val videoUrl: String)
