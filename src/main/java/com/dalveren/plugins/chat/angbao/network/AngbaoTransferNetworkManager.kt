/*
 * Fetches angbao details from the network in two ways. Message ids passed to enqueue are collected
 * by a batch dispatcher and sent together, while fetchDetail sends a single id at once. Both paths
 * send a ChatAngbaoDetailsRequest through the Retrofit API. For each result without an error, the
 * details are saved through the chat session manager under a key from AngbaoStore.makeKey, and the
 * AngbaoStore cache is updated, inside ThreadUtils.execute. The selected flag in AngbaoStore is
 * cleared after every response or failure.
 */
package com.dalveren.plugins.chat.angbao.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsQuery
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsRequest
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult
import com.dalveren.plugins.chat.angbao.data.ChatGetAngbaoDetailsResponse
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.utils.BatchDispatcher
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.util.ThreadUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AngbaoTransferNetworkManager {

  private val api: AngbaoTransferApi by lazy {
    ShopeeSdk.getModules().network.retrofit.create(AngbaoTransferApi::class.java)
  }

  /**
   * Ids from enqueue are handed to this dispatcher with a 200 ms delay and a batch size of 20, and
   * its Handler is bound to the main looper.
   */
  private val dispatcher =
      BatchDispatcher<Long>(
          delayMillis = 200L,
          maxBatchSize = 20,
          handler = Handler(Looper.getMainLooper())) { messageIds ->

            // fetch detail
            fetchDetails(messageIds) { res ->
              if (res != null) {
                val conversationManager = ChatManager.getInstance().sessionManager
                // Saving runs inside ThreadUtils.execute. Results with errors are skipped. The try
                // block swallows exceptions from null details or a null messageId (the !! asserts)
                // and from a non-numeric messageId, so one bad entry does not stop the rest.
                ThreadUtils.execute(
                    Runnable {
                      res.forEach { angbao ->
                        try {
                          if (!angbao.hasError()) {
                            val openDetails = angbao.details!!
                            val messageId = openDetails.messageId!!.toLong()
                            val cacheData = AngbaoStore
                            val storageKey = cacheData.makeKey(openDetails.angbaoId)
                            conversationManager.save(storageKey, openDetails)
                            cacheData.updateData(messageId, openDetails) // update cache
                          }
                        } catch (e: Exception) {}
                      }

                      // Clears the flag for every id in the batch, including ids whose result
                      // failed or was missing, then signals a data change.
                      AngbaoStore.setSelectedBatch(messageIds, false)
                      ChatCommonUtils.notifyDataChanged()
                    })
              } else {
                // A null list covers network failure, a non-successful status and a body without a
                // result. The flags are still cleared so the batch does not stay selected.
                AngbaoStore.setSelectedBatch(messageIds, false)
                ChatCommonUtils.notifyDataChanged()
              }
            }
          }

  private fun fetchDetails(
      messageIds: List<Long>,
      callback: (List<ChatAngbaoDetailsResult>?) -> Unit
  ) {
    val request = ChatAngbaoDetailsRequest.fromMessageIds(messageIds)
    api.getAngbaoDetails(request).enqueue(ListCallback(callback))
  }

  fun enqueue(messageId: Long) {
    dispatcher.add(messageId)
  }

  fun fetchDetail(messageId: Long, callback: (ChatAngbaoDetailsResult?) -> Unit) {
    // DetailCallback clears this flag on every outcome: failure, an empty or error result, and
    // success.
    AngbaoStore.setSelected(messageId, true)
    val request = ChatAngbaoDetailsRequest(listOf(ChatAngbaoDetailsQuery("$messageId")))
    api.getAngbaoDetails(request).enqueue(DetailCallback(messageId, callback))
  }

  class ListCallback(private val callback: (List<ChatAngbaoDetailsResult>?) -> Unit) :
      Callback<ChatGetAngbaoDetailsResponse> {
    override fun onFailure(
        call: Call<ChatGetAngbaoDetailsResponse>,
        t: Throwable,
    ) {
      callback(null)
    }

    override fun onResponse(
        call: Call<ChatGetAngbaoDetailsResponse>,
        response: Response<ChatGetAngbaoDetailsResponse>,
    ) {
      // A non-2xx status, or a missing body, data or result, yields null just as onFailure does.
      val angbaoDetails = if (response.isSuccessful) response.body()?.data?.result else null
      callback(angbaoDetails)
    }
  }

  class DetailCallback(
      private val messageId: Long,
      private val callback: (ChatAngbaoDetailsResult?) -> Unit
  ) : Callback<ChatGetAngbaoDetailsResponse> {
    override fun onFailure(
        call: Call<ChatGetAngbaoDetailsResponse>,
        t: Throwable,
    ) {
      AngbaoStore.setSelected(messageId, false)
      callback(null)
    }

    override fun onResponse(
        call: Call<ChatGetAngbaoDetailsResponse>,
        response: Response<ChatGetAngbaoDetailsResponse>,
    ) {
      AngbaoStore.setSelected(messageId, false)

      // Only the first result is read, because fetchDetail sends a single query.
      val first = response.body()?.data?.result?.firstOrNull()
      val openDetails = first?.details
      // Returns null without saving anything when there is no result, no details, or the result
      // reports an error.
      if (first === null || openDetails === null || first.hasError()) {
        return callback(null)
      }

      ThreadUtils.execute(
          Runnable {
            val conversationManager = ChatManager.getInstance().sessionManager
            val cacheData = AngbaoStore
            val storageKey = cacheData.makeKey(openDetails.angbaoId)
            conversationManager.save(storageKey, openDetails)
            cacheData.updateData(messageId, openDetails) // update cache
            // The callback runs inside the ThreadUtils.execute task, after the save and the cache
            // update have completed.
            callback(first)
          })
    }
  }
}
