/*
 * Gathers lifecycle records from the hooked logger into a queue and hands them out as one string.
 * register adds a private listener to RNLogHookUtil. From then on, each hooked log call tagged
 * "RNLC" has its payload's toString parsed into RNLifeCycleLog and stored as one formatted line.
 * popErrorMessages drains the queue, and unregister removes the listener and drops anything still
 * queued.
 */
package com.dalveren.hamster.sg.monitor.pageloading.rnerror

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dalveren.hamster.base.log.HamsterLogger
import java.util.Collections
import java.util.LinkedList

object RNLogManager {
    private object LogManagerListener: RnErrorListener {
        override fun onRnError(info: String, o: Any?) {
            handleLifeCycleLog(info, o)
        }
    }

    private val gson = Gson()
    private val errorMessages = Collections.synchronizedList(LinkedList<String>())
    private val listener = LogManagerListener

    fun popErrorMessages(): String {
        // This unlocked size check is only a quick exit; the drain below runs under the list's own
        // lock.
        if (errorMessages.size == 0) {
            HamsterLogger.info("RNLogManager", "current error msg queue is empty")
            return ""
        }
        // Copying and clearing inside one synchronized block means an add from another thread
        // cannot land between the two steps and be lost.
        val messages = synchronized(errorMessages) {
            LinkedList<String>(errorMessages).also { errorMessages.clear() }
        }

        val errBuilder = StringBuilder()
        val len = messages.size
        // Joins the entries with commas and no trailing comma, so ["a", "b"] becomes "a,b".
        for (i in 0 until len) {
            val errMsg = messages[i]
            errBuilder.append(errMsg)
            if (i != messages.size - 1) {
                errBuilder.append(",")
            }
        }
        HamsterLogger.info("RNLogManager", "errMsg: $errBuilder")
        return errBuilder.toString()
    }

    fun register() {
        RNLogHookUtil.addListener(listener)
    }

    fun unregister() {
        RNLogHookUtil.removeListener(listener)
        errorMessages.clear()
    }

    private fun handleLifeCycleLog(type: String, payload: Any?) {
        // Every other tag is ignored, so only lifecycle logs reach the queue.
        if ("RNLC" == type) {
            payload?.let { obj ->
                val logObject = try {
                    // A payload that is not valid JSON throws JsonParseException and becomes null;
                    // a null result then leaves the let block without queuing anything.
                    gson.fromJson(obj.toString(), RNLifeCycleLog::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: return@let

                //只收集这个log中的信息
                errorMessages.add("event:${logObject.event?.getName()}| eventName:${logObject.eventName}"+
                "| packageName:${logObject.packageName}| productLine: ${logObject.productLine}" +
                "| rootTag: ${logObject.rootTag}")
            }
        }
    }
}
