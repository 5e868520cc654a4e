package com.dalveren.app.domain.interactor.bizchat.bffapi

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest
import com.dalveren.app.util.NetworkEventBus
import org.androidannotations.api.BackgroundExecutor

/**
 * Tells the server how far a business conversation was read. Once the server confirms, the badge
 * store keeps that position as the server's, so the login sync no longer resends it; a failed call
 * leaves the conversation for the next sync. The graph hands in the data bus as it does to the
 * other business-chat interactors; the outcome goes to the badge store, not the bus.
 */
class SendMarkAsReadInteractor(
    @Suppress("UNUSED_PARAMETER") eventBus: NetworkEventBus?,
    private val bizChatApi: BizChatApi,
    private val badgeStore: BizChatBadgeStore
) {

    /** Sends the read position on the calling thread; true when the server accepted it. */
    fun markAsReadNow(bizId: Int, convId: Long, messageId: Long): Boolean {
        return try {
            val response = bizChatApi.markChatAsRead(
                MarkChatAsReadRequest(convId.toString(), bizId, messageId.toString())
            ).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                badgeStore.setServerRead(bizId, convId, messageId, 0)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            false
        }
    }

    /** The same, on a background thread. */
    fun markAsReadAsync(bizId: Int, convId: Long, messageId: Long) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task("SendMarkAsReadInteractor", 0L, "") {
            override fun execute() {
                markAsReadNow(bizId, convId, messageId)
            }
        })
    }
}
