/*
 * Describes one HTTP request, with per-request timeouts, retry flag and certificate pinner that
 * stay null unless set. The protected constructor leaves building to HttpRequestBuilder or
 * subclasses, and the builder's setMethod checks each method and body pair against the companion's
 * rules before storing it.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.NetworkRequest

open class HttpRequest protected constructor(
    val url: String,
    val headers: List<HttpHeader>,
    val method: String,
    requestBody: HttpBody?,
    val connectTimeout: Int?,
    val readTimeout: Int?,
    val retryOnConnectionFailure: Boolean?,
    val certificatePinner: HttpCertificatePinner?
) : NetworkRequest() {

    val requestBody: HttpBody? = requestBody

    /**
     * Leaves out certificatePinner.
     */
    override fun toString(): String =
        "HttpRequest(url='$url', headers=$headers, method='$method', requestBody=$requestBody, connectTimeout=$connectTimeout, readTimeout=$readTimeout, retryOnConnectionFailure=$retryOnConnectionFailure)"

    class HttpRequestBuilder {

        /**
         * A request built without setUrl has an empty url and method GET.
         */
        internal var url = ""
        internal val headers = mutableListOf<HttpHeader>()
        internal var method = "GET"
        internal var requestBody: HttpBody? = null
        internal var connectTimeout: Int? = null
        internal var readTimeout: Int? = null
        internal var retryOnConnectionFailure: Boolean? = null
        internal var certificatePinner: HttpCertificatePinner? = null

        fun build(): HttpRequest =
            HttpRequest(
                url,
                headers,
                method,
                requestBody,
                connectTimeout,
                readTimeout,
                retryOnConnectionFailure,
                certificatePinner
            )

        fun setUrl(url: String) = apply { this.url = url }
        fun setCertificatePinner(certificatePinner: HttpCertificatePinner)
                = apply { this.certificatePinner = certificatePinner }

        fun head() = apply {
            setMethod("HEAD", null)
        }

        /**
         * Throws IllegalArgumentException and leaves the builder unchanged when a check fails. For
         * example, DELETE with no body passes, GET with a body fails and POST with no body fails.
         * The checks compare exact strings, so lowercase post with no body passes.
         */
        fun setMethod(method: String, requestBody: HttpBody?) = apply {
            require(method.isNotEmpty()) { "method $method cannot be empty." }
            require(!(requestBody != null && !isNonSafeMethod(method))) {
                "method $method must not have a request body."
            }
            require(!(requestBody == null && isBodyRequiredMethod(method))) {
                "method $method must have a request body."
            }
            this.method = method
            this.requestBody = requestBody
        }
    }

    companion object HttpRequestMethodPolicy {
        /**
         * Every method other than GET and HEAD may carry a body.
         */
        private fun isNonSafeMethod(method: String): Boolean =
            method != "GET" && method != "HEAD"

        /**
         * These five methods must always carry a body.
         */
        private fun isBodyRequiredMethod(method: String): Boolean =
            method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT"
    }
}
