/*
 * An order card message that compares the base shopId with myShopId, which starts at 0 and must be
 * set before isMyShop is called.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage

class SAChatOrderCardMessage : ChatMessage() {
    var myShopId: Int = 0

    fun isMyShop(): Boolean = myShopId == shopId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SAChatOrderCardMessage

        return myShopId == other.myShopId
    }

    /**
     * Hashes only myShopId, so equal messages always share a hash.
     */
    override fun hashCode(): Int {
        return myShopId
    }
}
