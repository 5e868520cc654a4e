/*
 * Builds a NetworkClient whose logging, optional TCP connection and optional HTTP factory come
 * from the two config objects. For a TcpConfigState.Settings2, the connection lambda picks an
 * address, looks the host up in dnsConfigStore, and tries an SSL socket before the plain port. The
 * connected, disconnected and retry callbacks drive the shared retryPolicyManager, serverManager,
 * tcpPerfTracker and tcpPingHelper. Retry decisions can rotate the server URL that the next
 * connection attempt reads. An HttpClientConfig.Enabled supplies the OkHttpClient that every
 * created HTTP factory wraps.
 */
package com.dalveren.arch.network.factory

import com.beetalklib.network.app.support.TcpStateNotifier
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.Logger2 as NetworkLogger
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.dalveren.shopeenetwork.okhttp.OkHttpClientFactory2
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

object ShopeeNetworkClientFactory {

    /**
     * Annotated so Java callers can invoke it as a static method; logEnabled drives both the
     * client's log flag and the debug lines below.
     */
    @JvmStatic
    fun createShopeeNetworkClient(
        logEnabled: Boolean,
        configTcp: TcpConfigState,
        configHttp: HttpClientConfig,
    ): NetworkClient {

        // Forwards network-library log calls to the app logger with a fixed prefix; the message
        // goes in as a format argument, so percent signs in it are not read as format specifiers.
        val logger = object : NetworkLogger {

            override fun info(message: String) {
                Logger2.info("shopee-network %s", message)
            }

            override fun error(message: String) {
                Logger2.error("shopee-network %s", message)
            }

            override fun debug(message: String) {
                Logger2.debug("shopee-network %s", message)
            }
        }

        // These lines only report which transports the builder below will set up, and are written
        // only when logging is on.
        if (logEnabled) {
            if (configTcp is TcpConfigState.Settings2) {
                Logger2.debug("shopee-network [TCP] Configuring TCP for shopee")
            } else {
                Logger2.debug("shopee-network [TCP] Not configuring TCP for shopee")
            }
            if (configHttp is HttpClientConfig.Enabled) {
                Logger2.debug("shopee-network [HTTP] Configuring HTTP for shopee")
            } else {
                Logger2.debug("shopee-network [HTTP] Not configuring HTTP for shopee")
            }
        }

        val builder = NetworkClient.Builder().apply {

            setLogEnabled(logEnabled)
            setLogger(logger)

            // Only the Settings2 state sets up TCP; any other TcpConfigState leaves the client
            // without a TCP configuration.
            if (configTcp is TcpConfigState.Settings2) {
                configureTcp {
                    setConnection {
                        // Public builds read the current URL from serverManager, which
                        // setShouldRetry may rotate, so a later attempt can reach another server;
                        // other builds use the fixed default URL.
                        val addr = if (configTcp.buildForPublic) {
                            configTcp.serverManager.connectionUrl
                        } else {
                            configTcp.defaultTcpConnectionUrl
                        }
                        val connWithSep = addr.split(":")
                        // The address must be "host:port". take(2) keeps the first two pieces, so
                        // "h:80:90" gives host "h" and port "80", while an address with no colon
                        // makes index 1 fail. port stays a string until a plain-port branch
                        // converts it.
                        val host = connWithSep.take(2)[0]
                        val port = connWithSep.take(2)[1]
                        // With SSL enabled, try port 20443 first and fall back to the plain port on failure
                        when (val resolution = configTcp.dnsConfigStore.getProvider(host) ?: HostResolution.UseDomainName(host)) {

                            is HostResolution.UseDomainName -> {
                                if (configTcp.tcpConfigStore.sslEnabled()) {
                                    try {
                                        // id, host and port are set before the socket is opened,
                                        // so the catch must reset all three to the plain-server
                                        // values.
                                        this.id = "SHOPEE_CORE_SERVER_SSL"
                                        this.host = resolution.domainName
                                        this.port = 20443
                                        val factory = SSLSocketFactory.getDefault()
                                        // Connect failures from createSocket and hostname failures
                                        // from verifiedSocket both land in the catch below.
                                        this.socket = verifiedSocket(factory.createSocket(resolution.domainName, 20443), resolution.domainName)
                                        // Every exit path of each branch calls startRequest once
                                        // host and port are settled, so the tracker times the
                                        // attempt whichever transport is chosen.
                                        configTcp.tcpPerfTracker.startRequest()
                                    } catch (e: Exception) {
                                        logger.error("could not init socket")
                                        this.id = "SHOPEE_CORE_SERVER"
                                        this.host = resolution.domainName
                                        this.port = port.toInt()
                                        configTcp.tcpPerfTracker.startRequest()
                                    }
                                } else {
                                    this.id = "SHOPEE_CORE_SERVER"
                                    this.host = resolution.domainName
                                    this.port = port.toInt()
                                    configTcp.tcpPerfTracker.startRequest()
                                }
                            }

                            is HostResolution.UseIp -> {
                                if (configTcp.tcpConfigStore.sslEnabled()) {
                                    try {
                                        this.id = "SHOPEE_CORE_SERVER_SSL"
                                        this.host = resolution.ipAddress
                                        this.port = 20443
                                        val factory = SSLSocketFactory.getDefault()
                                        // Connects to the resolved IP but verifies the certificate
                                        // against resolution.domainName, not the IP.
                                        this.socket = verifiedSocket(factory.createSocket(resolution.ipAddress, 20443), resolution.domainName)
                                        configTcp.tcpPerfTracker.startRequest()
                                    } catch (e: Exception) {
                                        logger.error("could not init socket")
                                        // The resolved IP failed over SSL: report it and retry with the domain name
                                        configTcp.dnsConfigStore.registerProvider(host, HostResolution.UseDomainName(resolution.domainName))
                                        try {
                                            this.id = "SHOPEE_CORE_SERVER_SSL"
                                            this.host = resolution.domainName
                                            this.port = 20443
                                            val factory = SSLSocketFactory.getDefault()
                                            this.socket = verifiedSocket(factory.createSocket(resolution.domainName, 20443), resolution.domainName)
                                            configTcp.tcpPerfTracker.startRequest()
                                        } catch (e: Exception) {
                                            logger.error("could not init socket")
                                            // Both SSL attempts failed, so the last fallback
                                            // returns to the resolved IP on the plain port from
                                            // the address.
                                            this.id = "SHOPEE_CORE_SERVER"
                                            this.host = resolution.ipAddress
                                            this.port = port.toInt()
                                            configTcp.tcpPerfTracker.startRequest()
                                        }
                                    }
                                } else {
                                    this.id = "SHOPEE_CORE_SERVER"
                                    this.host = resolution.ipAddress
                                    this.port = port.toInt()
                                    configTcp.tcpPerfTracker.startRequest()
                                }
                            }
                        }
                    }
                    // On connect, the retry policy is told, a state event with an empty payload is
                    // dispatched, the attempt begun by startRequest is marked successful, and
                    // pinging starts.
                    setConnectedListener {
                        configTcp.retryPolicyManager.onConnected()
                        TcpStateNotifier.getInstance().dispatch(235, ByteArray(0), 0)
                        configTcp.tcpPerfTracker.markSuccess()
                        configTcp.tcpPingHelper.startPing()
                    }
                    setDisconnectedListener {
                        configTcp.retryPolicyManager.onDisconnected()
                        TcpStateNotifier.getInstance().dispatch(236, ByteArray(0), 0)
                        // markError receives the cause passed to this listener; stopping the ping
                        // here pairs with the start in the connected listener.
                        configTcp.tcpPerfTracker.markError(it)
                        configTcp.tcpPingHelper.stopPing()
                    }
                    setPacketReader {
                        // Builds a reader from the receiver, asserted non-null, and returns its
                        // packet; a null receiver throws NullPointerException.
                        configTcp.getPacketReader(this!!).packet
                    }
                    setShouldRetry { reason ->
                        if (configTcp.retryPolicyManager.shouldRetry()) {
                            // An unknown host always switches server, other errors only when the
                            // policy asks. Rotation changes the next address only for public
                            // builds, since other builds read the fixed default.
                            if (reason == TcpError.UNKNOWN_HOST || configTcp.retryPolicyManager.shouldSwitchServer()) {
                                configTcp.serverManager.rotateConnectionUrl()
                                configTcp.retryPolicyManager.onServerSwitched()
                            }
                            // Example: with shouldRetry true and UNKNOWN_HOST, the URL rotates,
                            // onServerSwitched runs and the policy's next delay is returned; with
                            // shouldRetry false, Abort is returned and the server is left alone.
                            val delay = configTcp.retryPolicyManager.nextRetryDelay()
                            RetryDecision.Delay(delay)
                        } else {
                            RetryDecision.Abort
                        }
                    }
                    // All three interceptors share configTcp.gson and are registered in this
                    // order.
                    addPushInterceptor(PassThroughPacketInterceptor(configTcp.gson))
                    addInterceptor(NetworkLogInterceptor(configTcp.gson))
                    addInterceptor(PassThroughInterceptor(configTcp.gson))
                }
            }

            if (configHttp is HttpClientConfig.Enabled) {
                // The lambda receives the builder's HTTP and log configs and wraps the same
                // OkHttpClient from configHttp on every call.
                setHttpFactory { httpConfig, logConfig ->
                    OkHttpClientFactory2(
                        httpConfig,
                        logConfig,
                        configHttp.okHttpClient,
                    )
                }
            }
        }

        return builder.build()
    }

    /**
     * Casts to SSLSocket, which fails for a plain socket, and checks the session against hostname
     * with the platform default verifier; reading the session completes the handshake if needed.
     * On mismatch the socket is closed before SSLPeerUnverifiedException is thrown, so callers
     * never receive an unverified socket.
     */
    private fun verifiedSocket(socket: Socket, hostname: String): Socket {
        val sslSocket = socket as SSLSocket
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSocket.session)) {
            sslSocket.close()
            throw SSLPeerUnverifiedException("Hostname $hostname not verified")
        }
        return sslSocket
    }
}
