/*
 * Handles a failed template fetch: stops the trace with an error, prints the stack trace and
 * reports null data so the download still counts as finished.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import io.reactivex.functions.Consumer

internal class TemplateErrorConsumer(
    private val trace: NativeHomeNetworkTrace,
    private val callback: DataCallback
) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        trace.stopOnError()
        e?.let {
            it.printStackTrace()
            callback.onData(null)
        }
    }
}
