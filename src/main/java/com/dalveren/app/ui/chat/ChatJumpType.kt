package com.dalveren.app.ui.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a chat room opens. The parcel members are the ones the parcelize compiler plugin writes
 * for these classes; that plugin is built for the Gradle compiler and does not load in the Maven
 * build, so they are written out here.
 */
sealed class ChatJumpType : Parcelable {

    data class JumpToMessage(val msgId: Long) : ChatJumpType() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(msgId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JumpToMessage> = object : Parcelable.Creator<JumpToMessage> {
                override fun createFromParcel(source: Parcel): JumpToMessage = JumpToMessage(source.readLong())

                override fun newArray(size: Int): Array<JumpToMessage?> = arrayOfNulls(size)
            }
        }
    }

    object JumpToFirstUnreadMessage : ChatJumpType() {
        override fun describeContents(): Int = 0

        /** An object has no state; the marker only keeps the parcel readable. */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<JumpToFirstUnreadMessage> =
            object : Parcelable.Creator<JumpToFirstUnreadMessage> {
                override fun createFromParcel(source: Parcel): JumpToFirstUnreadMessage {
                    source.readInt()
                    return JumpToFirstUnreadMessage
                }

                override fun newArray(size: Int): Array<JumpToFirstUnreadMessage?> = arrayOfNulls(size)
            }
    }
}
