/*
 * Receives an auto page-view request from the web bridge and hands its JSON payload to the
 * provider's trackEvent.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.dalveren.addon.bitracker.BitrackerApi
import com.dalveren.addon.bitracker.proto.TrackPayload
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class BITrackingAutoPvBridge(
    context: Context,
    private val provider: BitrackerApi
) : BridgeModule<TrackPayload, Void>(context, TrackPayload::class.java, Void::class.java) {

    override fun onBridgeCalled(trackPayload: TrackPayload?) {
        // A null request or one without a payload is dropped, with no call to the provider and no
        // response.
        trackPayload?.payload?.let { provider.trackEvent(it) }
    }

    override fun getModuleName() = "BITrackingAutoPv"
}
