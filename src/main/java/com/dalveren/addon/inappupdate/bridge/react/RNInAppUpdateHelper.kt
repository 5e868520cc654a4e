/*
 * Forwards requests from the React module unchanged to an InAppUpdateApi provider, and results
 * come back through the listeners rather than as return values. The provider is fixed when the
 * helper is constructed, so the helper uses whichever provider RNInAppUpdateModule.initHelper had
 * when it built it.
 */
package com.dalveren.addon.inappupdate.bridge.react

import com.dalveren.addon.inappupdate.InAppUpdateApi
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class RNInAppUpdateHelper(private val provider: InAppUpdateApi) : ReactBaseModuleHelper() {
    fun requestAvailableUpdateInfo(getAvailableUpdateInfoListener: AvailableUpdateInfoListener) {
        provider.notifyResult(getAvailableUpdateInfoListener)
    }

    fun requestTriggerUpdate(triggerPageType: String?, triggerUpdateType: Int?, triggerInAppUpdateListener: TriggerInAppUpdateListener) {
        provider.requestUpdate(triggerPageType, triggerUpdateType, triggerInAppUpdateListener)
    }
}
