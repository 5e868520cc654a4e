package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ConversationResponseTest {

    private val gson = Gson()

    @Test
    fun listResponseFillsTheStoredConversationWithTimesInTheirUnits() {
        val data = gson.fromJson(
            """{"conversation_id":"123","user_id":"55","latest_message_id":"9001",
               "latest_message_time":"1700000000123456789","max_option_hide_time":"1700000005000000000",
               "conv_ext_id":"ext-1","unread_count":3}""",
            SAConversationData::class.java
        )
        val conversation = BuyerConversation().apply { updateFromResponse(data) }

        assertEquals(123L, conversation.conversationId)
        assertEquals(9001L, conversation.lastMessageId)
        assertEquals(1700000000, conversation.lastMessageTime)
        assertEquals("1700000000123456789", conversation.lastMsgNanoTime)
        assertEquals(1700000005000L, conversation.maxOptionHideTime)
        assertEquals("ext-1", conversation.convExtId)
        assertEquals(3, conversation.unreadCount)
    }

    @Test
    fun convInfoResponseFillsBuyerAndAgentInfo() {
        val info = gson.fromJson(
            """{"common_conversation_data":{"conversation_id":"123","biz_id":2,"opposite_user_id":8},
               "subaccount_buyer_conv_info":{"shop_id":7,"conv_ext_id":"x","opposite_shopee_user_info":{"user_name":"ann"}},
               "subaccount_subaccount_conv_info":{"opposite_subaccount_user_info":{"tob_user_id":4,"user_name":"bob"}}}""",
            ConvInfo::class.java
        )
        val buyer = BuyerConversationInfo().apply { updateFromResponse(info) }
        val agent = AgentConversationInfo().apply { updateFromResponse(info) }

        assertEquals(123L, buyer.conversationId)
        assertEquals(7, buyer.shopId)
        assertEquals("ann", buyer.userName)
        assertEquals(8, agent.oppositeUserId)
        assertEquals("bob", agent.userName)
    }
}
