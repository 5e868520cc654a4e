/*
 * Exposes OkHttp 3 request and response parts through the RequestResponseAdapter interface,
 * passing most values straight through from the OkHttp getters. A single shared instance serves
 * all callers.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.adapter

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpRequestAdapter private constructor() : RequestResponseAdapter {
    companion object {
        /**
         * The constructor is private, so getInstance returns this one object on every call.
         */
        private val INSTANCE = OkHttpRequestAdapter()
        fun getInstance(): RequestResponseAdapter {
            return INSTANCE
        }
    }

    override fun getRequestMethod(request: Request): String? {
        return request.header("SHOPEE_HTTP_DNS_MODE")
    }

    override fun getRequestHeaders(request: Request): Headers {
        return request.headers()
    }

    override fun getRequestBody(request: Request): RequestBody? {
        return request.body()
    }

    /**
     * Gives only the subtype, e.g. "json" for application/json; null when no media type is passed.
     */
    override fun getRequestMediaType(mediaType: MediaType?): String? {
        return mediaType?.subtype()
    }

    override fun getRequestUrl(request: Request): HttpUrl {
        return request.url()
    }

    override fun getResponseCode(response: Response): Int {
        return response.code()
    }

    override fun getResponseBody(response: Response): ResponseBody? {
        return response.body()
    }

    override fun getResponseHeaders(response: Response): Headers {
        return response.headers()
    }

    /**
     * Gives only the top-level type, e.g. "application" for application/json, while the request
     * side gives the subtype.
     */
    override fun getResponseMediaType(mediaType: MediaType?): String? {
        return mediaType?.type()
    }
}
