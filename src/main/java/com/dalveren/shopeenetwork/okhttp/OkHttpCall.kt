/*
 * Runs one HttpRequest through one OkHttp Call, either asynchronously with enqueue or blocking
 * with execute, and maps OkHttp responses to HttpResponse through toHttpResponse. The public
 * constructor builds that Call from the given client and the converted request. The private
 * constructor takes a ready Call. When logging is enabled, enqueue logs each stage and adds an
 * error entry on failure. It then forwards the outcome to the HttpCallback with this wrapper, not
 * the OkHttp Call, as the call argument.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpCall
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

class OkHttpCall private constructor(
    request: HttpRequest,
    private val okHttpCall: Call,
    private val loggingConfig: LoggingConfig
) : HttpCall(request) {

    constructor(
        request: HttpRequest,
        okHttpClient: OkHttpClient,
        loggingConfig: LoggingConfig
    ) : this(request, okHttpClient.newCall(request.toOkHttpRequest()), loggingConfig)

    /**
     * An OkHttp Call can run only once, so a given OkHttpCall supports either enqueue or execute,
     * and only a single time.
     */
    override fun enqueue(callback: HttpCallback) {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugHttp("Enqueueing call")
            loggingConfig.logger.infoHttp("Enqueueing call", "Request:", request)
        }
        // OkHttp calls these callbacks on its dispatcher threads, so the HttpCallback runs off the
        // thread that called enqueue.
        okHttpCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (loggingConfig.isEnabled) {
                    loggingConfig.logger.debugHttp("Call failed")
                    loggingConfig.logger.infoHttp(
                        "Call failed",
                        "Call:",
                        this@OkHttpCall,
                        "OkHttp Call:",
                        call
                    )
                    loggingConfig.logger.errorHttp(
                        "Call failed",
                        "Call:",
                        this@OkHttpCall,
                        "OkHttp Call:",
                        call,
                        "Exception:",
                        e
                    )
                }
                callback.onFailure(this@OkHttpCall, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Mapping does not read the body yet, so logging the response here does not
                // consume it.
                val httpResponse = response.toHttpResponse()
                if (loggingConfig.isEnabled) {
                    loggingConfig.logger.debugHttp("Call response")
                    loggingConfig.logger.infoHttp(
                        "Call response",
                        "OkHttp Call:",
                        call,
                        "OkHttp Response:",
                        response,
                        "Response",
                        httpResponse
                    )
                }

                callback.onSuccess(this@OkHttpCall, httpResponse)
            }
        })
    }

    @Throws(IOException::class)
    override fun execute(): HttpResponse {
        // Blocks the calling thread, logs nothing, and surfaces network failures as IOException
        // instead of going through a callback.
        return okHttpCall.execute().toHttpResponse()
    }
}
