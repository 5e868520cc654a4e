package com.dalveren.app.react

import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.app.util.NetworkEventBus
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SMSCodeListenerModuleTest {
    private val results = mutableListOf<String>()

    private fun promise(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        results.add(if (method.name == "resolve") "$name resolved ${args[0]}" else "$name rejected")
        null
    } as Promise

    private fun otp(text: String) =
        EventBus.post(SmsOtpReceiver.EVENT_OTP_RECEIVED, EventBusEvent(text), EventBus.BusType.NETWORK_BUS)

    @Test
    fun theLatestListenerGetsTheSmsOnce() {
        val module = SMSCodeListenerModule(ReactApplicationContext(RuntimeEnvironment.getApplication()), NetworkEventBus())

        module.listenForSMSCode(promise("first"))
        module.listenForSMSCode(promise("second"))
        otp("Your code is 123456")
        otp("Your code is 654321")

        assertEquals(listOf("first rejected", "second resolved Your code is 123456"), results)
    }
}
