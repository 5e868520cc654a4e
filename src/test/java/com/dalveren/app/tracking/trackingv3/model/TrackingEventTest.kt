package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackingEventTest {
    @Test
    fun onlyStoredEventsMarkedV3AreV3Events() {
        val gson = Gson()
        val kinds = listOf("""{"type":"v3","source":"android"}""", """{"type":"v2"}""", """{"source":"android"}""")
            .map { gson.fromJson(it, TrackingEvent::class.java).isV3Event() }

        assertEquals(listOf(true, false, false), kinds)
    }
}
