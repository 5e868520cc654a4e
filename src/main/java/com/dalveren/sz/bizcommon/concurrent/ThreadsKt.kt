/*
 * Sends background work to the ThreadKit executor, wrapped so that failures are only logged.
 */
package com.dalveren.sz.bizcommon.concurrent

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.szthreadkit.ThreadKit

private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

fun runInBackground(runnable: () -> Unit) {
    ThreadKit.executor().execute(SafeRunnable(runnable))
}
