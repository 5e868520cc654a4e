package com.dalveren.app.domain.interactor

import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A download's end: the complete event only for a file that was written, else the failure event. */
@RunWith(RobolectricTestRunner::class)
class FileDownloadInteractorTest {
    private val server = MockWebServer()
    private val received = mutableListOf<Any?>()
    private val listener = EventBusListener { received.add(it.data) }

    @Before
    fun setUp() {
        EventBus.register("FILE_DOWNLOAD_SUCCESS", listener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", listener, EventBus.BusType.NETWORK_BUS)
    }

    @After
    fun tearDown() {
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", listener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", listener, EventBus.BusType.NETWORK_BUS)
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
    fun unwritableDownloadDirectoryReportsFailure() {
        // A plain file where the download folder should be: nothing can be saved under it.
        val dir = File(BBPathManager.getInstance().getPath(), "download")
        dir.deleteRecursively()
        dir.writeText("")
        server.enqueue(MockResponse().setBody("report"))
        val url = server.url("/report.pdf").toString()

        FileDownloadInteractor(NetworkEventBus(), OkHttpClient()).download(url)
        awaitResult()

        assertEquals(1, received.size)
        assertTrue(received[0] is FileDownloadErrorEvent)
        assertEquals(url, (received[0] as FileDownloadErrorEvent).url)
    }
}
