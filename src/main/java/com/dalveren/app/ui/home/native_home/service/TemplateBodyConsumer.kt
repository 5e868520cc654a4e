/*
 * Handles a successful template fetch: stops the network trace, reads the whole response body into
 * bytes while closing it, and hands them to the DataCallback.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal class TemplateBodyConsumer(
    private val trace: NativeHomeNetworkTrace,
    private val callback: DataCallback
) : Consumer<ResponseBody> {
    override fun accept(body: ResponseBody) {
        trace.stopOnResponse()
        callback.onData(body.use { it.source().readByteArray() })
    }
}
