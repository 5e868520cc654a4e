/*
 * Packages the media job, config, status and compress web bridge modules, each built with the
 * activity this package was created for.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity

import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaCompressBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaConfigBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaJobBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaStatusBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

internal class WebBridgeModules(private val activity: Activity) : WebBridgePackage() {
    /**
     * A new list with new module instances is built on every call, so modules are never shared
     * between calls.
     */
    override fun getModules(): List<WebBridgeModule<*, *>> =
        listOf(
            SSZMediaJobBridgeModule(activity),
            SSZMediaConfigBridgeModule(activity),
            SSZMediaStatusBridgeModule(activity),
            SSZMediaCompressBridgeModule(activity)
        )
}
