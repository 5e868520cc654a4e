/*
 * Signs GET and POST requests marked with an X-SAP-Type header of 1 to 3 by adding headers from
 * AcMgr.genSign while a feature toggle is on. intercept filters by method, toggle and type, strips
 * the marker, rebuilds a payload string from the query or body with buildRequestPayload, and
 * passes it to generateSapHeaders, which times the signing call. Every other request is forwarded
 * untouched.
 */
package com.dalveren.app.network.antifraud

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.antifraud.AcMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.util.FabricClient
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class AntiFraudSignInterceptor : Interceptor {

    private fun generateSapHeaders(
        requestPayload: String?, type: Int,
        isGet: Boolean
    ): Map<String, String> {
        // A null or empty payload, such as a GET with no query or a POST without a body, yields no
        // signing headers and starts no trace.
        if (requestPayload.isNullOrEmpty()) {
            return mapOf()
        }
        val ptBuilder = PerformanceTrace.factory.newBuilder("sap_sdk_generate_headers")
        ptBuilder.withFirebase()
        val pt = ptBuilder.buildAndStart()
        // A null result from genSign becomes an empty map, so no headers are added.
        val r = AcMgr.genSign(
            ShopeeApplication.get(),
            requestPayload,
            type,
            isGet
        ) ?: mapOf()
        pt.stop()
        return r
    }

    @Throws(IOException::class)
    private fun buildRequestPayload(request: Request): String? {
        return if (request.method() == "GET") {
            val url = request.url()
            val names = url.queryParameterNames()
            // Each distinct name becomes name= followed by all its values joined with no
            // separator, so ?a=1&a=2&b=x gives "a=12&b=x".
            names.map {
                val values = url.queryParameterValues(it)
                "$it=" + values.toList().joinToString("")
            }.toList().let {
                if (it.isEmpty()) null else it.joinToString("&")
            }
        } else {
            if (request.method() == "POST") {
                val body = request.body()
                // A body of unknown length reports -1 and, like an empty body, is not read;
                // otherwise it is copied into a buffer and decoded with the platform default
                // charset.
                if (body != null && body.contentLength() > 0) {
                    Buffer().use { buffer ->
                        body.writeTo(buffer)
                        buffer.readString(Charset.defaultCharset())
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
    }
	
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!(request.method() == "GET" || request.method() == "POST")) {
            return chain.proceed(request)
        }

        if (!ShopeeApplication.get().component.featureToggleManager()
                .isEnabled("6e78b476772835097637d11a44ca49a7e4d1c1d36f626a6c18d8f313f99620a5")
        ) {
            return chain.proceed(request)
        }

        val sapType = request.headers()["X-SAP-Type"]
        val sapTypeInt = sapType?.toIntOrNull()
        // Non-numeric values and numbers outside 1..3 fall through to the final proceed with the
        // marker header still attached.
        if (sapTypeInt != null && ((1..3).contains(sapTypeInt))) {
            val builder: Request.Builder = request.newBuilder()
            try {
                // The marker is removed first, so it is dropped even when payload building or
                // signing throws below.
                builder.removeHeader("X-SAP-Type")

                val requestPayload: String? = buildRequestPayload(request)

                for (entry in generateSapHeaders(
                    requestPayload,
                    sapTypeInt,
                    request.method() == "GET"
                )) {
                    builder.addHeader(entry.key, entry.value)
                }
            } catch (exception: Exception) {
                // Signing failures are reported and the request is still sent
                Logger2.d(exception)
                FabricClient.getInstance().reportException(exception)
            }
            return chain.proceed(builder.build())
        }
        return chain.proceed(request)
    }
}
