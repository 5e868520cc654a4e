/*
 * Cache entry for one transfer message: a selection flag, optional status details and a
 * last-update timestamp, plus rules for selecting it and refetching its status.
 */
package com.dalveren.plugins.chat.moneytransfer.ui

import com.dalveren.plugins.chat.common.ChatViewModel
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails

class TransactionStatusEntry(
    selected: Boolean = false,
    data: TransactionStatusDetails? = null,
    timestamp: Long = 0
) : ChatViewModel<TransactionStatusDetails>(selected, data, timestamp) {

    override fun canSelect(): Boolean {
        // Missing data counts as not final, so an unselected entry with null data can be selected.
        return !selected && data?.isFinal?.not() ?: true
    }

    // Status is not final yet and was last updated at least 10 seconds ago
    fun isRefreshDue(): Boolean {
        // Missing data counts as due as well. The timestamp is in milliseconds: updated at 1000
        // with the clock at 11000 gives 10000, which is due.
        return (data == null || data?.isFinal?.not() ?: false) &&
                System.currentTimeMillis() - timestamp >= 10000L
    }
}
