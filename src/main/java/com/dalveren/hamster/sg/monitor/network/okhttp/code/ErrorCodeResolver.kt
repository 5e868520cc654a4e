/*
 * Turns an OkHttp IOException into the numeric error code and message stored on a NetInfo.
 * populateNetInfo fills in the message fields from the exception and its cause, then asks
 * mapExceptionToCode for the code.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.code

import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetInfo
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import java.io.IOException
import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLProtocolException

object ErrorCodeResolver {

    // Subclasses are checked before their parent exception types
    private fun mapExceptionToCode(e: Exception): Int {
        // The first matching branch wins. A BindException is also a SocketException, so it gets
        // 17, not 6. Any type not listed falls to 16.
        return when (e) {
            is BindException -> 17
            is ConnectException -> 1
            is NoRouteToHostException -> 3
            is PortUnreachableException -> 4
            is SocketException -> 6
            is HttpRetryException -> 2
            is ProtocolException -> 5
            is SocketTimeoutException -> 7
            is UnknownHostException -> 8
            is UnknownServiceException -> 9
            is ConnectionShutdownException -> 14
            is StreamResetException -> 15
            is SSLHandshakeException -> 11
            is SSLKeyException -> 13
            is SSLProtocolException -> 12
            is SSLException -> 10
            else -> 16
        }
    }

    @JvmStatic
    fun populateNetInfo(exception: IOException, netInfo: NetInfo) {
        // The cause's message is passed even when it is null, since no cause or message is checked
        // first.
        netInfo.setIgnoredString(exception.cause?.message)
        // The exception's own message comes first, then its cause's, then a fixed text. For
        // example, a null message with cause message "reset" stores "reset".
        netInfo.errorMsg = exception.message ?: exception.cause?.message ?: "can't find error message from okhttp"
        netInfo.errorCode = mapExceptionToCode(exception)
    }
}
