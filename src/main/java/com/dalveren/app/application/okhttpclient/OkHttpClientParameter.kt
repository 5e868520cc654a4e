/*
 * Bundles the logging, interceptor and cert-pinning settings that the network component's client
 * factories take.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.network.http.cert.ToggleCertPinning

data class OkHttpClientParameter(
    val showLogs: Boolean,
    val enableInterceptor: Boolean,
    val toggleCertPinning: ToggleCertPinning
)
