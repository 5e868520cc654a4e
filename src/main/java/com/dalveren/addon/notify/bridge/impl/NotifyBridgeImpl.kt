/*
 * Concrete NotifyBridge that adds nothing and only forwards its provider.
 */
package com.dalveren.addon.notify.bridge.impl

import com.dalveren.addon.notify.bridge.NotifyBridge
import com.dalveren.addon.notify.bridge.NotifyBridge2

class NotifyBridgeImpl(notifyModuleProvider: NotifyBridge2) : NotifyBridge(notifyModuleProvider)
