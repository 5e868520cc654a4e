/*
 * Collects timing, byte counts and connection facts for one OkHttp call by handling EventListener
 * callbacks and writing them into a single NetInfo record. callStart registers the call with
 * NetProcessRegistry. The phase callbacks then fill durations, timestamps and sizes. callEnd or
 * callFailed runs reportCall, which derives the total cost and flags and calls markRequestEnd.
 * Intervals kept in fields use SystemClock.uptimeMillis, while timestamps stored on the record use
 * System.currentTimeMillis. Most callbacks catch Throwable and log it, so a monitoring error does
 * not reach the call.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.event

import android.os.SystemClock

import com.dalveren.lazy
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.bugsnag.core.BugsnagSwitch
import com.dalveren.hamster.sg.monitor.network.okhttp.adapter.OkHttpRequestAdapter
import com.dalveren.hamster.sg.monitor.network.okhttp.adapter.RequestResponseAdapter
import com.dalveren.hamster.sg.monitor.network.okhttp.code.ErrorCodeResolver
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.CallIds
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetInfo
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetProcessInfo
import com.dalveren.hamster.sg.monitor.network.okhttp.processor.NetProcessRegistry
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Every field is a plain mutable var shared by the callbacks of one call; the factory creates a
 * new instance per call, so values never carry over between calls.
 */
class ApmNetEventListener : EventListener() {
    /**
     * Reads the URL, headers and status code out of OkHttp request and response objects for the
     * callbacks below.
     */
    private val adapter: RequestResponseAdapter by lazy {
        OkHttpRequestAdapter.getInstance()
    }

    private val processor: NetProcessRegistry by lazy {
        NetProcessRegistry.instance
    }

    /**
     * The one record that every callback updates; reportCall finalizes it.
     */
    private val processInfo = NetInfo()

    /**
     * Set from the URL prefix in callStart and again in connectionAcquired; reportCall treats it
     * as an alternative to an observed TLS handshake.
     */
    private var isHttps = false
    /**
     * Uptime marks for the phases; 0 means the phase has not started, and reportCall reads a zero
     * dnsStartTime as connection reuse.
     */
    private var callStartTime = 0L
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var secureStartTime = 0L

    /**
     * Set by dnsStart, connectStart and requestHeadersStart; a call that ends before any of them
     * ran reports localCache 1.
     */
    private var connecting = false
    private var dnsStarted = false
    private var secureStarted = false

    /**
     * Logs only when debug is on, and prefixes each line with the record's request id.
     */
    private fun log(message: String) {
        if (!AppGlobals.debugEnabled) return
        HamsterLogger.debug("network_monitor", "[rid=${processInfo.requestId}]$message")
    }

    /**
     * Shared by callEnd and callFailed. Example: callStart at uptime 1000 and callEnd at 1350 give
     * totalCost 350.
     */
    private fun reportCall(call: Call) {
        processInfo.totalCost = SystemClock.uptimeMillis() - callStartTime
        // callStart stores currentPage or ""; if it is still empty, this tries currentPage again
        // and then falls back to UIStackMonitor.
        if (processInfo.pageId.isEmpty()) processInfo.pageId = ApmSG.currentPage
                ?: UIStackMonitor.getPageId()

        processInfo.localCache = if (connecting) 0 else 1
        // No dnsStart means dnsStartTime is still 0, so the call is reported as reusing a
        // connection.
        processInfo.reusedConnection = if (dnsStartTime == 0L) 1 else 0

        // A pooled https connection fires no secureConnectStart, but the URL prefix still marks it
        // as secure.
        val secure = secureStarted || isHttps
        processInfo.secureConnection = if (secure) 1 else 0

        log(processInfo.toString())
        // Passes the connecting flag along so the registry knows whether network activity took
        // place.
        processor.markRequestEnd(call, connecting)
    }

    private fun logDnsEnd(callList: List<InetAddress>) {
        if (!AppGlobals.debugEnabled) return
        var callListStr = StringBuilder()
        callList.forEach {
            callListStr.append(it.hostAddress).append(",")
        }
        log("dnsEnd: [$callListStr] ${System.currentTimeMillis()}")
    }

    /**
     * A null handshake logs just "secureConnectEnd <time>".
     */
    private fun logSecureConnectEnd(handshake: Handshake?) {
        if (!AppGlobals.debugEnabled) return
        var handshakeStr = StringBuilder()
        if (handshake != null) {
            handshakeStr.append(": ")
            handshakeStr.append(handshake)
        }
        log("secureConnectEnd$handshakeStr ${System.currentTimeMillis()}")
    }

