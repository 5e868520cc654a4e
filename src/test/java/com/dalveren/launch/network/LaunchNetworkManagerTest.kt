package com.dalveren.launch.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchNetworkManagerTest {

    private val manager = LaunchNetworkManager.getInstance()

    /** A scheduled request waits for the launch request in flight and is sent once that one finishes. */
    @Test
    fun scheduledRequestIsSentWhenTheLaunchRequestsAreDone() {
        val sent = CountDownLatch(1)
        manager.setRequestSender(SHPNetworkRequestType.SHPLaunchNetworkRequestUnreadCount) { sent.countDown() }
        manager.startRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestFeatureToggle, 60_000L)

        manager.scheduleRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestUnreadCount, 60_000L)
        assertEquals(false, sent.await(200, TimeUnit.MILLISECONDS))

        manager.finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestFeatureToggle)
        assertTrue(sent.await(5, TimeUnit.SECONDS))
    }

    /** Launch requests that never finish hold the scheduled one back only until its delay is over. */
    @Test
    fun scheduledRequestIsSentAfterItsDelayAtTheLatest() {
        val sent = CountDownLatch(1)
        manager.setRequestSender(SHPNetworkRequestType.SHPLaunchNetworkRequestTabRedDot) { sent.countDown() }
        manager.startRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestABTesting, 60_000L)

        manager.scheduleRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestTabRedDot, 100L)

        assertTrue(sent.await(5, TimeUnit.SECONDS))
        manager.finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestABTesting)
    }
}
