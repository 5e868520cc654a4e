/*
 * Stops the endpoint trace and reports the response's data object to the ErrorCallback.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import org.json.JSONObject

internal class ResponseSuccessConsumer(private val trace: NativeHomeNetworkTrace, private val callback: ErrorCallback) :
Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody?) {
        trace.stopOnResponse()
        val jsonString = responseBody?.string()
        var dataJson: JSONObject? = null
        if (jsonString != null) {
            dataJson = JSONObject(jsonString).optJSONObject("data")
        }
        // A null body, or a body without a data object, is reported as a No data error, so each
        // call passes either JSON or a throwable, never both.
        if (dataJson != null) {
            callback.onError(dataJson, null)
        } else {
            val throwable = Throwable("No data")
            callback.onError(null, throwable)
        }
    }
}
