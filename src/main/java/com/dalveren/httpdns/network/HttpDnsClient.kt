/*
 * Builds and holds the DnsConfigService used by the HTTP DNS code, and supplies setup and headers
 * that other requests reuse. getService returns null until initService has run. initService either
 * uses a caller's OkHttpClient as given or builds one with 10-second read and connect timeouts. It
 * sends that built client through configureBuilder, which installs the custom hostname verifier,
 * the HttpDnsResolver DNS and one HttpDnsInterceptor. buildHeaders reads the shared ip cache and
 * app context each time it is called.
 */
package com.dalveren.httpdns.network

import com.dalveren.httpdns.DnsComponents
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.HttpDnsResolver
import com.dalveren.httpdns.service.DnsConfigService
import com.dalveren.httpdns.utils.RequestSigner
import com.dalveren.httpdns.utils.UrlConfig
import com.dalveren.httpdns.utils.UserAgentUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object HttpDnsClient {

  /**
   * Null until initService runs. Each later call replaces it with a new instance.
   */
  private var service: DnsConfigService? = null

  fun getService(): DnsConfigService? = service

  fun initService(client: OkHttpClient?) {
    val retrofit =
        Retrofit.Builder()
            .baseUrl(UrlConfig.getBaseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    // A caller-supplied client is used as is and does not get the verifier, resolver or
    // interceptor that configureBuilder adds.
    if (client == null) {
      val builder =
          OkHttpClient()
              .newBuilder()
              .readTimeout(10L, TimeUnit.SECONDS)
              .connectTimeout(10L, TimeUnit.SECONDS)
      configureBuilder(builder)
      retrofit.client(builder.build())
    } else {
      retrofit.client(client)
    }

    service = retrofit.build().create(DnsConfigService::class.java)
  }

  /**
   * Does nothing when given null. Any builder can be passed in to get the same HTTP DNS setup.
   */
  fun configureBuilder(builder: OkHttpClient.Builder?) {
    builder?.apply {
      hostnameVerifier(CertTrustVerifier())
      dns(HttpDnsResolver())
      addInterceptorIfAbsent(this)
    }
  }

  /**
   * Checks by type so that running configureBuilder twice on one builder still leaves a single
   * HttpDnsInterceptor.
   */
  private fun addInterceptorIfAbsent(builder: OkHttpClient.Builder) {
    var hasInterceptor = false
    for (interceptor in builder.interceptors()) {
      if (interceptor is HttpDnsInterceptor) {
        hasInterceptor = true
        break
      }
    }

    if (!hasInterceptor) {
      builder.addInterceptor(HttpDnsInterceptor())
    }
  }

  /**
   * Fingerprint, token and user agent headers are added only when their source is non-null. X-Sign
   * is always added and is computed from the url passed in. A new map is returned on each call.
   */
  fun buildHeaders(url: String): HashMap<String, String> {
    val headers = HashMap<String, String>()
    val fingerprint = DnsComponents.ipCache.fingerprint
    fingerprint?.apply { headers["X-Device-Fingerprint"] = fingerprint!! }

    val token = DnsComponents.ipCache.userToken
    token?.apply { headers["X-User-Token"] = token!! }

    val sign = RequestSigner.buildSignature(url)
    headers["X-Sign"] = sign

    val httpDns = HttpDNS.getInstance()
    val context = httpDns.getContext()
    context?.apply {
      val userAgent = UserAgentUtils.getUserAgent(context!!)
      headers["X-User-Agent"] = userAgent
    }

    return headers
  }
}
