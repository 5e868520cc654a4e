/*
 * Identifies the other side of a sub-account-to-agent chat, either by conversation id or by the
 * other agent's user id, as a Parcelable sealed type. Each variant writes its single field, and
 * its CREATOR reads that field back in the same order. For example, ConversationId(42) round-trips
 * as one long and OtherUserId(7) as one int.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.os.Parcel
import android.os.Parcelable

sealed class SAToAgentChatIdentity : Parcelable {
  data class ConversationId(val convId: Long): SAToAgentChatIdentity() {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(convId)
    }

    companion object CREATOR : Parcelable.Creator<ConversationId> {
      override fun createFromParcel(parcel: Parcel): ConversationId {
        return ConversationId(parcel.readLong())
      }
      override fun newArray(size: Int): Array<ConversationId?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class OtherUserId(val otherAgentUserId: Int): SAToAgentChatIdentity() {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(otherAgentUserId)
    }

    companion object CREATOR : Parcelable.Creator<OtherUserId> {
      override fun createFromParcel(parcel: Parcel): OtherUserId {
        return OtherUserId(parcel.readInt())
      }
      override fun newArray(size: Int): Array<OtherUserId?> {
        return arrayOfNulls(size)
      }
    }
  }
}
