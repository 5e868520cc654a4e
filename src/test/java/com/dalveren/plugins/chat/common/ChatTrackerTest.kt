package com.dalveren.plugins.chat.common

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatTrackerTest {

    @Test
    fun transferClickReachesTheHostTrackerAsAChatWindowClick() {
        val events = mutableListOf<TrackingEvent>()
        ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setTracker { events.add(it) }.build())

        ChatTracker.trackTransfer("coin_transfer", 12.5, 1, true)

        val info = events.single().info
        assertEquals("click", info.operation)
        assertEquals("chat_window", info.pageType)
        assertEquals("coin_transfer", info.targetType)
        assertEquals("""{"transfer_amount":12.5,"transfer_status":1,"is_sender":true}""", info.data.toString())
    }
}
