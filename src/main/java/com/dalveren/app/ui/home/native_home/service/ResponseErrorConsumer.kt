/*
 * Stops the endpoint trace on a failed request and passes the throwable to the ErrorCallback with
 * null JSON; a null throwable only stops the trace.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import io.reactivex.functions.Consumer

internal class ResponseErrorConsumer(private val trace: NativeHomeNetworkTrace, private val callback: ErrorCallback) :
Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        trace.stopOnError()

        if (throwable == null) {
            return
        }
        throwable.printStackTrace()
        callback.onError(null, throwable)
    }
}
