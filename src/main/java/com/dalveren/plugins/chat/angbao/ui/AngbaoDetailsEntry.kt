package com.dalveren.plugins.chat.angbao.ui

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.common.ChatViewModel

class AngbaoDetailsEntry(
    isSelected: Boolean = false,
    data: ChatAngbaoDetails? = null,
    timestamp: Long = 0L
) : ChatViewModel<ChatAngbaoDetails>(isSelected, data, timestamp) {

    /**
     * Null details count as not final, so an entry with nothing loaded stays selectable until
     * marked selected.
     */
    override fun canSelect(): Boolean {
        // Not final status and not selected yet
        return !selected && (data == null || data?.isFinal != true)
    }

    /**
     * Ignores isSelected; renderContent checks selection before this.
     */
    fun isExpired(): Boolean {
        // Not final status and the timestamp is old enough
        return (data == null || data?.isFinal != true)
                && System.currentTimeMillis() - timestamp >= 10000 // At least 10 seconds since timestamp
    }
}
