/*
 * Abstract network call bound to one HttpRequest at construction, adding enqueue, which takes an
 * HttpCallback.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.NetworkCall

abstract class HttpCall(val request: HttpRequest) : NetworkCall<HttpRequest, HttpResponse> {
    abstract fun enqueue(httpCallback: HttpCallback)
}
