package com.dalveren.sz.mediasdk.editpage.entity

import androidx.annotation.Keep

/**
 * Field names are kept as declared; id selects the click action in handleMenuClick.
 */
@Keep
data class SSZMenuEntity(
    val id: Int,
    var iconResId: Int,
    var textResId: Int,
    var text: String?,
    val funcName: String,
    var usable: Boolean = true
)
