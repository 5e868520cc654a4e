package com.dalveren.sz.mediasdk.editpage.compress

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity

/** The compressed pictures of the edit page: each is the picture as it was picked (no edit is drawn on it). */
class ImageCompressResultHandler(
    action: EditCompressAction,
    firstMedia: SSZEditPageMediaEntity,
    composeEntity: SSZEditPageComposeEntity
) : CompressResultHandler(action, firstMedia, composeEntity) {

    override fun fill(result: SSZMediaResultFile) {
        result.hasEdit = false
    }
}
