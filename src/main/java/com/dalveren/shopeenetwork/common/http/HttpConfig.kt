/*
 * Carries client-wide HTTP settings: timeouts, ping interval, retry flag, interceptors, event
 * listeners, SSL setup and an optional certificate pinner. It can be made through the public
 * constructor or from a Builder, which holds the defaults and passes each value across by name.
 * Only interceptors, sslConfig and certificatePinner can be read from outside; the rest show up
 * only in toString.
 */
package com.dalveren.shopeenetwork.common.http

class HttpConfig
    constructor(
        private val callTimeout: Int,
        private val connectTimeout: Int,
        private val readTimeout: Int,
        private val writeTimeout: Int,
        private val pingInterval: Int,
        private val retryOnConnectionFailure: Boolean,
        val interceptors: List<HttpCallFactory>,
        private val eventListeners: List<Any>,
        sslConfig: SslConfig?,
        val certificatePinner: HttpCertificatePinner?
    ) {

    val sslConfig: SslConfig? = sslConfig

    // Defaults are call timeout and ping interval 0, connect, read and write timeouts 10000, retry
    // on connection failure true, and no interceptors, listeners, SSL config or pinner.
    class Builder {
        internal var callTimeout: Int = 0
        internal var connectTimeout: Int = 10000
        internal var readTimeout: Int = 10000
        internal var writeTimeout: Int = 10000
        internal var pingInterval: Int = 0
        internal var retryOnConnectionFailure: Boolean = true
        internal val interceptors: MutableList<HttpCallFactory> = mutableListOf()
        internal val eventListeners: MutableList<Any> = mutableListOf()
        internal var sslConfig: SslConfig? = null
        internal var certificatePinner: HttpCertificatePinner? = null
        fun build(): HttpConfig = HttpConfig(this)
    }

    // The builder's lists are passed as they are, so the config shares them with the builder.
    private constructor(builder: Builder) : this(
        callTimeout = builder.callTimeout,
        connectTimeout = builder.connectTimeout,
        readTimeout = builder.readTimeout,
        writeTimeout = builder.writeTimeout,
        pingInterval = builder.pingInterval,
        retryOnConnectionFailure = builder.retryOnConnectionFailure,
        interceptors = builder.interceptors,
        eventListeners = builder.eventListeners,
        sslConfig = builder.sslConfig,
        certificatePinner = builder.certificatePinner
    )

    // Labels sslConfig as httpSslConfig in the output.
    override fun toString(): String =
        "HttpConfig(callTimeout=$callTimeout, connectTimeout=$connectTimeout, readTimeout=$readTimeout, writeTimeout=$writeTimeout, pingInterval=$pingInterval, retryOnConnectionFailure=$retryOnConnectionFailure, interceptors=$interceptors, eventListeners=$eventListeners, httpSslConfig=$sslConfig, certificatePinner=$certificatePinner)"
}
