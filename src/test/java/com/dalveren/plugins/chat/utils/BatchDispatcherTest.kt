package com.dalveren.plugins.chat.utils

import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatchDispatcherTest {

    /** Two full batches flushed before the main thread gets to run: both reach the listener, in order. */
    @Test
    fun twoFullBatchesBothReachTheListener() {
        val batches = mutableListOf<List<Long>>()
        val dispatcher = BatchDispatcher<Long>(200L, 2, Handler(Looper.getMainLooper())) { batches.add(it) }

        dispatcher.add(1L)
        dispatcher.add(2L)
        dispatcher.add(3L)
        dispatcher.add(4L)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(listOf(1L, 2L), listOf(3L, 4L)), batches)
    }
}
