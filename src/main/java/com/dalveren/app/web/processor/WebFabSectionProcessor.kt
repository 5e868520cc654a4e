/*
 * Maps a FAB tab notification from the web layer onto a shared flag on the network bus. onProcess
 * parses the JSON into a FabTabMessage, and the injected Processor sets fabPostTabSelected and
 * then signals its observers.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.FabTabMessage
import javax.inject.Inject

/**
 * Handles FAB tab notifications coming from the web layer.
 *
 * The [Processor] is obtained from the application component by <code>this.processor()</code>.
 */
class WebFabSectionProcessor : WebProcessor() {

    private fun processor(): Processor {
        return ShopeeApplication.get().component.webFabSectionProcessor()
    }

    override fun onProcess(json: JsonElement?) {
        val section = WebRegister.GSON.fromJson(json, FabTabMessage::class.java)
        processor().process(section)
    }

    class Processor @Inject constructor(private val eventBus: NetworkEventBus) {

        fun process(tab: FabTabMessage) {
            // This is true only when tabName equals "post" exactly; any other name, including
            // null, sets it to false.
            eventBus.networkBus.fabPostTabSelected.set(tab.tabName == POST_TAB)
            // The explicit notifyChange makes observers run after every message, whatever set does
            // when the value is unchanged.
            eventBus.networkBus.fabPostTabSelected.notifyChange()
        }
    }

    companion object {
        private const val POST_TAB = "post"
    }
}
