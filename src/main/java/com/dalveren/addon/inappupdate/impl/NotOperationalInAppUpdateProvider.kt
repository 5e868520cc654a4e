/*
 * Fallback InAppUpdateApi that does no work: both calls answer their listener at once, on the
 * calling thread, with an error DataResponse saying the provider is not operational.
 */
package com.dalveren.addon.inappupdate.impl

import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.inappupdate.InAppUpdateApi
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener

class NotOperationalInAppUpdateProvider : InAppUpdateApi {
    override fun requestUpdate(triggerPageType: String?, triggerUpdateType: Int?, triggerInAppUpdateListener: TriggerInAppUpdateListener) {
        triggerInAppUpdateListener.onResponse(DataResponse.error("This provider is not operational"))
    }

    override fun notifyResult(getAvailableUpdateInfoListener: AvailableUpdateInfoListener) {
        getAvailableUpdateInfoListener.onResponse(DataResponse.error("This provider is not operational"))
    }
}
