/*
 * Holds the outcome of an attachment request: an error code, the originating request and two
 * nullable info paths.
 */
package com.dalveren.sz.mediasdk.magic.attachment

import androidx.annotation.Keep

@Keep
open class SSZMagicAttachmentResponse(
    var errorCode: Int,
    var attachmentRequest: SSZMagicAttachmentRequest,
    var attachmentGameInfoPath: String?,
    var attachmentUserInfoPath: String?
) {

    /**
     * True only for errorCode 0; the nullable paths are not checked.
     */
    fun isVaild(): Boolean {
        return this.errorCode == 0
    }

    override fun toString(): String {
        return "SSZMagicAttachmentResponse(errorCode=${this.errorCode}, attachmentRequest=${this.attachmentRequest}, attachmentGameInfoPath=${this.attachmentGameInfoPath}, attachmentUserInfoPath=${this.attachmentUserInfoPath})"
    }

}
