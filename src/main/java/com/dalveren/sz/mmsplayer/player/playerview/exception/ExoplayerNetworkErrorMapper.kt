/*
 * Turns a playback failure into an ExoplayerErrorType code by checking the exception class and,
 * for some classes, its message text. mapThrowable first swaps in the wrapped cause if there is
 * one. It then runs one ordered when, where subclasses are tested before their supertypes.
 * Message-based splits run only inside the matching class branch or in the final fallback. The
 * object holds no state, so each call is independent.
 */
package com.dalveren.sz.mmsplayer.player.playerview.exception

import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException
import okhttp3.internal.http2.StreamResetException
import org.apache.http.conn.ConnectTimeoutException

object ExoplayerNetworkErrorMapper {

    /**
     * Only one level is unwrapped, so a wrapper whose cause is itself a wrapper is classified by
     * that inner wrapper's type and message, not by the deepest cause.
     */
    fun mapThrowable(throwable: Throwable): ExoplayerErrorType {
        // Classify by the wrapped cause when there is one
        val exception: Throwable = throwable.cause ?: throwable

        return when (exception) {
            is UnknownHostException -> {
                ExoplayerErrorType.NETWORK_ERR_UNKNOWN_HOST
            }
            is SocketTimeoutException -> {
                // SocketTimeoutException is an InterruptedIOException, so this branch has to stay
                // above the generic interrupt branch or timeouts would be reported as
                // NETWORK_ERR_INTERRUPT_OTHER.
                ExoplayerErrorType.NETWORK_ERR_SOCKET_TIMEOUT
            }
            is NoRouteToHostException -> {
                // NoRouteToHostException and ConnectException are both SocketException subclasses,
                // so moving them below the SocketException branch would send them into its message
                // checks instead.
                ExoplayerErrorType.NETWORK_ERR_NO_ROUTE_TO_HOST
            }
            is EOFException -> {
                ExoplayerErrorType.NETWORK_ERR_EOF
            }
            is ConnectException -> {
                when {
                    // Messages are lowercased with Locale.ENGLISH so matching does not depend on
                    // the device language; a null message makes the comparison false and falls
                    // through to the next case.
                    exception.message?.lowercase(Locale.ENGLISH)
                        ?.contains("connection refused") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_CONN_REFUSED
                    }
                    // A message containing both "connection refused" and "reset" yields
                    // NETWORK_ERR_CONN_REFUSED because that check runs first.
                    exception.message?.lowercase(Locale.ENGLISH)?.contains("reset") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_CONN_RESET_BY_PEER
                    }
                    else -> {
                        ExoplayerErrorType.NETWORK_ERR_CONNECT
                    }
                }
            }
            is ConnectTimeoutException -> {
                ExoplayerErrorType.NETWORK_ERR_CONNECT_TIMEOUT
            }
            is SSLException -> {
                ExoplayerErrorType.NETWORK_ERR_SSL_OTHER
            }
            is SocketException -> {
                when {
                    exception.message?.lowercase(Locale.ENGLISH)?.contains("reset") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_SOCKET_RESET_BY_PEER
                    }
                    exception.message?.lowercase(Locale.ENGLISH)
                        ?.contains("socket is closed") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_SOCKET_CLOSED
                    }
                    exception.message?.lowercase(Locale.ENGLISH)
                        ?.contains("broken pipe") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_BROKEN_PIPE
                    }
                    else -> {
                        ExoplayerErrorType.NETWORK_ERR_SOCKET_OTHER
                    }
                }
            }
            is InterruptedIOException -> {
                ExoplayerErrorType.NETWORK_ERR_INTERRUPT_OTHER
            }
            is StreamResetException -> {
                ExoplayerErrorType.NETWORK_ERR_STREAM_RESET
            }
            is MalformedURLException -> {
                ExoplayerErrorType.NETWORK_ERR_MALFORMED_URL
            }
            is UnrecognizedInputFormatException -> {
                ExoplayerErrorType.UNRECOGNIZED_FORMAT_EXCEPTION
            }
            else -> {
                when {
                    // Fallback for every other type, network-related or not: "DNS lookup timeout"
                    // gives NETWORK_ERR_TIMEOUT_OTHER because timeout is tested before dns, and a
                    // null message gives NETWORK_ERR_UNKNOWN.
                    exception.message?.lowercase(Locale.ENGLISH)?.contains("timeout") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_TIMEOUT_OTHER
                    }
                    exception.message?.lowercase(Locale.ENGLISH)?.contains("dns") == true -> {
                        ExoplayerErrorType.NETWORK_ERR_DNS_OTHER
                    }
                    else -> {
                        ExoplayerErrorType.NETWORK_ERR_UNKNOWN
                    }
                }
            }
        }
    }
}
