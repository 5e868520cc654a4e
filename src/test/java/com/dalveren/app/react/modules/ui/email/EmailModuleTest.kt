package com.dalveren.app.react.modules.ui.email

import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EmailModuleTest {
    private val results = mutableListOf<String>()

    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, _ ->
        results.add(method.name)
        null
    } as Promise

    /** A page that asks for an email after it left the screen (no page on screen now) gets an answer. */
    @Test
    fun aCallFromAPageNoLongerOnScreenIsAnswered() {
        val module = EmailModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

        module.composeEmail(7, "{\"subject\":\"Pedido\",\"body\":\"Hola\"}", promise)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("reject"), results)
    }
}
