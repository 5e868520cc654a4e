package com.dalveren.app.ui.subaccount.domain.interactor

import android.content.Context
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The agent's distribution status on the agent chat list: set and fetched through the server; a
 * sub-account login tells the server the agent is ready.
 */
@RunWith(RobolectricTestRunner::class)
class DistributionStatusInteractorTest {
    private val server = MockWebServer()
    private val received = mutableListOf<Any?>()
    private val listener = EventBusListener { received.add(it.data) }
    private val store = DistributionStatusStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("sa_status_test", Context.MODE_PRIVATE))

    private val api: SubaccountChatApi by lazy {
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(SubaccountChatApi::class.java)
    }

    @After
    fun tearDown() {
        EventBus.unregister("SET_SUBACCOUNT_DISTRIBUTION_STATUS", listener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_SUBACCOUNT_DISTRIBUTION_STATUS", listener, EventBus.BusType.NETWORK_BUS)
        server.shutdown()
    }

    private fun awaitResults(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (received.size < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun setStatusIsStoredOnlyWhenTheServerAcceptsIt() {
        EventBus.register("SET_SUBACCOUNT_DISTRIBUTION_STATUS", listener, EventBus.BusType.NETWORK_BUS)
        server.enqueue(MockResponse().setBody("""{"error":0}"""))
        server.enqueue(MockResponse().setBody("""{"error":5,"error_msg":"refused"}"""))
        val interactor = SubAccountStatusInteractor(NetworkEventBus(), api, store)

        interactor.execute(SetDistributionStatusData("resting"))
        awaitResults(1)
        interactor.execute(SetDistributionStatusData("offline"))
        awaitResults(2)

        assertTrue(server.takeRequest().body.readUtf8().contains("resting"))
        val accepted = received[0] as CursorRequest
        assertEquals("resting", accepted.status)
        assertTrue(accepted.isSuccess)
        val refused = received[1] as CursorRequest
        assertNull(refused.status)
        assertEquals(LimitConfig.instance.code, refused.code)
        assertEquals("resting", store.getDistributionStatus())
    }

    @Test
    fun fetchedStatusIsStoredAndAFailedFetchGivesTheStoredOne() {
        EventBus.register("GET_SUBACCOUNT_DISTRIBUTION_STATUS", listener, EventBus.BusType.NETWORK_BUS)
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"distribution_status":"resting"}}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val interactor = FetchSAStatusInteractor(NetworkEventBus(), api, store)

        interactor.execute(GetDistributionStatusInteractor())
        awaitResults(1)
        interactor.execute(GetDistributionStatusInteractor())
        awaitResults(2)

        assertEquals("resting", (received[0] as SAStatusResult).status)
        assertEquals("resting", store.getDistributionStatus())
        val failed = received[1] as SAStatusResult
        assertEquals("resting", failed.status)
        assertEquals(LimitConfig.errorCode(), failed.code)
    }

    @Test
    fun subAccountLoginTellsTheServerTheAgentIsReady() {
        server.enqueue(MockResponse().setBody("{}"))

        SendChatEventInteractor(NetworkEventBus(), api).send()

        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertEquals("/api/v4/subaccount_chat/distribution_ready", request?.path)
        assertEquals("{}", request?.body?.readUtf8())
    }
}
