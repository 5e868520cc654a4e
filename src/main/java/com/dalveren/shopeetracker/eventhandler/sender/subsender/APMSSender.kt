/*
 * Packs cached records into one protobuf Monitor.Info message and posts its bytes to a path
 * derived from the tracking URL. sendData uploads the payload that buildPostData returns, and both
 * read the shared ShopeeTracker instance when they are called.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import android.util.Base64
import com.google.protobuf.ByteString
import com.dalveren.apms.model.Monitor
import com.dalveren.shopeetracker.Injection
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

internal class APMSSender : EventSenderInterface<ByteArray> {

    override fun getEndPoint(): String {
        // Kotlin's replace swaps every "/tr" in the URL, so a URL ending in "/v4/tr" comes out
        // ending in "/v4/apms".
        return ShopeeTracker.getInstance().trackingUrl.replace("/tr", "/apms")
    }

    override val shouldDeleteSet = HashSet<Long>()

    override val eventType = 5

    override fun buildPostData(cacheModels: List<CacheModel>): ByteArray {
        val builder = Monitor.Info.newBuilder()
        val byteStrings = mutableListOf<ByteString>()
        cacheModels.forEach {
            try {
                // Each record's data is Base64 text; a record that fails to decode is logged and
                // skipped, so the message may hold fewer entries than cacheModels.
                val bytes = Base64.decode(it.data, Base64.NO_WRAP)
                byteStrings.add(ByteString.copyFrom(bytes))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        builder.addAllData(byteStrings)
        val info = builder.build()
        return info.toByteArray()
    }

    @Throws(IOException::class)
    override fun sendData(data: ByteArray): Response<ResponseBody> {
        // Raw protobuf bytes are sent as octet-stream, not JSON.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), data)
        return Injection.provideSendEventAPI(false).send(
                getEndPoint(),
                getUUID(),
                body
        ).execute()
    }
}
