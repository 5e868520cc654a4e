/*
 * A product message with an optional region; equality needs the base equality plus matching
 * regions, while the hash uses the region alone.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatProductMessage

class SAChatProductMessage : ChatProductMessage() {
    var region: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SAChatProductMessage

        // Two null regions count as equal.
        if (region != other.region) return false

        return true
    }

    /**
     * A null region hashes to 0.
     */
    override fun hashCode(): Int {
        return region?.hashCode() ?: 0
    }
}
