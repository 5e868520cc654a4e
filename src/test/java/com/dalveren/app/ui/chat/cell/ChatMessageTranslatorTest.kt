package com.dalveren.app.ui.chat.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ChatMessageTranslatorTest {

    @Test
    fun aReceivedMessageBuiltAgainGetsItsTranslationBackAndOwnMessagesGetNone() {
        val info = ChatMessageTranslationInfo("hello", "Translator")
        val received = ChatMessage().apply { messageId = 9001L; isRemote = true; translationInfo = info }
        ChatMessageTranslator.getInstance().translate(mutableListOf(received))

        val rebuilt = ChatMessage().apply { messageId = 9001L; isRemote = true }
        val own = ChatMessage().apply { messageId = 9001L; isRemote = false }
        ChatMessageTranslator.getInstance().translateMessages(mutableListOf(rebuilt, own))

        assertSame(info, rebuilt.translationInfo)
        assertNull(own.translationInfo)
    }
}
