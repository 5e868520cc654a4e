package com.dalveren.app.asm.fix.androidx

import com.dalveren.app.util.FabricClient

/**
 * Guards the worker threads that library code starts (androidx, React modules): a throwable escaping
 * such a thread is reported and ends that thread only, instead of taking the process down.
 */
object ThreadFixer {

    /** On while the process has a crash reporter (a default uncaught-exception handler) to report to. */
    @JvmStatic
    fun shouldFix(): Boolean = Thread.getDefaultUncaughtExceptionHandler() != null

    @JvmStatic
    fun fix(thread: Thread) {
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            FabricClient.getInstance().reportException(e, "thread ${t.name} ended by an uncaught throwable")
        }
    }
}
