/*
 * Web bridge provider that registers no modules, so web pages get nothing from the file loader.
 */
package com.dalveren.addon.fileloader

import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

internal class EmptyBridgeModules : WebBridgeProvider {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
