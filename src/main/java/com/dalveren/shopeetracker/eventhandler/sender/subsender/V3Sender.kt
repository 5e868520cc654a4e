/*
 * Wraps cached records in an envelope object holding a "uuid" taken from the common parameters'
 * fingerPrint, a "meta" block of those parameters and an "events" array. It posts this envelope to
 * the tracking URL with "/v4/tr" shortened to "/tr". buildPostData reads CommonParamsProvider and
 * the ShopeeTracker config when the batch is built, not when it is sent.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.Injection
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.ubt.CommonParamsProvider
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

internal class V3Sender : EventSenderInterface<JsonElement> {

    /**
     * These are the envelope's top-level keys; JsonObject keeps insertion order, so the body reads
     * {"uuid":…, "meta":{…}, "events":[…]}.
     */
    private val trackingDataUUID = "uuid"
    private val trackingDataMeta = "meta"
    private val trackingDataEvents = "events"

    override fun getEndPoint(): String {
        return ShopeeTracker.getInstance().trackingUrl.replace("/v4/tr", "/tr")
    }

    override val shouldDeleteSet = HashSet<Long>()

    override val eventType = 2

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val jsonObject = JsonObject()
        val commonParams = CommonParamsProvider.buildCommonParams()
        val config = ShopeeTracker.getInstance().getConfigInstance()
        jsonObject.addProperty(trackingDataUUID, commonParams.fingerPrint)
        // The common parameters are serialized and parsed back into a JSON object so that userid
        // and rn_version can be added beside them; with no config those two keys are absent.
        val metaJson = GsonUtils.fromString(GsonUtils.toJson(commonParams, true))
        if(config != null){
            metaJson.addProperty("userid", config.userId)
            metaJson.addProperty("rn_version", config.rnVersion)
        }
        jsonObject.add(trackingDataMeta, metaJson)
        val eventArray = JsonArray()
        cacheModels.forEach {
            eventArray.add(GsonUtils.fromString(it.data))
        }
        jsonObject.add(trackingDataEvents, eventArray)
        return jsonObject
    }

    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> {
        return Injection.provideSendEventAPI().send(
                getEndPoint(),
                getUUID(),
                RequestBody.create(MediaType.parse("application/json"), data.toString())
        ).execute()
    }
}
