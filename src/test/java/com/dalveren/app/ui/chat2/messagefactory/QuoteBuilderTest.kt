package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage
import com.ixtefen.android.appkit.tools.ToolsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuoteBuilderTest {

    @Test
    fun replyQuotesTheTranslationOfAReceivedTextAndTheFirstImageOfAnOrder() {
        ToolsConfig.application = RuntimeEnvironment.getApplication()
        val received = ChatMessage().apply {
            messageId = 42
            text = "hola"
            isRemote = true
            fromUserName = "ann"
            translationInfo = ChatMessageTranslationInfo("hello", "web")
        }
        val quote = TextQuoteBuilder().getQuoteInfo(received)
        assertEquals("hello", quote.desc)
        assertEquals(42L, quote.messageId)

        val order = ChatOrderMessage().apply { imageList = listOf("", "b") }
        assertEquals("[Order]", OrderQuoteBuilder().getQuoteInfo(order)!!.desc)
        assertEquals("", OrderQuoteBuilder().getQuoteInfo(order)!!.imageUrl)
        assertNull(OrderQuoteBuilder().getQuoteInfo(received))
    }
}
