package com.dalveren.web.sdk.bridge.internal.registry

import com.dalveren.web.sdk.bridge.internal.WebBridge

/**
 * The set of web-bridge modules the app gathers for one web screen (its own modules, each add-on's
 * package and the feature plug-ins' packages); the screen builds its [WebBridge] from it.
 */
class WebBridgeRegistry : WebBridge.Builder()
