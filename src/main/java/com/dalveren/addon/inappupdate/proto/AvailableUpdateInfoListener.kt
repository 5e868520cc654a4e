package com.dalveren.addon.inappupdate.proto

import com.dalveren.addon.common.DataResponse

/**
 * Receives the update that the store offers, or why none could be read.
 */
interface AvailableUpdateInfoListener {
    fun onResponse(triggerResponse: DataResponse<AvailableUpdateInfo>)
}
