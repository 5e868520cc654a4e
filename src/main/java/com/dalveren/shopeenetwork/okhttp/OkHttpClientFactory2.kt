/*
 * Chooses an OkHttp client for each HttpRequest and wraps the request in an OkHttpCall. A default
 * client is built once at construction from an optional starting client plus the configured
 * interceptors, SSL settings and certificate pinner. A request whose timeouts, retry flag or
 * pinner differ from the default gets a client derived from the default. That client is cached
 * under a string key of those four values, so requests with identical overrides share one
 * instance. Lookup and creation are synchronized on the factory, which guards the plain cache map.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.DefaultHttpInterceptor
import com.dalveren.shopeenetwork.common.http.HttpCall
import com.dalveren.shopeenetwork.common.http.HttpCertificatePinner
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.http.HttpRequest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class OkHttpClientFactory2 @JvmOverloads constructor(
    private val httpConfig: HttpConfig,
    private val loggingConfig: LoggingConfig,
    initOkHttpClient: OkHttpClient? = null
) : DefaultHttpInterceptor {

    /**
     * These overloads let the cache be read and written by request, and both go through cacheKey
     * so reads and writes use the same key.
     */
    private fun Map<String, OkHttpClient>.get(request: HttpRequest): OkHttpClient? =
        get(request.cacheKey())

    private fun MutableMap<String, OkHttpClient>.set(
        request: HttpRequest,
        client: OkHttpClient
    ) {
        put(request.cacheKey(), client)
    }

    /**
     * Entries are only ever added, never removed, so one derived client is kept for each distinct
     * override combination seen.
     */
    private val clientCache = mutableMapOf<String, OkHttpClient>()

    /**
     * Built once during construction. Derived clients start from its builder, so they inherit its
     * interceptors and SSL setup.
     */
    val defaultClient: OkHttpClient = initOkHttpClient.buildClient()

    /**
     * Synchronized on the factory instance so that concurrent requests with the same overrides
     * cannot both build and cache a client.
     */
    @Synchronized
    private fun getOrCreateClient(request: HttpRequest): OkHttpClient {
        val baseClient = defaultClient
        val baseReadTimeout: Int? = baseClient.readTimeoutMillis()
        val baseConnectTimeout: Int? = baseClient.connectTimeoutMillis()
        val baseRetryOnConnectionFailure: Boolean? = baseClient.retryOnConnectionFailure()

        val readTimeout: Int? = request.readTimeout
        val connectTimeout: Int? = request.connectTimeout
        val retryOnConnectionFailure: Boolean? = request.retryOnConnectionFailure
        val pinnedCertificate: HttpCertificatePinner? = request.certificatePinner
        // Reuse the default client when the request changes none of its settings.
        if ((readTimeout == null || baseReadTimeout == readTimeout) &&
            (connectTimeout == null || baseConnectTimeout == connectTimeout) &&
            (retryOnConnectionFailure == null ||
                baseRetryOnConnectionFailure == retryOnConnectionFailure) &&
            pinnedCertificate == null
        ) return baseClient
        // else
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugHttp("Using a modified okhttp client instance.")
            loggingConfig.logger.infoHttp(
                "Using a modified okhttp client instance for this $request"
            )
        }
        // A cached client is reused only when all four key parts match. For example, two requests
        // that set only readTimeout 5000 both map to "5000|null|null|null".
        return clientCache.get(request)?.also {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.debugHttp("Using cached modified okhttp client.")
                loggingConfig.logger.infoHttp(
                    "Using cached modified okhttp client  for this $request."
                )
            }
        } ?: run {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.debugHttp("Creating new modified okhttp client.")
                loggingConfig.logger.infoHttp(
                    "Creating new modified okhttp client  for this $request."
                )
            }
            baseClient.newBuilder()
                .let {
                    // Each override is applied only when it is set and differs from the default.
                    // With a default of 10000, a readTimeout of 10000 is skipped while 30000 is
                    // applied.
                    readTimeout?.takeIf { baseReadTimeout != it }?.let { r ->
                        it.readTimeout(r.toLong(), TimeUnit.MILLISECONDS)
                    }

                    connectTimeout?.takeIf { baseConnectTimeout != it }?.let { c ->
                        it.connectTimeout(
                            c.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    }
                    retryOnConnectionFailure?.takeIf { baseRetryOnConnectionFailure != it }?.let { rc ->
                        it.retryOnConnectionFailure(rc)
                    }
                    // A request pinner replaces any pinner inherited from the default client
                    // rather than adding to it.
                    pinnedCertificate?.let { pc ->
                        it.certificatePinner(pc.toOkHttpCertificationPinner())
                    }
                    it
                }.build().also { newClient ->
                    clientCache.set(request, newClient)
                }
        }
    }

    /**
     * Builds the default client from the receiver, which may be null, applying the shared
     * HttpConfig.
     */
    private fun OkHttpClient?.buildClient(): OkHttpClient {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugHttp("Initialising call handler")
            loggingConfig.logger.debugHttp("Initialising OkHttp client")
            loggingConfig.logger.infoHttp("Initialising OkHttp client", "config:", httpConfig)
        }
        // A given client's builder keeps its existing settings and interceptors. Otherwise a fresh
        // builder starts from OkHttp defaults.
        val newBuilder = this?.newBuilder() ?: OkHttpClient.Builder()
        // Add OkHttp interceptors
        httpConfig.interceptors.forEach {
            // Each configured HttpCallFactory becomes an application interceptor, added after any
            // the starting client already had, in config order.
            newBuilder.addInterceptor(InterceptorAdapter(it))
        }
        // Add SSL sock factory if needed
        httpConfig.sslConfig?.let { ssl ->
            newBuilder.sslSocketFactory(ssl.socketFactory, ssl.trustManager!!)
        }
        // Pin certificate if needed
        httpConfig.certificatePinner?.let { pin ->
            newBuilder.certificatePinner(pin.toOkHttpCertificationPinner())
        }
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugHttp("Initialised OkHttp client")
            loggingConfig.logger.debugHttp("Initialised call handler")
        }
        // The result also carries the config's SSL socket factory, which requires a non-null
        // trustManager, and the config pinner.
        return newBuilder.build()
    }

    /**
     * Cache key used to cache OkHttp clients is the concatenation of those
     * values that force us to create a new client instance.
     */
    private fun HttpRequest.cacheKey(): String {
        // For example, readTimeout 10000, connectTimeout null, retry true and no pinner give
        // "10000|null|true|null".
        return "$readTimeout|$connectTimeout|$retryOnConnectionFailure|${certificatePinner?.hashCode()}"
    }

    /**
     * Each request gets a new OkHttpCall bound to the client chosen by getOrCreateClient, so
     * per-request settings never alter the default client.
     */
    override fun intercept(context: BaseContext, request: HttpRequest): HttpCall {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugHttp("New http call")
            loggingConfig.logger.infoHttp("New http call", request)
        }
        return OkHttpCall(
            request = request,
            okHttpClient = getOrCreateClient(request),
            loggingConfig = loggingConfig
        )
    }
}
