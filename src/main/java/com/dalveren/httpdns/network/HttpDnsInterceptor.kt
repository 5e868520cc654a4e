/*
 * Adds a mode header to requests whose host has IPs resolved by HTTP DNS, then passes the request
 * on. Requests to the configured base host go through without any lookup.
 */
package com.dalveren.httpdns.network

import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.httpdns.utils.UrlConfig
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpDnsInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val host = request.url().host()

    val builder = request.newBuilder()
    // The config host is skipped, so calls to it never carry the mode header.
    if (!TextUtils.equals(host, UrlConfig.getHost())) {
      addHttpDnsHeader(host, builder)
    }

    return chain.proceed(builder.build())
  }

  private fun addHttpDnsHeader(host: String, builder: Request.Builder) {
    // A null or empty IP list leaves the request unchanged. header() replaces any earlier value
    // with that name instead of adding a duplicate.
    val list = HttpDNS.getInstance().getIPByDomain(host)
    list?.let {
      if (it.isNotEmpty()) {
        builder.header("SHOPEE_HTTP_DNS_MODE", 1.toString())
        Logger2.debug("HttpDNSInterceptor", "add header to request host:$host")
      }
    }
  }
}