    override fun callEnd(call: Call) {
        try {
            super.callEnd(call)

            // 1 marks success; callFailed sets 0 before the same reportCall path.
            processInfo.receiveResult = 1
            reportCall(call)
            log("callEnd ${System.currentTimeMillis()} ${CallIds.uniqueId(call)}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "callEnd failed ${e.message}")
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        try {
            super.callFailed(call, ioe)

            // Fills the error fields from the exception before the record is finalized.
            ErrorCodeResolver.populateNetInfo(ioe, processInfo)
            processInfo.receiveResult = 0
            reportCall(call)
            log("callFailed ${System.currentTimeMillis()} ${CallIds.uniqueId(call)}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "callFailed failed ${e.message}")
        }
    }

    override fun callStart(call: Call) {
        try {
            super.callStart(call)

            // Reset for each call; "" lets reportCall apply its fallback later.
            processInfo.pageId = ApmSG.currentPage ?: ""
            val bugsnagSwitch = BugsnagSwitch(AppGlobals.appContext)
            // Any value other than true gives 0.
            processInfo.bugsnagEnabled = if (bugsnagSwitch.isEnabled() == true) 1 else 0

            val requestUrl = adapter.getRequestUrl(call.request()).toString()
            // Case-sensitive prefix check; connectionAcquired repeats it.
            isHttps = requestUrl.startsWith("https")
            // Base for totalCost in reportCall and for queueingCost when no DNS lookup happens.
            callStartTime = SystemClock.uptimeMillis()
            processInfo.startTime = System.currentTimeMillis()
            processInfo.requestUrl = requestUrl
            // Registers the call with a NetProcessInfo built before any phase timing exists.
            processor.putNetInfo(call, NetProcessInfo.create(processInfo))
            log("callStart: $requestUrl ${System.currentTimeMillis()} ${CallIds.uniqueId(call)}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "callStart failed ${e.message}")
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        try {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)

            // If TLS started, secureConnectStart already added TCP time up to the handshake.
            // Example: connectStart 100, secureConnectStart 130, connectEnd 200 gives
            // tcpConnectCost 30, not 100.
            if (!secureStarted) {
                processInfo.tcpConnectCost = NetInfo.normalizeCost(processInfo.tcpConnectCost)
                // += lets several connect attempts of one call add up.
                processInfo.tcpConnectCost += SystemClock.uptimeMillis() - connectStartTime
            }
            processInfo.connectDuration = NetInfo.normalizeCost(processInfo.connectDuration)
            processInfo.connectEndTime = System.currentTimeMillis()
            // Wall-clock span of this attempt, TLS included, added to earlier attempts.
            processInfo.connectDuration += processInfo.connectEndTime - processInfo.connectStartTime
            log("connectEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "connectEnd failed ${e.message}")
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        try {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)

            // A failed attempt still adds its TCP time, so a later successful attempt sums on top
            // of it.
            if (!secureStarted) {
                processInfo.tcpConnectCost = NetInfo.normalizeCost(processInfo.tcpConnectCost)
                processInfo.tcpConnectCost += SystemClock.uptimeMillis() - connectStartTime
            }
            processInfo.connectDuration = NetInfo.normalizeCost(processInfo.connectDuration)
            // connectEndTime is not set on failure, so this uses the uptime interval since
            // connectStart.
            processInfo.connectDuration += SystemClock.uptimeMillis() - connectStartTime
            log("connectFailed ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "connectFailed failed ${e.message}")
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        try {
            super.connectStart(call, inetSocketAddress, proxy)

            // Marks the call as having done network work.
            connecting = true
            // Both clocks are recorded: uptime for tcpConnectCost and wall-clock for
            // connectDuration.
            connectStartTime = SystemClock.uptimeMillis()
            processInfo.connectStartTime = System.currentTimeMillis()
            val inetAddress: InetAddress = inetSocketAddress.address
            val address = "addr=" + inetAddress.getHostAddress()
            log("connectStart: $address${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "connectStart failed ${e.message}")
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        try {
            super.connectionAcquired(call, connection)

            // Fires for both new and pooled connections, so protocol and remote IP are filled
            // either way.
            val proto = connection.protocol()
            processInfo.networkProtocolName = proto.toString()
            val socket: Socket = connection.socket()
            val inetAddress: InetAddress = socket.getInetAddress()
            processInfo.remoteIp = inetAddress.getHostAddress()
            val requestUrl = adapter.getRequestUrl(call.request()).toString()
            isHttps = requestUrl.startsWith("https")
        } catch (e: Exception) {
        }
        // Outside the try, so it always runs; each acquisition, including ones for retries or
        // redirects, adds one.
        processInfo.retryAndFollowUpCount++

        if (!dnsStarted) processInfo.queueingCost = SystemClock.uptimeMillis() - callStartTime
        log("connectionAcquired ${System.currentTimeMillis()}")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        try {
            super.connectionReleased(call, connection)

            log("connectionReleased ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "connectionReleased failed ${e.message}")
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        try {
            super.dnsEnd(call, domainName, inetAddressList)

            // Accumulates the wall-clock span of each lookup.
            processInfo.dnsCost = NetInfo.normalizeCost(processInfo.dnsCost)
            processInfo.domainLookupEndTime = System.currentTimeMillis()
            processInfo.dnsCost += processInfo.domainLookupEndTime - processInfo.domainLookupStartTime
            logDnsEnd(inetAddressList)
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "dnsEnd failed ${e.message}")
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        try {
            super.dnsStart(call, domainName)

            connecting = true
            // Also stops connectionAcquired from overwriting queueingCost.
            dnsStarted = true
            // A non-zero value here is what makes reportCall report reusedConnection 0.
            dnsStartTime = SystemClock.uptimeMillis()
            processInfo.domainLookupStartTime = System.currentTimeMillis()
            // Wall-clock queueing from callStart's startTime until the lookup begins.
            processInfo.queueingCost = processInfo.domainLookupStartTime - processInfo.startTime
            processInfo.fetchStartTime = processInfo.domainLookupStartTime
            log("dnsStart: $domainName ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "dnsStart failed ${e.message}")
        }
    }

    override fun requestBodyEnd(call: Call, l: Long) {
        try {
            super.requestBodyEnd(call, l)

            SystemClock.uptimeMillis()
            // Moves past the headers' end time when a body is sent, which changes the base for
            // waitingTtfbCost.
            processInfo.requestEndTime = System.currentTimeMillis()
            // sentBytes is the header byte count plus the body length.
            processInfo.sentBytes += l
            log("requestBodyEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "requestBodyEnd failed ${e.message}")
        }
    }

    override fun requestBodyStart(call: Call) {
        try {
            super.requestBodyStart(call)

            SystemClock.uptimeMillis()
            processInfo.setIgnoredTiming(System.currentTimeMillis())
            log("requestBodyStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "requestBodyStart failed ${e.message}")
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        try {
            super.requestHeadersEnd(call, request)

            SystemClock.uptimeMillis()
            processInfo.requestEndTime = System.currentTimeMillis()
            // Header size counts toward sentBytes; requestBodyEnd adds the body.
            processInfo.sentBytes += adapter.getRequestHeaders(request).byteCount()
            log("requestHeadersEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "requestHeadersEnd failed ${e.message}")
        }
    }

    override fun requestHeadersStart(call: Call) {
        try {
            super.requestHeadersStart(call)

            // Setting it here means any call that sends headers, pooled or not, reports localCache
            // 0.
            connecting = true
            SystemClock.uptimeMillis()
            processInfo.requestStartTime = System.currentTimeMillis()
            log("requestHeadersStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "requestHeadersStart failed ${e.message}")
        }
    }

    override fun responseBodyEnd(call: Call, l: Long) {
        try {
            super.responseBodyEnd(call, l)

            processInfo.responseEndTime = System.currentTimeMillis()
            // Adds the body length to the header bytes counted in responseHeadersEnd.
            processInfo.receivedBytes += l
            log("responseBodyEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "responseBodyEnd failed ${e.message}")
        }
    }

    override fun responseBodyStart(call: Call) {
        try {
            super.responseBodyStart(call)

            SystemClock.uptimeMillis()
            processInfo.setIgnoredTiming2(System.currentTimeMillis())
            log("responseBodyStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "responseBodyStart failed ${e.message}")
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        try {
            super.responseHeadersEnd(call, response)

            // receivedBytes starts with the header size.
            processInfo.receivedBytes += adapter.getResponseHeaders(response).byteCount()
            processInfo.statusCode = adapter.getResponseCode(response)
            // Overwritten by responseBodyEnd when a body is read.
            processInfo.responseEndTime = System.currentTimeMillis()
            log("responseHeadersEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "responseHeadersEnd failed ${e.message}")
        }
    }

    override fun responseHeadersStart(call: Call) {
        try {
            super.responseHeadersStart(call)

            SystemClock.uptimeMillis()
            processInfo.responseStartTime = System.currentTimeMillis()
            // Time to first byte, measured from the last request write. Example: requestEndTime
            // 5000 and responseStartTime 5120 give 120.
            processInfo.waitingTtfbCost = processInfo.responseStartTime - processInfo.requestEndTime
            log("responseHeadersStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "responseHeadersStart failed ${e.message}")
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        try {
            super.secureConnectEnd(call, handshake)

            processInfo.sslCost = NetInfo.normalizeCost(processInfo.sslCost)
            processInfo.secureConnectionEndTime = System.currentTimeMillis()
            // Wall-clock handshake span, accumulated across attempts.
            processInfo.sslCost += processInfo.secureConnectionEndTime - processInfo.secureConnectionStartTime
            logSecureConnectEnd(handshake)
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "secureConnectEnd failed ${e.message}")
        }
    }

    override fun secureConnectStart(call: Call) {
        try {
            super.secureConnectStart(call)

            // Tells connectEnd and connectFailed that TCP time has already been added up to this
            // point.
            secureStarted = true
            secureStartTime = SystemClock.uptimeMillis()
            processInfo.tcpConnectCost = NetInfo.normalizeCost(processInfo.tcpConnectCost)
            // Ends the TCP portion when the handshake begins, so handshake time stays in sslCost.
            processInfo.tcpConnectCost += secureStartTime - connectStartTime
            processInfo.secureConnectionStartTime = System.currentTimeMillis()
            log("secureConnectStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            HamsterLogger.error("network_monitor", "secureConnectStart failed ${e.message}")
        }
    }
}
