package com.dalveren.app.ui.chat

import android.os.Parcel
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatRowIdentityTest {

    @Test
    fun aSentMessageKeepsItsRowWhenTheServerIdArrivesAndPaddingRowsUseTheirGeneratedId() {
        val sending = ChatMessage().apply { requestId = "req-7" }
        assertEquals(0L, sending.chatMessageId)
        val diffId = sending.chatMessageDiffId

        sending.messageId = 42L
        assertEquals(42L, sending.chatMessageId)
        assertEquals(diffId, sending.chatMessageDiffId)

        assertEquals("42", ChatMessage().apply { messageId = 42L }.chatMessageDiffId)
        assertEquals("footer_message_id",
            ChatMessage().apply { generatedId = "footer_message_id"; requestId = "req-7" }.chatMessageDiffId)
    }

    @Test
    fun jumpTypesSurviveAParcel() {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(ChatJumpType.JumpToMessage(99L), 0)
            parcel.writeParcelable(ChatJumpType.JumpToFirstUnreadMessage, 0)
            parcel.setDataPosition(0)
            val loader = ChatJumpType::class.java.classLoader
            assertEquals(ChatJumpType.JumpToMessage(99L), parcel.readParcelable<ChatJumpType>(loader))
            assertSame(ChatJumpType.JumpToFirstUnreadMessage, parcel.readParcelable<ChatJumpType>(loader))
        } finally {
            parcel.recycle()
        }
    }
}
