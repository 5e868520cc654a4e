package com.dalveren.arch.network.factory

import com.beetalklib.network.app.support.TcpStateNotifier
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.NetworkLogger
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.dalveren.shopeenetwork.okhttp.OkHttpClientFactory
import javax.net.ssl.SSLSocketFactory

object ShopeeNetworkClientFactory {

    @JvmStatic
    fun createShopeeNetworkClient(
        logEnabled: Boolean,
        configTcp: TcpConfigState,
        configHttp: HttpClientConfig,
    ): NetworkClient {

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

        if (logEnabled) {
            if (configTcp is TcpConfigState.Settings) {
                Logger2.debug("shopee-network [TCP] Configuring TCP for shopee")
            } else {
                Logger2.debug("shopee-network [TCP] Not configuring TCP for shopee")
            }
            if (configHttp is HttpClientConfig.Yes) {
                Logger2.debug("shopee-network [HTTP] Configuring HTTP for shopee")
            } else {
                Logger2.debug("shopee-network [HTTP] Not configuring HTTP for shopee")
            }
        }

        val builder = NetworkClient.Builder().apply {

            setLogEnabled(logEnabled)
            setLogger(logger)

            if (configTcp is TcpConfigState.Settings) {
                configureTcp {
                    setConnection {
                        val addr = if (configTcp.buildForPublic) {
                            configTcp.serverManager.currentServerAddress()
                        } else {
                            configTcp.defaultTcpConnectionUrl
                        }
                        val connWithSep = addr.split(":")
                        val host = connWithSep.take(2)[0]
                        val port = connWithSep.take(2)[1]
                        // With SSL enabled, try port 20443 first and fall back to the plain port on failure
                        when (val resolution = configTcp.dnsConfigStore.resolve(host)) {

                            is HostResolution.UseDomainName -> {
                                if (configTcp.tcpConfigStore.sslEnabled()) {
                                    try {
                                        setId("SHOPEE_CORE_SERVER_SSL")
                                        setHost(resolution.domainName)
                                        setPort(20443)
                                        val factory = SSLSocketFactory.getDefault()
                                        setSocket(factory.createSocket(resolution.domainName, 20443))
                                        configTcp.tcpPerfTracker.onConnecting()
                                    } catch (e: Exception) {
                                        logger.error("could not init socket")
                                        setId("SHOPEE_CORE_SERVER")
                                        setHost(resolution.domainName)
                                        setPort(port.toInt())
                                        configTcp.tcpPerfTracker.onConnecting()
                                    }
                                } else {
                                    setId("SHOPEE_CORE_SERVER")
                                    setHost(resolution.domainName)
                                    setPort(port.toInt())
                                    configTcp.tcpPerfTracker.onConnecting()
                                }
                            }

                            is HostResolution.UseIp -> {
                                if (configTcp.tcpConfigStore.sslEnabled()) {
                                    try {
                                        setId("SHOPEE_CORE_SERVER_SSL")
                                        setHost(resolution.ipAddress)
                                        setPort(20443)
                                        val factory = SSLSocketFactory.getDefault()
                                        setSocket(factory.createSocket(resolution.ipAddress, 20443))
                                        configTcp.tcpPerfTracker.onConnecting()
                                    } catch (e: Exception) {
                                        logger.error("could not init socket")
                                        // The resolved IP failed over SSL: report it and retry with the domain name
                                        configTcp.dnsConfigStore.reportFailure(resolution.domainName, resolution)
                                        try {
                                            setId("SHOPEE_CORE_SERVER_SSL")
                                            setHost(resolution.domainName)
                                            setPort(20443)
                                            val factory = SSLSocketFactory.getDefault()
                                            setSocket(factory.createSocket(resolution.domainName, 20443))
                                            configTcp.tcpPerfTracker.onConnecting()
                                        } catch (e: Exception) {
                                            logger.error("could not init socket")
                                            setId("SHOPEE_CORE_SERVER")
                                            setHost(resolution.ipAddress)
                                            setPort(port.toInt())
                                            configTcp.tcpPerfTracker.onConnecting()
                                        }
                                    }
                                } else {
                                    setId("SHOPEE_CORE_SERVER")
                                    setHost(resolution.ipAddress)
                                    setPort(port.toInt())
                                    configTcp.tcpPerfTracker.onConnecting()
                                }
                            }
                        }
                    }
                    setConnectedListener {
                        configTcp.retryPolicyManager.onConnected()
                        TcpStateNotifier.getInstance().dispatch(235, ByteArray(0), 0)
                        configTcp.tcpPerfTracker.onConnected()
                        configTcp.tcpPingHelper.start()
                    }
                    setDisconnectedListener {
                        configTcp.retryPolicyManager.onDisconnected()
                        TcpStateNotifier.getInstance().dispatch(236, ByteArray(0), 0)
                        configTcp.tcpPerfTracker.onDisconnected(it)
                        configTcp.tcpPingHelper.stop()
                    }
                    setPacketReader {
                        (configTcp.packetReader(it) as TcpPacketHandler).readPacket()
                    }
                    setShouldRetry { reason ->
                        if (configTcp.retryPolicyManager.shouldRetry()) {
                            if (reason == TcpError.UNKNOWN_HOST || configTcp.retryPolicyManager.shouldSwitchServer()) {
                                configTcp.serverManager.switchToNextServer()
                                configTcp.retryPolicyManager.onServerSwitched()
                            }
                            val delay = configTcp.retryPolicyManager.nextRetryDelay()
                            RetryDecision.Delay(delay)
                        } else {
                            RetryDecision.Abort
                        }
                    }
                    addPushInterceptor(PassThroughPacketInterceptor(configTcp.gson))
                    addInterceptor(NetworkLogInterceptor(configTcp.gson))
                    addInterceptor(PassThroughInterceptor(configTcp.gson))
                }
            }

            if (configHttp is HttpClientConfig.Yes) {
                setHttpFactory { httpConfig, logConfig ->
                    OkHttpClientFactory(
                        httpConfig,
                        logConfig,
                        configHttp.okHttpClient,
                    )
                }
            }
        }

        return builder.build()
    }
}
