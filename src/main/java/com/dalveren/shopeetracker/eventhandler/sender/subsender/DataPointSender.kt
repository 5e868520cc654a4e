/*
 * Batches cached records into a JSON array and sends it to the "/dp" variant of the tracking URL;
 * sendData takes the array that buildPostData returns.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.shopeetracker.Injection
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

internal class DataPointSender : EventSenderInterface<JsonElement> {

    override fun getEndPoint(): String {
        // With a tracking URL ending in "/tr", the result ends in "/dp"; a URL without "/tr"
        // passes through unchanged.
        return ShopeeTracker.getInstance().trackingUrl.replace("/tr", "/dp")
    }

    override val shouldDeleteSet = HashSet<Long>()

    override val eventType = 4

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val jsonArray = JsonArray()
        cacheModels.forEach {
            jsonArray.add(GsonUtils.fromString(it.data))
        }
        return jsonArray
    }

    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> {
        // The JsonElement is passed to send as-is rather than wrapped in a JSON RequestBody, so
        // how it is encoded is left to the API interface.
        val response = Injection.provideSendEventAPI(false).send(
                getEndPoint(),
                getUUID(),
                data
        ).execute()
        return response
    }
}
