/*
 * Pairs a business id with the signature used for an upload.
 */
package com.dalveren.sz.library.mediabridge.upload

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

data class PreUploadEntity(
    val bizId: Int,
    val token: UploadSignatureInfo
)
