package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The agent's unread counts: loaded page by page, raised by new messages, asked again when read. */
@RunWith(RobolectricTestRunner::class)
class SubAccountUnreadStoreTest {
    private val server = MockWebServer()
    private var updates = 0
    private val listener = EventBusListener { updates++ }

    private val store by lazy {
        SubAccountUnreadStore(
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                .create(SubaccountChatApi::class.java),
            NetworkEventBus()
        )
    }

    @After
    fun tearDown() {
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", listener, EventBus.BusType.NETWORK_BUS)
        server.shutdown()
    }

    private fun awaitUpdates(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (updates < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(count, updates)
    }

    @Test
    fun countsFollowTheServerAndNewMessages() {
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED", listener, EventBus.BusType.NETWORK_BUS)
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"convs":[
            {"conversation_id":"11","biz_id":2,"unread_count":3,"latest_message_id":"501","latest_message_time":"1700"},
            {"conversation_id":"12","biz_id":3,"unread_count":0,"latest_message_id":"90"}],
            "next_timestamp":"1600","next_msgid":"400"}}"""))
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"convs":[]}}"""))
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"convs":[]}}"""))

        store.refresh(true)
        awaitUpdates(1)
        assertEquals(3, store.getUnreadCount(11, 2))
        assertEquals(1700L, store.getLatestTimestamp(11, 2))
        assertEquals(1, store.getUnreadConversationCount())
        server.takeRequest()
        assertTrue(server.takeRequest().body.readUtf8().contains("\"last_timestamp\":\"1600\""))

        store.onNewMessage(12, 3, 91)
        store.onNewMessage(12, 3, 91)
        awaitUpdates(2)
        assertEquals(4, store.getTotalUnreadCount())

        // Read elsewhere: the server no longer lists the conversation, so nothing is unread there.
        store.markConvsRead(listOf(BizConv("11", 2)), markAll = false)
        awaitUpdates(3)
        assertEquals(0, store.getUnreadCount(11, 2))
        assertEquals(1, store.getTotalUnreadCount())
    }
}
