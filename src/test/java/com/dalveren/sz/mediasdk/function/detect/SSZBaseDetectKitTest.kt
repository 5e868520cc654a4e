package com.dalveren.sz.mediasdk.function.detect

import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A detect request becomes a task that runs on the kit's work thread; a kind the kit has no task for, and any
 * request after release, is refused, and release cancels the tasks still pending.
 */
@RunWith(RobolectricTestRunner::class)
class SSZBaseDetectKitTest {

    private class Task : BaseDetectTask<DetectParamBase>(DetectParamBase(9), null) {
        val ran = CountDownLatch(1)
        var thread: String? = null
        override fun execute() {
            thread = Thread.currentThread().name
            setTaskState(3)
            ran.countDown()
        }
        override fun isRunning() = getTaskState() == 1
        override fun isDone() = getTaskState() == 3
        override fun isCanceled() = getTaskState() == 2
    }

    private class Listener(val tasks: List<Task>) : SSZBaseDetectKit.DetectListener {
        private var next = 0
        override fun canHandle(mediaResource: DetectParamBase, vararg args: Any?) = mediaResource.type == 9
        override fun createCustomTask(mediaResource: DetectParamBase, vararg args: Any?) = tasks[next++]
    }

    @Test
    fun runsTasksOnItsWorkThreadAndRefusesAfterRelease() {
        val kit = SSZBaseDetectKit()
        assertFalse(kit.detect(DetectParamBase(9)))

        val first = Task()
        val listener = Listener(listOf(first))
        kit.setListener(listener)
        assertTrue(kit.detect(DetectParamBase(9)))
        assertTrue(first.ran.await(5, TimeUnit.SECONDS))
        assertEquals("SSZHumanDetectKit", first.thread)
        assertTrue(kit.isIdle())

        kit.release()
        assertFalse(kit.detect(DetectParamBase(9)))
    }

    @Test
    fun releaseCancelsPendingTasks() {
        val kit = SSZBaseDetectKit()
        val pending = object : BaseDetectTask<DetectParamBase>(DetectParamBase(9), null) {
            override fun execute() {}
            override fun isRunning() = getTaskState() == 1
            override fun isDone() = getTaskState() == 3
            override fun isCanceled() = getTaskState() == 2
        }
        var cancelled = 0
        pending.addListener(object : BaseDetectTask.DetectTaskListener {
            override fun onCancelled(task: BaseDetectTask<*>) { cancelled++ }
        })
        val listener = object : SSZBaseDetectKit.DetectListener {
            override fun canHandle(mediaResource: DetectParamBase, vararg args: Any?) = true
            override fun createCustomTask(mediaResource: DetectParamBase, vararg args: Any?) = pending
        }
        kit.setListener(listener)
        assertTrue(kit.detect(DetectParamBase(9)))
        assertFalse(kit.isIdle())

        kit.release()
        kit.release()
        assertTrue(pending.isCanceled())
        assertEquals(1, cancelled)
    }

    @Test
    fun releaseAllRefusesLaterRequests() {
        val kit = SSZBaseDetectKit()
        val listener = Listener(listOf(Task()))
        kit.setListener(listener)

        SSZBaseDetectKit.releaseAll()
        assertFalse(kit.detect(DetectParamBase(9)))
    }
}
