/*
 * Runs a list of BaseFunction jobs side by side and reports them to one FunctionCallback as if
 * they were a single job. Each function is wrapped in a FunctionWrapper, which tracks its own
 * state and progress and forwards updates to the synchronized dispatch methods. Combined progress
 * is the mean over all wrappers, and completion is reported once every wrapper is done. The first
 * error reports its code, ends the task and cancels the rest. Listener calls from this class run
 * on the main thread, and the task moves only from INITIALIZED to RUNNING to DONE.
 */
package com.dalveren.sz.mediasdk.function

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import java.util.LinkedList

class SSZFunctionTask(functions: List<BaseFunction>, internal var listener: FunctionCallback?) {

    private val mFunctions = LinkedList<FunctionWrapper>()

    /**
     * Task-level state; volatile so that start() and the synchronized dispatchers see each other's
     * writes.
     */
    @Volatile
    private var state: Int = 0

    init {
        functions.forEach { mFunctions.add(FunctionWrapper(it)) }
    }

    private fun cancelFunctions() {
        mFunctions.forEach { it.cancel() }
    }

    /**
     * Mean of the wrappers' progress: three functions at 1.0, 0.5 and 0.0 give 0.5. An empty list
     * would give NaN, which start() avoids by finishing early.
     */
    private fun averageProgress(): Float {
        var total = 0.0f
        mFunctions.forEach {
            total += it.getProgress()
        }

        return total / mFunctions.size
    }

    private fun allFunctionsDone(): Boolean {
        mFunctions.forEach {
            if (!it.isDone()) return false
        }
        return true
    }

    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun runOnMainThread(function: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            function()
        } else {
            mHandler.post(function)
        }
    }

    /**
     * After this call, results are still tracked, but no listener is called.
     */
    fun detachListener() {
        listener = null
    }

    @Synchronized
    private fun dispatchProgress() {
        // Late callbacks that arrive after completion or an error are ignored.
        if (state != STATE_RUNNING) return
        val progress = averageProgress()
        // Both checks are needed: the mean reaches 1.0 only when every wrapper is at 1.0, but a
        // function may report 1.0 as progress before its onComplete marks it done.
        if (progress >= getRequiredProgress() && allFunctionsDone()) {
            runOnMainThread { listener?.onComplete(0) }
            state = STATE_DONE
        } else
            runOnMainThread { listener?.onProgressUpdate(progress) }
    }

    @Synchronized
    private fun dispatchError(errCode: Int) {
        // Only the first error is reported. cancelFunctions then stops every wrapper not yet done,
        // including the failing one, whose state is still RUNNING.
        if (state != STATE_RUNNING) return
        runOnMainThread { listener?.onComplete(errCode) }
        state = STATE_DONE
        cancelFunctions()
    }

    fun start() {
        // A second call to start() does nothing.
        if (state != STATE_INITIALIZED) return
        //if list functions is empty return callback complete
        if (mFunctions.isEmpty()) {
            // With no functions, the task completes at once with code 0.
            state = STATE_DONE
            runOnMainThread { listener?.onComplete(0) }
            return
        }

        state = STATE_RUNNING
        mFunctions.forEach { it.start() }
    }

    /**
     * Adapter between one function and the task; its state field shadows the task's field and uses
     * the same constants.
     */
    private inner class FunctionWrapper(private val function: BaseFunction) : FunctionCallback {

        @Volatile
        private var progress: Float = 0.0f

        @Volatile
        private var state: Int = 0

        fun cancel() {
            // Wrappers that are done are left alone; the others are stopped and detached.
            if (state != STATE_DONE) {
                function.stop()
                function.removeListener(this)
            }

        }

        fun getProgress() = progress

        fun isDone() = state == STATE_DONE

        fun start() {
            if (state != STATE_INITIALIZED) return
            state = STATE_RUNNING
            progress = 0.0f
            function.start(this)
        }

        override fun onComplete(errCode: Int) {
            if (errCode == 0) {
                state = STATE_DONE
                progress = 1.0f
                dispatchProgress()
            } else dispatchError(errCode)

            // The wrapper detaches itself only after the result has been dispatched.
            function.removeListener(this@FunctionWrapper)
        }

        override fun onProgressUpdate(newProgress: Float) {
            // Progress never moves backwards and is ignored once this wrapper is no longer
            // running.
            if (progress > newProgress) return
            if (state != STATE_RUNNING) return
            progress = newProgress
            dispatchProgress()
        }
    }

    private fun getRequiredProgress() = REQUIRED_PROGRESS

    companion object {
        private const val REQUIRED_PROGRESS = 1.0f

        private const val STATE_INITIALIZED = 0

        private const val STATE_RUNNING = 1

        private const val STATE_DONE = 3
    }
}
