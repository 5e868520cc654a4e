package com.dalveren.app.domain.interactor

import android.app.Activity
import com.dalveren.app.instagram.InstagramAuthResult
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.social.instagram.auth.AccessToken
import com.dalveren.social.instagram.auth.AuthRedirector
import com.dalveren.social.instagram.auth.TokenFetcher
import com.dalveren.social.instagram.auth.TokenStore
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The Instagram gallery's pictures: the connected account's images (carousels opened, videos left out), null without an account. */
@RunWith(RobolectricTestRunner::class)
class InstagramInteractorTest {
    private val server = MockWebServer()
    private val received = mutableListOf<Any?>()
    private val listener = EventBusListener { received.add(it.data) }
    private val context = RuntimeEnvironment.getApplication()

    /** Sends the API's requests to the local server instead of the service's host. */
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url().newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    private fun client(userId: Int) = InstagramClient.Builder()
        .context(context).httpClient(http).appId("app").redirectURL("http://localhost/")
        .authRedirector(object : AuthRedirector {
            override fun redirectToAuthPage(activity: Activity, requestCode: Int, url: String) = Unit
        })
        .tokenFetcher(object : TokenFetcher {
            override fun fetchToken(client: OkHttpClient, code: String, redirectUri: String, callback: TokenFetcher.Callback) = Unit
        })
        .userId(userId).build()

    @Before
    fun setUp() {
        EventBus.register("INSTAGRAM_IMAGE", listener, EventBus.BusType.NETWORK_BUS)
    }

    @After
    fun tearDown() {
        EventBus.unregister("INSTAGRAM_IMAGE", listener, EventBus.BusType.NETWORK_BUS)
        server.shutdown()
    }

    private fun awaitResult() {
        val end = System.currentTimeMillis() + 5000
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun connectedAccountGivesItsImagesWithCarouselsOpenedAndVideosLeftOut() {
        TokenStore(context).save(7, AccessToken(7, "tok", System.currentTimeMillis() + 3_600_000))
        server.enqueue(MockResponse().setBody("""{"data":[
            {"id":"1","media_type":"IMAGE","media_url":"http://img/1.jpg"},
            {"id":"2","media_type":"VIDEO","media_url":"http://img/2.mp4"},
            {"id":"3","media_type":"CAROUSEL_ALBUM","children":{"data":[
                {"id":"4","media_type":"IMAGE","media_url":"http://img/4.jpg"}]}}]}"""))

        InstagramInteractor(NetworkEventBus(), client(7)).fetch()
        awaitResult()

        @Suppress("UNCHECKED_CAST")
        val images = received.single() as List<InstagramAuthResult>
        assertEquals(listOf("http://img/1.jpg", "http://img/4.jpg"), images.map { it.token })
        assertTrue(server.takeRequest().path!!.contains("access_token=tok"))
    }

    @Test
    fun noConnectedAccountGivesNull() {
        InstagramInteractor(NetworkEventBus(), client(8)).fetch()
        awaitResult()

        assertEquals(1, received.size)
        assertNull(received[0])
        assertEquals(0, server.requestCount)
    }
}
