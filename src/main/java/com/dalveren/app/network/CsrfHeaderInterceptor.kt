/*
 * Adds a Referer of AppUrls.MALL_URL and the current CSRF token to every request whose method is
 * not in a fixed read-only set, and forwards the rest unchanged.
 */
package com.dalveren.app.network

import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.util.AppUrls
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CsrfHeaderInterceptor : Interceptor {

    companion object {
        private val SAFE_METHODS = setOf("GET", "HEAD", "TRACE", "OPTIONS")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The match is exact and case-sensitive, so POST, PUT, DELETE or PATCH get both headers;
        // addHeader appends, so a request already carrying either header ends up with two values.
        return if (!SAFE_METHODS.contains(request.method())) {
            var builder = request.newBuilder()
            builder = builder.addHeader("Referer", AppUrls.MALL_URL)
            builder =
                builder.addHeader("X-CSRFToken", CsrfTokenUtil.getCsrfToken())
            chain.proceed(builder.build())
        } else {
            chain.proceed(request)
        }
    }
}
