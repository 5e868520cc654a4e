/*
 * Mutable request naming which magic attachment to fetch by magic and tab ids, with an effect type
 * defaulting to 1 and a local-cache flag.
 */
package com.dalveren.sz.mediasdk.magic.attachment

import androidx.annotation.Keep

@Keep
open class SSZMagicAttachmentRequest {
    var magicId: String = ""
    var magicTabId: String = ""
    var magicEffectType: Int = 1
    var fromLocalCache: Boolean = false

    override fun toString(): String {
        return "SSZMagicAttachmentRequest(magicId='${this.magicId}', magicTabId='${this.magicTabId}', magicEffectType=${this.magicEffectType}, fromLocalCache=${this.fromLocalCache})"
    }

}
