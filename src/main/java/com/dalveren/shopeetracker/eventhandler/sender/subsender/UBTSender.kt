/*
 * Posts cached records as one JSON array to the tracking URL exactly as configured; it is the only
 * one of these six senders that does not rewrite the path.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.shopeetracker.Injection
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

internal class UBTSender : EventSenderInterface<JsonElement> {

    override fun getEndPoint(): String {
        return ShopeeTracker.getInstance().trackingUrl
    }

    override val shouldDeleteSet = HashSet<Long>()

    /**
     * Each of the six senders here declares a different eventType; this one uses 6.
     */
    override val eventType: Int = 6

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val jsonArray = JsonArray()
        cacheModels.forEach {
            jsonArray.add(GsonUtils.fromString(it.data))
        }
        return jsonArray
    }

    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> {
        // The getUUID() value from EventSenderInterface is sent along with the endpoint and body,
        // and the call blocks until the server answers or an IOException is thrown.
        return Injection.provideSendEventAPI().send(
                getEndPoint(),
                getUUID(),
                RequestBody.create(MediaType.parse("application/json"), data.toString())
        ).execute()
    }
}
