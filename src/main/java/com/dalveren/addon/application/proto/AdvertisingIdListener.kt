package com.dalveren.addon.application.proto

import com.dalveren.addon.common.DataResponse2

/**
 * Receives the outcome of an advertising id lookup: the id, or an error naming why it is missing.
 */
interface AdvertisingIdListener {
    fun onResponse(response: DataResponse2<AdvertisingIdResponse>)
}
