package com.dalveren.shopeetracker

import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.UbtTrackerImpl
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShopeeTrackerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        resetTracker()
    }

    // the app's start has initialised the tracker; this test starts its own against the local server
    private fun resetTracker() =
        ShopeeTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    // the app's failed uploads halve the shared strategies' batches and stretch their intervals; a send starts its interval;
    // events of earlier tests count towards the next send (an upload asked for by the host does not reset the count)
    private fun resetStrategies() =
        EventTypeStrategyManager.dic.values.forEach { it.successHandle(); it.lastSendTime = 0L; it.currentCount = 0 }

    // the events of this test's pages in each batch the server gets (screens of earlier tests may still store some)
    private fun takeEvents(pageType: String): List<JsonObject> {
        val batch = server.takeRequest(20, TimeUnit.SECONDS)!!
        assertEquals("/v4/tr", batch.path)
        return JsonParser.parseString(batch.body.readUtf8()).asJsonArray.map { it.asJsonObject }
            .filter { it["page_type"].asString == pageType }
    }

    @Test
    fun ubtEventsAreStoredThenSentInBatchesAndDeleted() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(200)
        }
        resetTracker()
        ShopeeTracker.initialize(
            ShopeeTracker.Builder(RuntimeEnvironment.getApplication())
                .setTrackingUrl(server.url("/v4/tr").toString())
                .setEnabled(true)
        )
        // events the app's screens stored in earlier tests of this run go out first, batch by batch
        do {
            resetStrategies()
            ShopeeTracker.getInstance().notifyToUpLoad()
        } while (server.takeRequest(2, TimeUnit.SECONDS) != null)
        resetStrategies()
        val ubt = UbtTrackerImpl()

        // the default UBT strategy sends once 30 events are stored
        repeat(30) { ubt.track("click", "home", "banner", "item", mapOf("index" to it)) }
        val events = takeEvents("home")
        assertEquals(30, events.size)
        assertEquals("click", events[0]["operation"].asString)
        assertTrue(events.all { it["data"].asJsonObject.has("index") })

        // fewer events wait until the host asks for an upload; sent rows are gone from the store
        ubt.track("view", "cart", "", "", null)
        Thread.sleep(300)
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
        ShopeeTracker.getInstance().notifyToUpLoad()
        assertEquals(1, takeEvents("cart").size)
        ShopeeTracker.getInstance().notifyToUpLoad()
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
    }
}
