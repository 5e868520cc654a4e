/*
 * Holds a transfer's cached details and selected flag, and decides when a view may select it and
 * when its status needs a refresh.
 */
package com.dalveren.plugins.chat.cointransfer.ui

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.common.ChatViewModel

class CoinTransferDetailsEntry(
    selected: Boolean = false,
    data: ChatGetCoinTransferDetails? = null,
    timestamp: Long = 0
) :
    ChatViewModel<ChatGetCoinTransferDetails>(selected, data, timestamp) {
    override fun canSelect(): Boolean {
        // True only when the entry is not yet selected and its data is missing or not final.
        return !this.selected && !(data != null && data?.isFinal == true)
    }

    fun isRefreshDue(): Boolean {
        // Example: non-final data with timestamp 5000 is due at time 15000; final data is never
        // due.
        return !(data != null && data?.isFinal == true) && System.currentTimeMillis() - this.timestamp >= 10_000L
    }
}
