/*
 * Supplies OkHttp with a listener for each call: a CompositeEventListener that holds first a
 * listener from a new ApmNetEventListenerFactory, then one from the wrapped client's own factory,
 * so both factories are asked once per call.
 */
package com.dalveren.core.imageloader.glide

import com.dalveren.core.imageloader.glide.okhttp.CompositeEventListener
import com.dalveren.hamster.sg.monitor.network.okhttp.event.ApmNetEventListenerFactory
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient

class MergedEventListenerFactory internal constructor(private val client: OkHttpClient) :
    EventListener.Factory {
    /**
     * Combines the APM event listener with the listener of the original client.
     */
    override fun create(call: Call): EventListener {
        val listener = CompositeEventListener()
        listener.addListener(ApmNetEventListenerFactory().create(call))
        listener.addListener(client.eventListenerFactory().create(call))
        return listener
    }

}
