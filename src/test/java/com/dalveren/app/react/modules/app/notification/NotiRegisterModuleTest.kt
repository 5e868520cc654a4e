package com.dalveren.app.react.modules.app.notification

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NotiRegisterModuleTest {
    private val results = mutableListOf<String>()

    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, _ ->
        results.add(method.name)
        null
    } as Promise

    @Test
    fun aRegistrationReplacesTheListAndBadJsonKeepsIt() {
        val module = NotiRegisterModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

        module.registerNotiCodes("""{"notiCodes":[28,31]}""", promise)
        module.registerNotiCodes("""{"notiCodes":[5]}""", promise)
        module.registerNotiCodes("not json", promise)
        module.registerNotiTaskNames("""{"notiTaskNames":["biz_chat_unread"]}""", promise)

        assertEquals(listOf(5), NotiRegisterModule.registeredNotiCodes)
        assertEquals(listOf("biz_chat_unread"), NotiRegisterModule.registeredTaskNames)
        assertEquals(listOf("resolve", "resolve", "reject", "resolve"), results)
    }
}
