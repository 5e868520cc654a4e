/*
 * Sends cached records as a JSON array to the "/ubta" variant of the tracking URL, building the
 * array in buildPostData and uploading it synchronously in sendData.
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

internal class RealtimeSender : EventSenderInterface<JsonElement> {

    override fun getEndPoint(): String {
        return ShopeeTracker.getInstance().trackingUrl.replace("/tr", "/ubta")
    }

    override val shouldDeleteSet = HashSet<Long>()

    override val eventType: Int = 7

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val jsonArray = JsonArray()
        cacheModels.forEach {
            // There is one array element per cached record, in list order; an empty cacheModels
            // list yields "[]".
            jsonArray.add(GsonUtils.fromString(it.data))
        }
        return jsonArray
    }

    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> {
        // data.toString() renders the array as compact JSON text, which OkHttp encodes as UTF-8
        // because the media type names no charset.
        return Injection.provideSendEventAPI().send(
                getEndPoint(),
                getUUID(),
                RequestBody.create(MediaType.parse("application/json"), data.toString())
        ).execute()
    }
}
