/*
 * Fetches coin transfer details over Retrofit, either for one message or in batches from the
 * dispatcher. Displayable results are saved in the chat session manager and CoinTransferStore. A
 * single fetch marks its message selected before the request and unselects it on any reply or
 * failure. A batch clears the selection for all its ids after processing and then calls
 * ChatCommonUtils.notifyDataChanged.
 */
package com.dalveren.plugins.chat.cointransfer.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsRequest
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResponse
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResult
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.utils.BatchDispatcher
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.util.ThreadUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CoinTransferNetworkManager {
    /**
     * Created on first use, so the SDK network module must be ready before the first request.
     */
    private val api: CoinTransferApi by lazy {
        ShopeeSdk.getModules().network.retrofit.create(CoinTransferApi::class.java)
    }

    /** Batches requests to fetch transfer details. */
    private val queue = BatchDispatcher<Long>(500L, 20, Handler(Looper.getMainLooper())) { messageIds ->
        fetchBatch(messageIds) { res ->
            if (res != null) {
                // Runs only for a successful reply with results; the saving then runs on a
                // ThreadUtils worker.
                val manager = ChatManager.getInstance().sessionManager
                ThreadUtils.execute {
                    // Null entries are skipped. Each entry has its own try, so a bad entry (for
                    // example a messageId that fails toLong) is dropped without stopping the rest.
                    for (result in res.filterNotNull()) {
                        try {
                            if (result.isDisplayable) {
                                val messageId = result.messageId!!.toLong()
                                CoinTransferStore.let {
                                    val viewModelKey = it.makeKey(result.details!!.transactionId)
                                    // The session manager keys the entry by transaction id, while
                                    // the store indexes it by message id.
                                    manager.save(viewModelKey, result.details)
                                    it.updateData(messageId, result.details!!)
                                }
                            }
                        } catch (_: Exception) { }
                    }

                    // Clears the selection for every id in the batch, whether or not its result
                    // was present or displayable.
                    CoinTransferStore.setSelectedBatch(messageIds, false)
                    ChatCommonUtils.notifyDataChanged()
                }
            } else {
                // On failure, a non-2xx reply or missing results, nothing is saved, but the batch
                // is still unselected and listeners are notified.
                CoinTransferStore.setSelectedBatch(messageIds, false)
                ChatCommonUtils.notifyDataChanged()
            }
        }
    }

    /**
     * Queue a transfer details request to be batched.
     */
    fun removeFromQueue(messageId: Long) = queue.add(messageId)

    /**
     * Fetch transfer details for a batch of messages.
     */
    private fun fetchBatch(
        messageIds: List<Long>,
        callback: (List<ChatGetCoinTransferDetailsResult>?) -> Unit
    ) {
        val req = ChatGetCoinTransferDetailsRequest.fromMessageIds(messageIds)
        api.getCoinTransferDetails(req)
            .enqueue(BatchCallback(callback))
    }

    /**
     * Fetch transfer details for 1 message.
     */
    fun fetchDetails(
        messageId: Long,
        callback: (ChatGetCoinTransferDetailsResult?) -> Unit
    ) {
        // Marked selected before the call; DetailsCallback clears the flag on both failure and
        // response.
        CoinTransferStore.setSelected(messageId, true)
        val req = ChatGetCoinTransferDetailsRequest.fromMessageIds(listOf(messageId))

        api.getCoinTransferDetails(req)
            .enqueue(DetailsCallback(messageId, callback))
    }

    private class BatchCallback(
        val callback: (List<ChatGetCoinTransferDetailsResult>?) -> Unit
    ) : Callback<ChatGetCoinTransferDetailsResponse> {

        override fun onFailure(
            call: Call<ChatGetCoinTransferDetailsResponse>,
            t: Throwable
        ) {
            // Network or conversion errors report null, the same as an HTTP error.
            callback(null)
        }

        override fun onResponse(
            call: Call<ChatGetCoinTransferDetailsResponse>,
            response: Response<ChatGetCoinTransferDetailsResponse>
        ) {
            if (response.isSuccessful) {
                // A 2xx reply with no body or no results also reports null.
                callback(response.body()?.results)
            } else {
                callback(null)
            }
        }
    }

    private class DetailsCallback(
        val messageId: Long,
        val callback: (ChatGetCoinTransferDetailsResult?) -> Unit
    ) : Callback<ChatGetCoinTransferDetailsResponse> {

        override fun onFailure(
            call: Call<ChatGetCoinTransferDetailsResponse>,
            t: Throwable
        ) {
            CoinTransferStore.setSelected(messageId, false)
            callback(null)
        }

        override fun onResponse(
            call: Call<ChatGetCoinTransferDetailsResponse>,
            response: Response<ChatGetCoinTransferDetailsResponse>
        ) {
            CoinTransferStore.setSelected(messageId, false)
            // There is no isSuccessful check: an error reply has a null body, so result is null
            // and the callback gets null. Only the first result is used.
            val result = response.body()?.results?.firstOrNull()

            if (result != null && result.isDisplayable) {
                // For a hit, the callback fires on the ThreadUtils worker; for a miss, it fires on
                // Retrofit's callback thread.
                ThreadUtils.execute {
                    val manager = ChatManager.getInstance().sessionManager
                    CoinTransferStore.let {
                        manager.save(it.makeKey(result.details!!.transactionId), result.details)
                        it.updateData(messageId, result.details!!)
                        callback(result)
                    }
                }
            } else {
                callback(null)
            }
        }
    }
}
