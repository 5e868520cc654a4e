package com.dalveren.app.network.keymanagers

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Short-circuits requests to hosts that need a client certificate when none, or no valid one, is
 * held, so the handshake is never attempted.
 */
class NoCertificateInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        val host = request.url().host()
        // When the host requires a client certificate but none is available,
        // the request is not sent and an HTML page telling the user that no
        // certificate was sent is returned instead.
        var response: Response?
        if (CertificatePolicy.getInstance().isCertificateRequired(host)) {
            if (!CertificatePolicy.getInstance().hasCertificate(host) ||
                !CertificatePolicy.getInstance().isCertificateValid(host)
            ) {
                // This response is built locally: the status is 400 and the body is HTML. It
                // carries the original request, so callers see it as that request's answer.
                response = Response.Builder()
                    .code(400)
                    .protocol(Protocol.HTTP_2)
                    .request(request)
                    .message("OK")
                    .body(
                        ResponseBody.create(
                            MediaType.parse("text/html"),
                            "<body>No SSL certificate was sent<br/></body>"
                        )
                    )
                    .build()
                return response
            }
        }
        // Hosts needing no certificate, or holding a valid one, go out unchanged.
        response = chain.proceed(chain.request())
        return response
    }
}
