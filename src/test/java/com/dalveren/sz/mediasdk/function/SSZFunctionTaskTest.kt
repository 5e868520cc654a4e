package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A task reports the mean progress, completes once all functions are done, and ends on the first error. */
@RunWith(RobolectricTestRunner::class)
class SSZFunctionTaskTest {

    private class Download : BaseFunction() {
        var starts = 0
        var stops = 0
        override fun isReady() = false
        override fun start(listener: FunctionCallback?) {
            super.start(listener)
            if (isStarted()) return
            setStarted(true)
            starts++
        }
        override fun onStop() { stops++ }
        fun progress(value: Float) = notifyProgress(value)
        fun finish(code: Int) = notifyCompleted(code)
    }

    private class Record : FunctionCallback {
        val progress = mutableListOf<Float>()
        val completes = mutableListOf<Int>()
        override fun onProgressUpdate(progress: Float) { this.progress.add(progress) }
        override fun onComplete(status: Int) { completes.add(status) }
    }

    @Test
    fun completesOnceAllFunctionsAreDone() {
        val a = Download()
        val b = Download()
        val record = Record()
        SSZFunctionTask(listOf(a, b), record).start()
        assertEquals(1, a.starts)
        a.progress(0.5f)
        a.finish(0)
        assertEquals(listOf(0.25f, 0.5f), record.progress)
        assertTrue(record.completes.isEmpty())
        b.finish(0)
        assertEquals(listOf(0), record.completes)
    }

    @Test
    fun firstErrorEndsTaskAndStopsTheOthers() {
        val a = Download()
        val b = Download()
        val record = Record()
        SSZFunctionTask(listOf(a, b), record).start()
        b.finish(-3)
        a.finish(0)
        assertEquals(listOf(-3), record.completes)
        assertEquals(1, a.stops)
    }
}
