/*
 * Fills in an X-CSRFToken on POST requests that ask for one through the X-SHP-InjectCSRF marker
 * header, reusing a token stored for the URL or creating and storing a new one.
 */
package com.dalveren.app.network

import com.dalveren.app.network.http.util.CsrfTokenUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CsrfInjectInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isPost = request.method() == "POST"
        val injectCsrfToken = request.header(HEADER_INJECT_CSRF_TOKEN) != null
        val haveCsrfToken = request.header(HEADER_CSRF_TOKEN) != null
        // All three conditions must hold; otherwise the request goes on as is, so a GET or an
        // already tokened POST still carries the marker header.
        if (isPost && injectCsrfToken && !haveCsrfToken) {
            val builder = request.newBuilder()
                .removeHeader(HEADER_INJECT_CSRF_TOKEN)
            val url = request.url()
            var token = CsrfTokenUtil.getCsrfTokenForUrl(url)
            // A missing or empty stored token is replaced, and the new one is saved for this URL
            // so later injected POSTs to it send the same value.
            if (token == null || token.isEmpty()) {
                token = CsrfTokenUtil.generateCsrfToken()
                CsrfTokenUtil.setCsrfTokenForUrl(url, token)
            }
            return chain.proceed(
                builder
                    .addHeader(HEADER_CSRF_TOKEN, token)
                    .build()
            )
        }
        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_INJECT_CSRF_TOKEN = "X-SHP-InjectCSRF"
        private const val HEADER_CSRF_TOKEN = "X-CSRFToken"
    }
}
