package com.dalveren.app.ui.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class ChatJumpType : Parcelable {

    @Parcelize
    data class JumpToMessage(val msgId: Long) : ChatJumpType()

    @Parcelize
    object JumpToFirstUnreadMessage : ChatJumpType()
}
