package com.dalveren.shopeetracker.eventhandler.sender

import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.util.UUID

/**
 * One sender per event type: it turns stored rows into a request body and posts it to its
 * endpoint. shouldDeleteSet holds the ids of the rows of the last batch that went through.
 */
internal interface EventSenderInterface<T> {
    val shouldDeleteSet: HashSet<Long>
    val eventType: Int

    fun getEndPoint(): String

    fun buildPostData(cacheModels: List<CacheModel>): T

    @Throws(IOException::class)
    fun sendData(data: T): Response<ResponseBody>

    /** A fresh id for each batch, so the server can drop a batch it already has. */
    fun getUUID(): String = UUID.randomUUID().toString()

    /**
     * Posts the rows; true when the server took them, and then their ids are in shouldDeleteSet.
     */
    fun send(cacheModels: List<CacheModel>): Boolean {
        shouldDeleteSet.clear()
        if (cacheModels.isEmpty()) return true
        val response = sendData(buildPostData(cacheModels))
        response.body()?.close()
        response.errorBody()?.close()
        if (!response.isSuccessful) return false
        cacheModels.forEach { shouldDeleteSet.add(it.id) }
        return true
    }
}
