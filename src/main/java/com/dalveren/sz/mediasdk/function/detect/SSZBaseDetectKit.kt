/*
 * Accepts detection requests, turns each into a task and executes it on a dedicated background
 * looper thread. detect takes the task from an attached DetectListener that claims the request
 * through canHandle. Otherwise it takes it from createTask, gated by shouldDetect. It then lets
 * the listener skip onTaskCreated, tracks the task weakly and posts it to the work handler, whose
 * dispatchMessage calls handleDetectMessage to run execute. Each instance registers itself in a
 * static weak list so releaseAll can release every live kit. The thread, work handler and shared
 * direct buffer are created lazily. Release blocks new requests, quits the thread, cancels tracked
 * tasks and unregisters the kit.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.ImageDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.VideoDetectParam
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.ImageDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.VideoDetectTask
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Detect kit base - provides task detection and async execution fundamentals
 */
open class SSZBaseDetectKit(
    private val mHandler: Handler = Handler(Looper.getMainLooper())
) {

    companion object {
        private const val MSG_DETECT_TASK = 1000

        /**
         * Weak references keep the registry from holding kits alive; copy-on-write lets kits
         * unregister while another thread iterates.
         */
        private val sKitList = CopyOnWriteArrayList<WeakReference<SSZBaseDetectKit>>()

        private fun addKit(kit: SSZBaseDetectKit) {
            sKitList.add(WeakReference(kit))
        }

        @JvmStatic
        fun releaseAll() {
            // Works on a snapshot and clears first, so the removeKit call inside each release
            // finds nothing left to remove.
            val listCopy = LinkedList(sKitList)
            sKitList.clear()
            for (weakReference in listCopy) {
                weakReference.get()?.release()
            }
        }

        // Drops the given kit together with every reference that was already collected
        private fun removeKit(kit: SSZBaseDetectKit) {
            val removeList = ArrayList<WeakReference<SSZBaseDetectKit>>()
            for (weakRef in sKitList) {
                if (weakRef.get() == null || weakRef.get() == kit) {
                    removeList.add(weakRef)
                }
            }
            if (!removeList.isNullOrEmpty()) {
                sKitList.removeAll(removeList)
            }
        }
    }

    interface DetectResultCallback {
        fun onTaskStart(task: BaseDetectTask<*>)
        fun onTaskResult(task: BaseDetectTask<*>, result: DetectResult)
        fun onTaskResults(task: BaseDetectTask<*>, results: Array<DetectResult>)
        fun onAllDone()
    }

    interface DetectListener {
        /**
         * Defaults mean a listener claims no request, intercepts nothing and builds no custom
         * task.
         */
        fun canHandle(mediaResource: DetectParamBase, vararg args: Any?) = false

        fun interceptTask(
            task: BaseDetectTask<*>,
            mediaResource: DetectParamBase,
            vararg args: Any?
        ) = false

        fun createCustomTask(
            mediaResource: DetectParamBase,
            vararg args: Any?
        ): BaseDetectTask<*>? = null
    }

    @Volatile
    private var released = false

    @Volatile
    private var workHandlerCreated = false

    /**
     * Started on first access, which happens only through mWorkHandler.
     */
    private val mHandlerThread by lazy {
        HandlerThread("SSZHumanDetectKit").apply {
            start()
        }
    }

    /**
     * Records creation so releaseResources can avoid creating the thread only to quit it.
     */
    protected val mWorkHandler: DetectHandler by lazy {
        DetectHandler(this, mHandlerThread.looper).apply {
            workHandlerCreated = true
        }
    }

    /**
     * 4000000 bytes in native byte order, handed to every built-in task this kit creates, so those
     * tasks use the same buffer.
     */
    protected val mSharedBuffer: ByteBuffer by lazy {
        ByteBuffer.allocateDirect(4000000).order(ByteOrder.nativeOrder())
    }

    /**
     * Tasks are held weakly; cleared references are pruned in trackTask and skipped by isIdle.
     */
    private val taskList = CopyOnWriteArrayList<WeakReference<BaseDetectTask<*>>>()

    /**
     * Held weakly, so if the caller keeps no other reference, detect falls back to the createTask
     * path.
     */
    private var listener: WeakReference<DetectListener>? = null

    private var callback: DetectResultCallback? = null

    protected fun getCallback(): DetectResultCallback? {
        return callback
    }

    protected class DetectHandler(
        parent: SSZBaseDetectKit,
        looper: Looper
    ) : Handler(looper) {
        private val parentRef = WeakReference<SSZBaseDetectKit>(parent)
        /**
         * Normal dispatch runs first, then the kit's handler if the kit is still alive; the weak
         * reference keeps queued messages from retaining the kit.
         */
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            parentRef.get()?.handleDetectMessage(msg)
        }
    }

    init {
        addKit(this)
    }

    protected open fun createTask(
        mediaResource: DetectParamBase,
        vararg args: Any?
    ): BaseDetectTask<*>? {
        // Any other parameter type yields null, which makes detect return false.
        return when (mediaResource) {
            is VideoDetectParam -> VideoDetectTask(mediaResource, mSharedBuffer)
            is ImageDetectParam -> ImageDetectTask(mediaResource, mSharedBuffer)
            else -> null
        }
    }

    fun detect(mediaResource: DetectParamBase, vararg args: Any?): Boolean {
        if (released) {
            return false
        }
        val listener = this.listener?.get()
        // A listener that does not claim the request falls through to the same shouldDetect and
        // createTask path as having no listener; a null custom task makes detect return false.
        val detectTask = when {
            listener == null -> {
                if (shouldDetect(mediaResource, *args)) {
                    createTask(mediaResource, *args)
                } else {
                    null
                }
            }
            listener.canHandle(mediaResource, *args) -> {
                listener.createCustomTask(mediaResource, *args)
            }
            else -> {
                if (shouldDetect(mediaResource, *args)) {
                    createTask(mediaResource, *args)
                } else {
                    null
                }
            }
        } ?: return false
        // interceptTask returning true only skips onTaskCreated; the task is still tracked and
        // executed.
        if (listener == null || listener.interceptTask(detectTask, mediaResource, *args).not()) {
            onTaskCreated(detectTask, mediaResource, *args)
        }
        trackTask(detectTask)
        val message = mWorkHandler.obtainMessage(MSG_DETECT_TASK)
        message.obj = detectTask
        sendToWork(message)
        return true
    }

    protected open fun shouldDetect(
        mediaResource: DetectParamBase,
        vararg args: Any?
    ) = true

    protected open fun onTaskCreated(
        task: BaseDetectTask<*>,
        mediaResource: DetectParamBase,
        vararg args: Any?
    ) {
    }

    protected open fun handleDetectMessage(msg: Message) {
        when (msg.what) {
            // Tasks run one at a time on the work looper; objects that are not tasks are ignored.
            MSG_DETECT_TASK -> (msg.obj as? BaseDetectTask<*>)?.execute()
            else -> {
            }
        }
    }

    protected fun sendToWork(msg: Message) {
        if (released.not()) {
            mWorkHandler.sendMessage(msg)
        }
    }

    /**
     * Runs the call on mHandler's looper, the main looper by default, inline if already on that
     * thread.
     */
    protected fun runOnWorkThread(call: () -> Unit) {
        if (mHandler.looper == Looper.myLooper()) {
            call.invoke()
        } else {
            mHandler.post {
                call.invoke()
            }
        }
    }

    /**
     * Collected tasks count as finished, and an empty list is idle.
     */
    open fun isIdle(): Boolean {
        for (taskRef in taskList) {
            val task = taskRef.get() ?: continue
            if (!isTaskFinished(task)) {
                return false
            }
        }
        return true
    }

    protected open fun isTaskFinished(task: BaseDetectTask<*>) =
        task.isDone() || task.isCanceled()

    fun release() {
        if (released) {
            return
        }
        released = true
        releaseResources()
    }

    protected open fun releaseResources() {
        if (workHandlerCreated) {
            // Posted so the quit runs on the work thread after messages already queued there.
            mWorkHandler.post {
                mHandlerThread.quit()
            }
        }
        taskList.onEach { task -> task.get()?.let { it.cancel() } }
        taskList.clear()
        removeKit(this)
    }

    /**
     * Defers releaseResources to the work thread behind queued messages; when no work handler
     * exists yet, only the released flag is set.
     */
    fun releaseOnWorkThread() {
        if (released) {
            return
        }
        if (workHandlerCreated) {
            mWorkHandler.post {
                releaseResources()
            }
        }
        released = true
    }

    private fun trackTask(dt: BaseDetectTask<*>) {
        // Prunes cleared references and adds the task only if it is not already tracked.
        val adjustList = ArrayList<WeakReference<BaseDetectTask<*>>>()
        var contains = false
        for (weakRef in taskList) {
            if (weakRef.get() == null) {
                adjustList.add(weakRef)
            } else if (weakRef.get() == dt) {
                contains = true
            }
        }
        taskList.removeAll(adjustList)
        if (contains.not()) {
            taskList.add(WeakReference(dt))
        }
    }

    fun setListener(listener: DetectListener?) {
        this.listener = if (listener == null) {
            null
        } else {
            WeakReference(listener)
        }
    }
}
