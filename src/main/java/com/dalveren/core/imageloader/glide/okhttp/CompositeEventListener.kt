/*
 * Fans out each OkHttp call-lifecycle event to a list of listeners, so a client's single
 * event-listener slot can feed several independent observers. Listeners are registered through
 * addListener, and every override walks the list in insertion order, passing its arguments on
 * unchanged. No event is filtered, reordered or changed here, so each listener sees the same
 * sequence of callbacks OkHttp produces for a call. With no listeners added, each override does
 * nothing, as the base EventListener does.
 */
package com.dalveren.core.imageloader.glide.okhttp

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class CompositeEventListener : EventListener() {
    /**
     * Listeners that every event is forwarded to, in the order they were added.
     */
    private val listeners: MutableList<EventListener> = ArrayList()

    /**
     * Returns this so registrations can be chained, as in
     * CompositeEventListener().addListener(a).addListener(b). Duplicates are not filtered: adding
     * the same listener twice delivers every event to it twice.
     */
    fun addListener(listener: EventListener): CompositeEventListener {
        listeners.add(listener)
        return this
    }

    override fun callEnd(call: Call) {
        // There is no try/catch around the loop, so if one listener throws, the listeners after it
        // in the list do not receive that event.
        for (listener in listeners) listener.callEnd(call)
    }

    /**
     * The same IOException instance is handed to every listener in turn.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        for (listener in listeners) listener.callFailed(call, ioe)
    }

    override fun callStart(call: Call) {
        for (listener in listeners) listener.callStart(call)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        // protocol is nullable and is forwarded as received, so each listener must handle a null
        // protocol itself.
        for (listener in listeners) listener.connectEnd(call, inetSocketAddress, proxy, protocol)
    }

    override fun connectFailed(call: Call,
                               inetSocketAddress: InetSocketAddress,
                               proxy: Proxy,
                               protocol: Protocol?,
                               ioe: IOException,
    ) {
        // Both a possibly null protocol and the failure are passed through unchanged to each
        // listener.
        for (listener in listeners) listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        for (listener in listeners) listener.connectStart(call, inetSocketAddress, proxy)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        for (listener in listeners) listener.connectionAcquired(call, connection)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        for (listener in listeners) listener.connectionReleased(call, connection)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        for (listener in listeners) listener.dnsEnd(call, domainName, inetAddressList)
    }

    override fun dnsStart(call: Call, domainName: String) {
        for (listener in listeners) listener.dnsStart(call, domainName)
    }

    /**
     * byteCount is the value OkHttp reported and is not summed or adjusted here; every listener
     * gets the identical number.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        for (listener in listeners) listener.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(call: Call) {
        for (listener in listeners) listener.requestBodyStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        for (listener in listeners) listener.requestHeadersEnd(call, request)
    }

    override fun requestHeadersStart(call: Call) {
        for (listener in listeners) listener.requestHeadersStart(call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        for (listener in listeners) listener.responseBodyEnd(call, byteCount)
    }

    override fun responseBodyStart(call: Call) {
        for (listener in listeners) listener.responseBodyStart(call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        for (listener in listeners) listener.responseHeadersEnd(call, response)
    }

    override fun responseHeadersStart(call: Call) {
        for (listener in listeners) listener.responseHeadersStart(call)
    }

    /**
     * handshake may be null and reaches each listener unchanged.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        for (listener in listeners) listener.secureConnectEnd(call, handshake)
    }

    override fun secureConnectStart(call: Call) {
        for (listener in listeners) listener.secureConnectStart(call)
    }
}
