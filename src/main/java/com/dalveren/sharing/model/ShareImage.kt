package com.dalveren.sharing.model

/**
 * An image to share, given as a URL to download or as Base64 data (the URL wins when both are set).
 */
data class ShareImage(val imageUrl: String? = null, val imageBase64: String? = null)
