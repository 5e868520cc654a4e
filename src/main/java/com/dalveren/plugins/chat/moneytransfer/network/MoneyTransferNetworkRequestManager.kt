/*
 * Fetches money-transfer transaction statuses from a network API, either in batches through a
 * dispatcher fed by queueMessage or one at a time through fetchStatus. Both paths send the same
 * request type, with message ids turned into strings, and handle replies in Retrofit callbacks.
 * Results with non-null details are saved to the chat session manager under a key built from the
 * transaction serial and written to TransferStatusStore by message id, on work handed to
 * ThreadUtils. fetchStatus marks its message as selected before the call and clears the mark on
 * every outcome, while the batch path clears the marks of all its ids once the reply is handled.
 */
package com.dalveren.plugins.chat.moneytransfer.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.moneytransfer.data.MessageId
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusRequest
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusResponse
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusResult
import com.dalveren.plugins.chat.moneytransfer.store.TransferStatusStore
import com.dalveren.plugins.chat.utils.BatchDispatcher
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.util.ThreadUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal object MoneyTransferNetworkRequestManager {
    /**
     * Built on first use, so the network module is only touched when the first request is made.
     */
    private val api: MoneyTransferApi by lazy {
        ShopeeSdk.getModules().network.retrofit.create(MoneyTransferApi::class.java)
    }

    // Collects queued message ids and requests their transfer statuses in batches
    private val queue = BatchDispatcher<Long>(
        200L,
        20,
        Handler(Looper.getMainLooper())
    ) { messageIds ->
        requestStatuses(messageIds) { res ->
            if (res != null) {
                // Store writes are handed to ThreadUtils rather than done in the Retrofit
                // callback. Marks are cleared and listeners notified only after every result is
                // saved, so a refresh sees the new data.
                val conversationManager = ChatManager.getInstance().sessionManager
                ThreadUtils.execute(
                    Runnable {
                        // Results without details are dropped. Ids with no usable result keep
                        // their old stored data, but their marks are still cleared below.
                        res.asSequence()
                            .filter { obj: TransactionStatusResult -> obj.details != null }
                            .forEach { statusResult ->
                                val details = statusResult.details!!
                                // The store is keyed by the id the server sends back, not by
                                // position in the request, so result order need not match
                                // messageIds.
                                val messageId = details.messageId.toLong()
                                conversationManager.save(TransferStatusStore.makeKey(details.transactionSn), details)
                                TransferStatusStore.updateData(messageId, details)
                            }
                        TransferStatusStore.setSelectedBatch(messageIds, false)
                        ChatCommonUtils.notifyDataChanged()
                    }
                )
            } else {
                // A failed or non-success batch still clears every id's mark and notifies
                // listeners, so no id stays marked.
                TransferStatusStore.setSelectedBatch(messageIds, false)
                ChatCommonUtils.notifyDataChanged()
            }
        }
    }

    private fun requestStatuses(messageIds: List<Long>, callback: ((List<TransactionStatusResult>)?) -> Unit) {
        // Each id becomes a string-wrapped MessageId, for example 42L becomes MessageId("42").
        val map = messageIds.map { MessageId(it.toString()) }
        api.getTransactionStatus(TransactionStatusRequest(map)).enqueue(StatusResponseCallback(callback))
    }

    fun queueMessage(messageId: Long) {
        // Only enqueues the id. The dispatcher sends it later together with other queued ids.
        queue.add(messageId)
    }

    fun fetchStatus(messageId: Long, callback: (status: TransactionStatusResult?) -> Unit) {
        // The mark is set before the call is enqueued, and both DetailsResponseCallback paths
        // clear it.
        TransferStatusStore.setSelected(messageId, true)
        api.getTransactionStatus(TransactionStatusRequest(listOf(MessageId(messageId.toString())))).enqueue(DetailsResponseCallback(messageId, callback))
    }

    private class StatusResponseCallback(private val callback: ((List<TransactionStatusResult>)?) -> Unit) : Callback<TransactionStatusResponse> {

        override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
            if (response.isSuccessful) {
                // A successful reply with a null body also passes null, the same as an error.
                callback(response.body()?.results)
            } else {
                callback(null)
            }
        }

        override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
            callback(null)
        }
    }

    private class DetailsResponseCallback(val messageId: Long, private val callback: (status: TransactionStatusResult?) -> Unit) : Callback<TransactionStatusResponse> {
        override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
            TransferStatusStore.setSelected(messageId, false)
            // Only the first result is read because the request carries one id. Retrofit gives a
            // null body for non-success codes, so those also reach callback(null).
            val statusResult = response.body()?.results?.firstOrNull()
            if (statusResult != null && statusResult.details != null) {
                ThreadUtils.execute(
                    Runnable {
                        val conversationManager = ChatManager.getInstance().sessionManager
                        conversationManager.save(TransferStatusStore.makeKey(statusResult.details!!.transactionSn), statusResult.details!!)
                        TransferStatusStore.updateData(messageId, statusResult.details!!)
                        // The callback runs inside the ThreadUtils task after the store is
                        // updated, while the null path below calls back directly on the response
                        // thread.
                        callback(statusResult)
                    }
                )
            } else {
                callback(null)
            }
        }

        override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
            TransferStatusStore.setSelected(messageId, false)
            callback(null)
        }
    }
}
