package com.dalveren.hamster.sg

import com.dalveren.hamster.sg.monitor.launch.LaunchInfoHolder
import com.dalveren.hamster.sg.monitor.launch.loadLaunchHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApmSGLaunchHistoryTest {

    @Test
    fun aCrashDuringLaunchStoresTheLaunchForTheNextStart() {
        val context = RuntimeEnvironment.getApplication()
        LaunchInfoHolder.appOnCreateStartTime = 1200
        LaunchInfoHolder.appOnCreateEndTime = 1500

        ApmSG.onUncaughtExceptionSync(context)

        // the write runs on the IO pool; wait until it is stored
        var stored = loadLaunchHistory(context)?.failedLaunches.orEmpty()
        val deadline = System.currentTimeMillis() + 10_000
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            stored = loadLaunchHistory(context)?.failedLaunches.orEmpty()
        }
        assertEquals(1, stored.size)
        assertEquals(1200L, stored[0].appOnCreateStart)
        assertEquals(1500L, stored[0].appOnCreateEnd)
        assertEquals("false", stored[0].redirected)
    }
}
