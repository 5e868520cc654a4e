package com.dalveren.plugins.chat

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.sdk.ShopeeSdkManager
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.moneytransfer.data.ChatDisplayText
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails
import com.dalveren.plugins.chat.moneytransfer.data.TranslatedText
import com.dalveren.plugins.chat.moneytransfer.store.TransferStatusStore
import com.dalveren.plugins.chat.moneytransfer.ui.MoneyTransferChatHandler
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionPack
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.userinfo.UserSession
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.MessageListener
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.squareup.wire.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The chat plug-in: joined at the app's start, its cards drawn as the chat room binds them. */
@RunWith(RobolectricTestRunner::class)
class ChatPluginMessagesTest {

    @Before
    fun sdkModulesOfTheApp() {
        // The app's modules, as its sign-in hands them to the SDK again (other tests replace them).
        ShopeeSdkManager.getInstance().injectComponent()
    }

    @Suppress("UNCHECKED_CAST")
    private fun handler(type: Int) =
        ChatManager.getInstance().messageCache.getEntry(type).handler as MessageTypeHandler<Message>

    @Test
    fun aMoneyTransferCardShowsTheStatusSavedForItsTransaction() {
        // The app's start created the chat plug-in by name and it handed the chat its types.
        listOf(1021, 1022, 1023, 1051, 1052, 1061).forEach {
            assertEquals(it, ChatManager.getInstance().messageCache.getEntry(it).type)
        }
        val handler = handler(1021)
        assertTrue(handler is MoneyTransferChatHandler)

        val channel = ShopeeSdk.getModules().application.appConfig.channel
        val details = TransactionStatusDetails("77", "SN-5", 2, true,
            ChatDisplayText("Received", listOf(TranslatedText(channel, "Received (local)"))))
        ChatManager.getInstance().sessionManager.save(TransferStatusStore.makeKey("SN-5"), details)

        val body = handler.parseBytes(ChatMsgMoneyTransfer.Builder().transaction_sn("SN-5").amount(1500000L).build().toByteArray())
        // The chat room hands loaded messages (by timestamp) to the type's handler before drawing.
        (handler as MessageLoadCallback<Message>).onMessagesLoaded(mapOf(9001L to body))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = handler.createContentView(activity)
        card.bindMessage(MessageEntity().apply { timestamp = 9001L; setBody(body) })

        val status = card.findViewById<TextView>(R.id.transfer_status)!!
        assertEquals("Received (local)", status.text.toString())
        val preview = (handler as MessagePreviewBuilder<Message>).buildPreview(body, true, ChatUserContext(null))
        assertEquals("Transfer: Received (local)", preview)
    }

    @Test
    fun pickingABotOptionSendsTheReplyOnceAndGreysTheOthers() {
        val sent = mutableListOf<Pair<Int, Message>>()
        val previous = ChatManager.getInstance().messageListener
        ChatManager.getInstance().messageListener = MessageListener { _, type, body -> sent += type to body }
        try {
            val handler = handler(1051)
            val pack = ChatMsgGeneralOptionPack.Builder().title("How can we help?").options(listOf(
                ChatMsgGeneralOption.Builder().text("Track order").payload("track").request_live_agent(false).variant(1).build(),
                ChatMsgGeneralOption.Builder().text("Talk to agent").payload("agent").request_live_agent(true).variant(2).build()
            )).build()
            assertEquals("How can we help?", handler.buildSummary(pack, false))

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val card = handler.createBubbleView(activity)
            card.bindMessage(MessageEntity().apply { type = 1051; extra = 0L; setBody(pack) })

            val options = card.findViewById<LinearLayout>(R.id.options_layout)!!
            assertEquals(2, options.childCount)
            options.getChildAt(1).performClick()
            options.getChildAt(0).performClick()

            assertEquals(1, sent.size)
            assertEquals(1052, sent[0].first)
            val reply = sent[0].second as ChatMsgSelectedGeneralOption
            assertEquals("agent", reply.payload)
            assertEquals(true, reply.request_live_agent)
            assertFalse(options.getChildAt(0).findViewById<TextView>(R.id.option_text)!!.isEnabled)
            // The picked option comes back as a 1052 message, shown with its text.
            assertEquals("Talk to agent", handler(1052).buildSummary(reply, true))
        } finally {
            ChatManager.getInstance().messageListener = previous
        }
    }

    @Test
    fun anOpenAngbaoShowsTheReceiverItsButtonAndAFinalOneIsDimmed() {
        val handler = handler(1023)
        val open = ChatAngbaoDetails("501", "88", 1, false, ChatDisplayText("Waiting", null))
        val claimed = ChatAngbaoDetails("502", "89", 2, true, ChatDisplayText("Claimed", null))
        ChatManager.getInstance().sessionManager.save(AngbaoStore.makeKey("88"), open)
        ChatManager.getInstance().sessionManager.save(AngbaoStore.makeKey("89"), claimed)
        val first = ChatMsgAngbao(88L, 200000L)
        val second = ChatMsgAngbao(89L, 100000L)
        (handler as MessageLoadCallback<Message>).onMessagesLoaded(mapOf(501L to first, 502L to second))
        // Saved details keep a fresh entry from being fetched again while the card is shown.
        AngbaoStore.getViewModel(501L)!!.refreshTimestamp()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val receiver = handler.createBubbleView(activity)
        receiver.bindMessage(MessageEntity().apply { timestamp = 501L; setBody(first) })
        assertEquals(View.VISIBLE, receiver.findViewById<View>(R.id.cta_button)!!.visibility)
        assertEquals(View.GONE, receiver.findViewById<View>(R.id.angbao_status)!!.visibility)

        val sender = handler.createContentView(activity)
        sender.bindMessage(MessageEntity().apply { timestamp = 502L; setBody(second) })
        assertEquals(View.VISIBLE, sender.findViewById<View>(R.id.angbao_dim)!!.visibility)
        assertEquals(View.GONE, sender.findViewById<View>(R.id.cta_button)!!.visibility)
        assertEquals("Claimed", sender.findViewById<TextView>(R.id.angbao_status)!!.text.toString())
    }
}
