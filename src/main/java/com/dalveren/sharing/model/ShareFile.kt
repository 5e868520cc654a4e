package com.dalveren.sharing.model

/**
 * A file to share, downloaded from [fileUrl] first and offered with its [mimeType].
 */
data class ShareFile(val fileUrl: String, val mimeType: String?)
