/*
 * Runnable wrapper that logs any Throwable from the lambda instead of propagating it.
 */
package com.dalveren.sz.bizcommon.concurrent

import com.dalveren.sz.bizcommon.logger.BizLogger

internal class SafeRunnable(private val runnable: () -> Unit) : Runnable {
    override fun run() {
        try {
            runnable()
        } catch (e: Throwable) {
            BizLogger.error(e, "SafeRunnable")
        }
    }

}
