/*
 * Logs each OkHttp request before forwarding it, then logs either the response or, on IOException,
 * the error message before rethrowing it.
 */
package com.dalveren.app.tracking.splogger

import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SPLoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Declared outside try so the error log can report the URL; it stays empty if the failure
        // comes before it is set.
        var url = ""
        try {
            val request = chain.request()
            url = request.url().toString()
            SPLoggerHelper.instance.logHttpRequest(request)
            val response = chain.proceed(request)
            SPLoggerHelper.instance.logHttpResponse(response)
            return response
        } catch (e: IOException) {
            SPLoggerHelper.instance.logHttpResponseError(url, e.message.toString())
            throw e
        }
    }
}
