package com.dalveren.android.nfc

import androidx.annotation.Keep
import com.dalveren.navigator.NavigatorData

/**
 * Whether the device has NFC and whether it is turned on.
 */
@Keep
data class NfcStatusResponse(
        val isSupported: Boolean,
        val isEnabled: Boolean
) : NavigatorData()
