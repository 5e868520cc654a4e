/*
 * Handles a failed homepage request: it stops the network trace, then calls onLoaded(null) and
 * onDataReady with no ids, null JSON, an empty version and one ErrorInfo whose first flag is true,
 * keyed by the homepage path.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import io.reactivex.functions.Consumer

internal class DataErrorConsumer(
    private val trace: NativeHomeNetworkTrace,
    private val callback: TemplateCallback
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        trace.stopOnError()

        // A null throwable only stops the trace, and neither callback fires.
        if (throwable == null) {
            return
        }
        throwable.printStackTrace()
        callback.onLoaded(null)
        val error = Throwable("No data")
        val errorInfo = ErrorInfo(
            true,
            null,
            mapOf("api/v4/native/homepage" to error)
        )
        callback.onDataReady(emptyList(), null, "", listOf(errorInfo))
    }
}
