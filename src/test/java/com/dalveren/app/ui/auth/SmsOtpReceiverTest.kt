package com.dalveren.app.ui.auth

import android.content.Intent
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsOtpReceiverTest {
    private val received = mutableListOf<Any?>()
    private val listener = EventBusListener { received.add(it.data) }

    @After
    fun tearDown() = EventBus.unregister(SmsOtpReceiver.EVENT_OTP_RECEIVED, listener, EventBus.BusType.NETWORK_BUS)

    private fun retrieved(status: Int, message: String?) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)

    @Test
    fun retrievedMessageGoesToTheOtpPagesOnlyOnSuccess() {
        EventBus.register(SmsOtpReceiver.EVENT_OTP_RECEIVED, listener, EventBus.BusType.NETWORK_BUS)
        val context = RuntimeEnvironment.getApplication()
        val receiver = SmsOtpReceiver()

        receiver.onReceive(context, retrieved(CommonStatusCodes.TIMEOUT, "Your code is 000000"))
        receiver.onReceive(context, Intent("other").putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "123456"))
        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "Your code is 123456"))

        assertEquals(listOf<Any?>("Your code is 123456"), received)
    }
}
