/*
 * An order message that compares the base shopId with myShopId, which defaults to 0 until set, to
 * tell whether the order belongs to that shop.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage

class SAChatOrderMessage : ChatOrderMessage() {
    var myShopId: Int = 0

    fun isMyShop(): Boolean = myShopId == shopId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SAChatOrderMessage

        return myShopId == other.myShopId
    }

    /**
     * Only myShopId is hashed, which stays consistent with equals.
     */
    override fun hashCode(): Int {
        return myShopId
    }
}
