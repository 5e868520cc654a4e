package com.dalveren.addon.inappupdate.proto

import com.dalveren.addon.common.DataResponse

/**
 * Receives the outcome of an update the page or screen started.
 */
interface TriggerInAppUpdateListener {
    fun onResponse(triggerInAppUpdateResponse: DataResponse<TriggerInAppUpdateResponse>)
}
