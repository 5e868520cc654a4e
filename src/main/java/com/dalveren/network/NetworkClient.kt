/*
 * Combines a TCP client and an HTTP interceptor into one object that forwards every TcpClient and
 * DefaultHttpInterceptor call to that pair through Kotlin interface delegation. Both constructors
 * are private, so instances come only from Builder.build(). The secondary constructor reads the
 * Builder once: a factory, when set, is called with its config and the shared logging config, and
 * otherwise OkTcpClient or OkHttpClientFactory2 is created from the same arguments.
 */
package com.dalveren.network

import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.http.DefaultHttpInterceptor
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.okhttp.OkHttpClientFactory2
import com.dalveren.shopeenetwork.oktcp.OkTcpClient

/**
 * An implementation of both TcpClient and DefaultHttpInterceptor.
 *
 * Creates OkHttpClientFactory2 and OkTcpClient by default.
 * Builder can be used to configure and/or pass in a different factory function
 * to create a different instance of DefaultHttpInterceptor.
 */
class NetworkClient private constructor(
    private val tcpClient: TcpClient,
    val httpClient: DefaultHttpInterceptor,
) : TcpClient by tcpClient, DefaultHttpInterceptor by httpClient {

    /**
     * Uses the factory result when a factory is set and the default otherwise; both receive the
     * same LoggingConfig instance.
     */
    private constructor(builder: Builder) : this(
        tcpClient = builder.tcpFactory?.invoke(builder.tcpConfig, builder.logConfig)
            ?: OkTcpClient(builder.tcpConfig, builder.logConfig),
        httpClient = builder.httpFactory?.invoke(builder.httpConfig, builder.logConfig)
            ?: OkHttpClientFactory2(builder.httpConfig, builder.logConfig),
    )

    class Builder {
        var tcpFactory: ((TcpConfig, LoggingConfig) -> TcpClient)? = null
            private set
        var httpFactory: ((HttpConfig, LoggingConfig) -> DefaultHttpInterceptor)? = null
            private set
        // Defaults are built when the Builder is created, so build() works with no setter called.
        var tcpConfig: TcpConfig = TcpConfig.Builder().build()
            private set
        var httpConfig: HttpConfig = HttpConfig.Builder().build()
            private set
        // Logging starts enabled with the default logger; setLogger and setLogEnabled each copy it
        // with one field changed, so calling both keeps both changes.
        var logConfig: LoggingConfig = LoggingConfig(true, Logger2.defaultLogger())
            private set

        fun build(): NetworkClient = NetworkClient(this)

        fun setTcpConfig(tcpConfig: TcpConfig) = apply {
            this.tcpConfig = tcpConfig
        }

        // Starts from a fresh TcpConfig.Builder, so it replaces any earlier setTcpConfig value
        // instead of editing it.
        fun configureTcp(config: TcpConfig.Builder.() -> Unit) = apply {
            setTcpConfig(TcpConfig.Builder().apply(config).build())
        }

        fun setLogger(logger: Logger2) = apply {
            logConfig = logConfig.copy(logger = logger)
        }

        fun setLogEnabled(enabled: Boolean) = apply {
            logConfig = logConfig.copy(enabled = enabled)
        }

        fun setHttpFactory(factory: (HttpConfig, LoggingConfig) -> DefaultHttpInterceptor) = apply {
            this.httpFactory = factory
        }
    }
}
