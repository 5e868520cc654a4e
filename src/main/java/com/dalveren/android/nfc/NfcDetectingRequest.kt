/*
 * Navigator data saying whether NFC should be switched on, with an optional bridge version.
 */
package com.dalveren.android.nfc

import androidx.annotation.Keep
import com.dalveren.navigator.NavigatorData

@Keep
data class NfcDetectingRequest(
        val shouldTurnOnNfc: Boolean,
        val bridgeVersion: String? = null
) : NavigatorData()
