/*
 * Tracks a started flag and a set of listeners for a unit of work that subclasses run. start here
 * only registers the listener. Subclasses set the flag through setStarted and report through
 * notifyProgress and notifyCompleted. notifyCompleted runs the onComplete hook, then each
 * listener, then clears the flag. stop runs the onStop hook before clearing the flag. Listeners
 * stay registered after completion until removeListener drops them.
 */
package com.dalveren.sz.mediasdk.function.base

import android.content.Context
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.resource.bean.ResourceConfig
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

abstract class BaseFunction {
    /**
     * Volatile so a flag written by stop or notifyCompleted on one thread is seen by isStarted on
     * another.
     */
    @Volatile
    private var running: Boolean = false
    private val listeners = ConcurrentLinkedQueue<FunctionCallback>()

    fun stop() {
        onStop()
        running = false
    }

    protected open fun onStop() {}

    open fun release() {}

    /**
     * @param ret The same as [FunctionCallback.onComplete]
     */
    protected open fun onComplete(ret: Int) {}

    /**
     * Start executing this function. A function could only listen to the task by adding listeners
     * @param listener Listening to the task, nullable for non-listen task
     */
    open fun start(listener: FunctionCallback?) {
        listener?.let {
            listeners.add(it)
        }
    }

    fun removeListener(listener: FunctionCallback?) {
        listener?.let {
            listeners.remove(it)
        }
    }

    abstract fun isReady(): Boolean

    open fun applyConfig(resourceConfig: ResourceConfig) {}

    protected fun getContext(): Context = MediaSDKSupportLibrary.get().applicationContext

    protected fun notifyCompleted(ret: Int = 0) {
        onComplete(ret)
        // Iterates a snapshot copy, so listeners added or removed inside onComplete do not change
        // which listeners this pass calls.
        for (it in LinkedList(listeners)) {
            it.onComplete(ret)
        }
        // Cleared only after every callback has run, so isStarted still reports true while they
        // execute.
        running = false
    }

    protected fun notifyProgress(value: Float) {
        for (it in listeners) {
            it.onProgressUpdate(value)
        }
    }

    protected fun isStarted() = running

    protected fun setStarted(running: Boolean) {
        this.running = running
    }
}
