/*
 * Immutable value pairing an appId string with drawable and label integer ids.
 */
package com.dalveren.app.ui.sharing

data class ShareInfo(
    val appId: String,
    val drawableId: Int,
    val labelId: Int
)
