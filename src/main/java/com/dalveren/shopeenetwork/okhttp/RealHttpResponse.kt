/*
 * An HttpResponse that keeps the OkHttp Response it was mapped from, which InterceptorAdapter
 * hands back to OkHttp's chain.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.BodyReader
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpResponse
import okhttp3.Response

class RealHttpResponse(
    success: Boolean,
    body: BodyReader?,
    headers: List<HttpHeader>,
    val okHttpResponse: Response
) : HttpResponse(success, body, headers)
