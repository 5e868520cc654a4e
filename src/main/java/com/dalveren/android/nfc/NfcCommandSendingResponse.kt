/*
 * Navigator data pairing a sent command with its response and the tag's id.
 */
package com.dalveren.android.nfc

import androidx.annotation.Keep
import com.dalveren.navigator.NavigatorData

@Keep
data class NfcCommandSendingResponse(
        val tagId: String,
        val command: String,
        val response: String
) : NavigatorData()
