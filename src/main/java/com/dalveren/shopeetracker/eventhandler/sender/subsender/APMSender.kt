/*
 * Collects cached records into a JSON array and posts it as one JSON body to the "/pf" variant of
 * the tracking URL, with buildPostData's result passed straight to sendData.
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

internal class APMSender : EventSenderInterface<JsonElement> {

    override fun getEndPoint(): String {
        return ShopeeTracker.getInstance().trackingUrl.replace("/tr", "/pf")
    }

    override val shouldDeleteSet = HashSet<Long>()

    override val eventType = 3

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val jsonArray = JsonArray()
        cacheModels.forEach {
            // Elements keep the order of cacheModels, each parsed from the record's stored JSON
            // text.
            jsonArray.add(GsonUtils.fromString(it.data))
        }
        return jsonArray
    }

    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> {
        // execute() runs the call synchronously on the calling thread and throws IOException on
        // network failure; an HTTP error status still comes back as a Response.
        val response = Injection.provideSendEventAPI().send(
                getEndPoint(),
                getUUID(),
                RequestBody.create(MediaType.parse("application/json"), data.toString())
        ).execute()
        return response
    }
}
