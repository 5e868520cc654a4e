package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatProductMessage

class SAChatProductMessage : ChatProductMessage() {
    var productId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SAChatProductMessage

        // Two null productIds are equal here.
        if (productId != other.productId) return false

        return true
    }

    /**
     * A null productId hashes to 0.
     */
    override fun hashCode(): Int {
        return productId?.hashCode() ?: 0
    }
}
