/*
 * Identifies a buyer chat either by a conversation id or by an agent shop id paired with a buyer
 * user id, and can be passed through Android parcels. Each subclass writes its fields in a fixed
 * order, and its CREATOR reads them back in that same order. Equality and hashing compare those
 * fields only.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Parcel
import android.os.Parcelable

sealed class SAToBuyerChatIdentity : Parcelable {

    class ConversationId(
        val convId: Long
    ) : SAToBuyerChatIdentity() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(convId)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConversationId) return false
            return convId == other.convId
        }

        override fun hashCode(): Int = convId.hashCode()

        override fun toString(): String =
            "ConversationId(convId=$convId)"

        class ConversationIdCreator : Parcelable.Creator<ConversationId> {
            override fun createFromParcel(parcel: Parcel): ConversationId =
                ConversationId(parcel.readLong())
            override fun newArray(size: Int): Array<ConversationId?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConversationId> = ConversationIdCreator()
        }
    }

    class OtherUserId(
        val agentShopId: Int,
        val buyerUserId: Int
    ) : SAToBuyerChatIdentity() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads these back in this order; swapping either side would exchange
            // the shop and buyer ids.
            dest.writeInt(agentShopId)
            dest.writeInt(buyerUserId)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtherUserId) return false
            return agentShopId == other.agentShopId &&
                    buyerUserId == other.buyerUserId
        }

        /**
         * For agentShopId 2 and buyerUserId 5, this gives 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int =
            31 * agentShopId + buyerUserId

        override fun toString(): String =
            "OtherUserId(agentShopId=$agentShopId, buyerUserId=$buyerUserId)"

        class OtherUserIdCreator : Parcelable.Creator<OtherUserId> {
            override fun createFromParcel(parcel: Parcel): OtherUserId =
                OtherUserId(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int): Array<OtherUserId?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OtherUserId> = OtherUserIdCreator()
        }
    }
}
