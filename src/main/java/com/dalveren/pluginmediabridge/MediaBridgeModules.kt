/*
 * Gathers eight bridge modules into a single web bridge provider, and every one of them is built
 * with the same activity.
 */
package com.dalveren.pluginmediabridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.CancelUploadWithIdsBridge
import com.dalveren.sz.library.mediabridge.bridge.CleanUpWithTimestampBridge
import com.dalveren.sz.library.mediabridge.bridge.DeleteWithIdsBridge
import com.dalveren.sz.library.mediabridge.bridge.GetStatusWithIdBridge
import com.dalveren.sz.library.mediabridge.bridge.SelectBridge
import com.dalveren.sz.library.mediabridge.bridge.StartListeningForUploadProgressBridge
import com.dalveren.sz.library.mediabridge.bridge.StartUploadWithIdBridge
import com.dalveren.sz.library.mediabridge.bridge.StopListeningForUploadProgressBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class MediaBridgeModules(
    private val activity: Activity
) : WebBridgeProvider {
    /**
     * Each call creates a fresh list of new module instances, in the order written here, so
     * modules are never shared between calls.
     */
    override fun getModules(): List<BridgeModule<*, *>> = listOf(
        SelectBridge(activity),
        GetStatusWithIdBridge(activity),
        StartUploadWithIdBridge(activity),
        CancelUploadWithIdsBridge(activity),
        CleanUpWithTimestampBridge(activity),
        DeleteWithIdsBridge(activity),
        StartListeningForUploadProgressBridge(activity),
        StopListeningForUploadProgressBridge(activity)
    )
}
