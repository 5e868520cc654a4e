package com.dalveren.shopeetracker

import com.dalveren.shopeetracker.eventhandler.V3Formatter
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.UbtTrackerImpl
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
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

    // the app's failed uploads halve the shared strategies' batches and stretch their intervals, and events of earlier
    // tests count towards their thresholds; a send starts its interval
    private fun resetStrategies() =
        EventTypeStrategyManager.dic.values.forEach { it.successHandle(); it.lastSendTime = 0L; it.currentCount = 0 }

    // every task queued before on the tracker's threads has run (single threads, in order): logging, storing, sending
    private fun awaitTracker() {
        ExecutorsManager.dataService.submit {}.get()
        ExecutorsManager.repositoryService.submit {}.get()
        ExecutorsManager.networkService.submit {}.get()
    }

    // this test's events in all UBT batches the server got since the last call (earlier tests' screens stored others)
    private fun sentEvents(): List<JsonObject> =
        generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.filter { it.path == "/v4/tr" }
            .flatMap { JsonParser.parseString(it.body.readUtf8()).asJsonArray.map { e -> e.asJsonObject } }
            .filter { it["page_type"] == JsonPrimitive("home") || it["page_type"] == JsonPrimitive("cart") }.toList()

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
        // in the background only the host's uploads send, not the periodic schedule
        ShopeeTracker.getInstance().schedule(false)
        // events the app's screens stored in earlier tests of this run go out first
        awaitTracker()
        resetStrategies()
        ShopeeTracker.getInstance().notifyToUpLoad()
        awaitTracker()
        sentEvents()
        resetStrategies()
        val ubt = UbtTrackerImpl()

        // the default UBT strategy sends once 30 events are stored: each of them once, in order
        repeat(30) { ubt.track("click", "home", "banner", "item", mapOf("index" to it)) }
        awaitTracker()
        val events = sentEvents()
        assertEquals((0 until 30).toList(), events.map { it["data"].asJsonObject["index"].asInt })
        assertEquals("click", events[0]["operation"].asString)

        // fewer events wait until the host asks for an upload; sent rows are gone from the store
        ubt.track("view", "cart", "", "", null)
        awaitTracker()
        assertTrue(sentEvents().isEmpty())
        ShopeeTracker.getInstance().notifyToUpLoad()
        awaitTracker()
        assertEquals(listOf("cart"), sentEvents().map { it["page_type"].asString })
        ShopeeTracker.getInstance().notifyToUpLoad()
        awaitTracker()
        assertTrue(sentEvents().isEmpty())
    }

    @Test
    fun v3EventWithoutInfoKeepsDefaultFields() {
        // a v3 action whose payload has no "info" at all: empty fields, "source" from the top level
        val event = V3Formatter.handle(JsonParser.parseString("""{"type":"v3","source":"rn"}""").asJsonObject)
        assertEquals("", event.operation)
        assertEquals("rn", event.source)
    }
}
