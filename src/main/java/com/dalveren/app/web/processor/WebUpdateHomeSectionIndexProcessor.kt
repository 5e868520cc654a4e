/*
 * Copies the home section indices sent from the web layer into process-wide static fields.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.HomeSectionIndexMessage

class WebUpdateHomeSectionIndexProcessor : WebProcessor() {

    override fun onProcess(json: JsonElement?) {
        val message = WebRegister.GSON.fromJson(json, HomeSectionIndexMessage::class.java)
        // Both fields are overwritten together, so after any message they hold values from that
        // same message.
        rnDDIndex = message.dailyDiscoverIndex
        rnCutlineIndex = message.cutlineIndex
    }

    companion object {
        // -1 until the first index message arrives
        var rnDDIndex: Int = -1
        var rnCutlineIndex: Int = -1
    }
}
