/*
 * Runnable that fetches the advertising id and calls the listener once with the result. A string
 * matching an AdvertisingIdError name becomes an error response with code 1 and that entry's
 * message. Anything else, including an empty string, becomes a success that wraps the id.
 */
package com.dalveren.addon.application.impl

import android.content.Context
import com.dalveren.addon.application.proto.AdvertisingIdListener
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.common.DataResponse

internal class AdvertisingIdTask(private val context: Context, private val listener: AdvertisingIdListener) : Runnable {

    override fun run() {
        val adsId = AdvertisingIdProvider.getAdvertisingId(context)
        if (AdvertisingIdError.contains(adsId)) {
            val error = AdvertisingIdError.valueOf(adsId)
            val response = DataResponse.error<AdvertisingIdResponse>(1, error.message)
            listener.onResponse(response)
        } else {
            val response = DataResponse.success(AdvertisingIdResponse(adsId))
            listener.onResponse(response)
        }
    }
}
