/*
 * Either carries the OkHttpClient to use for HTTP, or turns HTTP off.
 */
package com.dalveren.arch.network.factory

import okhttp3.OkHttpClient

sealed class HttpClientConfig {
    data class Enabled(val okHttpClient: OkHttpClient) : HttpClientConfig()
    object Disabled : HttpClientConfig()
}
