/*
 * Answers the web call getJai1br3akOrR00ted with a SimpleResponse2 status and takes no request
 * body.
 */
package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.addon.application.proto.SimpleResponse2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class CompromiseWebModule(
    context: Context,
    private val provider: ApplicationHelper
) : BridgeModule<Void, SimpleResponse2>(
    context,
    Void::class.java,
    SimpleResponse2::class.java
) {

    override fun onBridgeCalled(request: Void?) {
        // Uses the context inherited from BridgeModule; the status is 1 when the helper returns
        // true and 0 otherwise, the same encoding RNApplicationModule uses.
        val isValid = provider.isAdvertisingIdValid(context)
        val status = if (isValid) 1 else 0
        sendResponse(SimpleResponse2(status))
    }

    override fun getModuleName(): String = "getJai1br3akOrR00ted"
}
