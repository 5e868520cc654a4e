/*
 * Navigator data carrying one command string to send over NFC.
 */
package com.dalveren.android.nfc

import androidx.annotation.Keep
import com.dalveren.navigator.NavigatorData

@Keep
data class NfcCommandSendingRequest(
        val command: String
) : NavigatorData()
