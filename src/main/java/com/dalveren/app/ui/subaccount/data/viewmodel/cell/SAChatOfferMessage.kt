package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage

class SAChatOfferMessage : ChatOfferMessage() {

    /**
     * myShopId (the base's) starts at 0, so it must be set before this is called.
     */
    fun isMyShop(): Boolean = myShopId == shopId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SAChatOfferMessage

        return myShopId == other.myShopId
    }

    /**
     * Only myShopId is hashed, so objects that are equal always hash equal.
     */
    override fun hashCode(): Int {
        return myShopId
    }
}
