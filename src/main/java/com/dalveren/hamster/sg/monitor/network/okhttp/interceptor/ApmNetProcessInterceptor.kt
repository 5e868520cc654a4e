/*
 * An OkHttp interceptor that fills in the monitoring record that NetProcessRegistry holds for each
 * call. It notes the request before passing it down the chain. After the chain returns or throws,
 * it stores the request headers and body, the response content type, headers and body, and any
 * failure's stack trace. It then calls finish with the call's id, so the record is only removed
 * and reported once the listener stage has also marked it done. Calls with no registry record pass
 * through without being recorded, and exceptions are rethrown unchanged.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.interceptor

import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.network.okhttp.adapter.OkHttpRequestAdapter
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.CallIds
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetProcessRegistry
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Records request and response details of each call into its [com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetProcessInfo].
 */
public class ApmNetProcessInterceptor : Interceptor {
  private val mAdapter by lazy { OkHttpRequestAdapter.getInstance() }
  private val mProcess by lazy { NetProcessRegistry.instance }

  /**
   * Returns null when there is no response or no body. Otherwise, when the first media type is
   * "application" and the second is "json" (case-insensitive), it reads a copy of the body as
   * UTF-8, and a read failure gives null. Any other type gives a placeholder string naming both
   * types.
   */
  private fun parseResponseBody(response: Response?): String? {
    if (response == null) {
      return null
    }
    return mAdapter.getResponseBody(response)?.let {
      val mediaType1 = mAdapter.getResponseMediaType(it.contentType())
      val mediaType2 = mAdapter.getRequestMediaType(it.contentType())

      if ("application".equals(mediaType1, true)
        && "json".equals(mediaType2, true)
      ) {
        copyResponseBody(response)?.run {
          try {
            this.source().readUtf8()
          } catch (e: Exception) {
            null
          }
        }
      } else {
        "[cancel parse by type:$mediaType1 subType:$mediaType2]"
      }
    }
  }

  /**
   * Reads the whole body into a separate copy, so the response handed back to the caller can still
   * be read. An IOException is logged and gives null.
   */
  private fun copyResponseBody(httpResponse: Response): ResponseBody? {
    var responseBody: ResponseBody? = null
    try {
      // peekBody不消耗body
      responseBody = httpResponse.peekBody(Long.MAX_VALUE)
    } catch (e: IOException) {
      HamsterLogger.d("NetProcessInterceptor", "[copyResponseBody] error: ${e.message}")
      responseBody = null
    }
    return responseBody
  }

  /**
   * On the failure path response is null, so the response fields end up empty or null. The
   * interceptor flag is set first so that finish can complete if the callEnd stage is already
   * done.
   */
  private fun recordResponse(call: Call, response: Response?, e: Exception?) {
    var request = call.request()
    var netInfo = mProcess[call]
    if (netInfo != null) {
      netInfo.isInterceptorFinished = true
      netInfo.requestHeader = mAdapter.getRequestHeaders(request).toMultimap()
      var requestBody: String? = null
      // If the request body cannot be written, requestBody stays null and the rest of the record
      // is still filled in.
      try {
        var sink = Buffer()
        mAdapter.getRequestBody(request)?.writeTo(sink)
        requestBody = sink.readUtf8()
      } catch (e: Exception) {
      }
      netInfo.requestBody = requestBody
      // Becomes the empty string when there is no response, no body or no content type.
      netInfo.netInfo.resourceType = response?.let {
        mAdapter.getResponseBody(it)
      }?.contentType()?.toString() ?: ""
      netInfo.responseHeader = response?.let {
        mAdapter.getResponseHeaders(it)
      }?.toMultimap()
      netInfo.responseBody = parseResponseBody(response)
      if (e != null) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        netInfo.exceptionStack = sw.toString()
      }
      netInfo.finish(CallIds.uniqueId(call))
    }
  }

  private fun recordRequest(call: Call, request: Request?) {
    mProcess[call]?.let {
      // -----------------request-----------------
      if (request != null) {
        it.netInfo.dnsMode = mAdapter.getRequestMethod(request) ?: "0"
      }
    }
  }

  @Throws(IOException::class)
  public override fun intercept(chain: Interceptor.Chain): Response {
    val call = chain.call()
    try {
      // Recording happens before proceed, so the record holds request data even when the chain
      // throws.
      recordRequest(call, chain.request())
      var response = chain.proceed(chain.request())
      recordResponse(call, response, null)
      return response
    } catch (e: Exception) {
      recordResponse(call, null, e)
      throw e
    }
  }
}
