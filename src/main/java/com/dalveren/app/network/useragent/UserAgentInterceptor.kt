/*
 * OkHttp interceptor that replaces each request's User-Agent with the original value plus the
 * parts from UserAgentProvider2, then proceeds with the rebuilt request.
 */
package com.dalveren.app.network.useragent

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val userAgent = UserAgentProvider2.buildUserAgent(request.header("User-Agent"))

        val newRequestBuilder = request.newBuilder().apply {
            header("User-Agent", userAgent)
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
