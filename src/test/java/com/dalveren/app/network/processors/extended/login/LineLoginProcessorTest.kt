package com.dalveren.app.network.processors.extended.login

import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.protocol.action.ResponseCommon
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineLoginProcessorTest {

    @Test
    fun refusedLineLoginReachesTheLineScreensAsLineLoginFail() {
        val received = mutableListOf<Any?>()
        val listener = EventBusListener { received.add(it.data) }
        EventBus.subscribe("LINE_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS)
        val processor = LineLoginProcessor()

        val reply = ResponseCommon.Builder().requestid("r-1").errcode(12).err_message("refused").build()
        val parsed = processor.parseResponse(reply.toByteArray())
        processor.handleResponse(parsed.first, parsed.second)

        val failure = received.single() as ResponseCommonData
        assertEquals(12, failure.errorCode)
        assertEquals("r-1", failure.responseCommon.requestid)
        EventBus.unsubscribe("LINE_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS)
    }
}
