/*
 * Plugs an HttpCallFactory into OkHttp's interceptor chain by passing it each chain wrapped in a
 * ChainAdapter.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class InterceptorAdapter(private val httpInterceptor: HttpCallFactory) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The factory must return a RealHttpResponse or the cast throws ClassCastException; its
        // OkHttp response goes back to the chain.
        return (
            httpInterceptor
                .newCall(ChainAdapter(chain)) as RealHttpResponse
            ).okHttpResponse
    }
}
