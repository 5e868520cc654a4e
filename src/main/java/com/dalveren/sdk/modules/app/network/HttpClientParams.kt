/*
 * Three optional timeouts in milliseconds, each null unless the caller sets it.
 */
package com.dalveren.sdk.modules.app.network

data class HttpClientParams(
    val connectTimeoutMillis: Int? = null,
    val readTimeoutMillis: Int? = null,
    val writeTimeoutMillis: Int? = null,
)
