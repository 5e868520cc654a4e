/*
 * Tracks contact sync requests and routes their outcome to SDK callbacks. Each request id gets a
 * callback, and a start event then maps that id to sub-request ids, stored in both directions so a
 * result reported by sub id can find its parent. The parent succeeds once all its sub ids complete
 * and fails on the first sub failure. A separate list of pending friend ids triggers a relation
 * refresh when it empties. The event bus handle is unregistered whenever no callback and no
 * pending id remain.
 */
package com.dalveren.app.sdk.modules

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.app.util.friends.UpdateContactsStartEvent
import com.dalveren.sdk.modules.app.contact.ContactCallback

internal class ContactSyncManager {

    /**
     * Sub-request ids from the latest force-update start event; removing the last one refreshes
     * relation info.
     */
    private val pendingFriendIds = ArrayList<String>()
    private var contactCallbacks: MutableMap<String, ContactCallback> = HashMap()
    /**
     * Parent request id to its still outstanding sub-request ids.
     */
    private var contactRequestIds: MutableMap<String, MutableList<String>> = HashMap()
    /**
     * Reverse map from sub-request id to parent request id.
     */
    private var requestIdByContactId: MutableMap<String, String> = HashMap()

    private val eventBusHandle = EventHandlerFactory.forContactSyncManager(this)

    init {
        eventBusHandle.register()
    }

    /**
     * Registers the bus again when the first callback arrives after the map was emptied; a null
     * callback is ignored.
     */
    fun registerContactCallback(requestId: String, callback: ContactCallback?) {
        callback ?: return
        val wasEmpty = contactCallbacks.isEmpty()
        if (wasEmpty) {
            eventBusHandle.register()
        }
        contactCallbacks[requestId] = callback
    }

    @Suppress("unused")
    fun onAddFriendSuccess(info: ContactResultInfo) {
        // A force flag refreshes relation info before the callback hears success.
        if (info.isForceUpdateRelation) {
            val sourceProvider = ShopeeApplication.get().component.updateRelationInfoInteractor()
            sourceProvider.execute()
        }

        // Removing the callback means each request is answered at most once.
        removeContactCallback(info.requestId)?.onSyncContactSuccess()
    }

    @Suppress("unused")
    fun onAddFriendFailure(failureDetail: ResponseDetailData<ContactResultInfo>) {
        val info = failureDetail.data
        removeContactCallback(info?.requestId)?.onSyncContactError(failureDetail.errorMessage)
    }

    fun onPendingFriendCleared(confirmation: ResponseDetailData<ContactResultInfo>) {
        val info = confirmation.data
        removePendingFriend(info?.requestId)
    }

    fun onContactSyncDone(requestId: String?) {
        completeContactSync(requestId)
    }

    @Suppress("unused")
    fun onRemoveFriendSuccess(info: ContactResultInfo) {
        removePendingFriend(info.requestId)
    }

    fun onFriendStatusEvent(event: UpdateContactsStartEvent) {
        // The pending list is replaced, not merged, and only when the event forces a relation
        // update and carries sub ids.
        if (event.isForceUpdateRelation && event.subRequestIds.isNotEmpty()) {
            pendingFriendIds.clear()
            pendingFriendIds.addAll(event.subRequestIds)
        }

        val requestId = event.requestId ?: return
        // Start events for ids without a registered callback are not mapped, so later sub results
        // for them stop in completeContactSync or failContactSync.
        if (contactCallbacks.containsKey(requestId)) {
            // A copy of the event's list; completeContactSync removes entries from it.
            contactRequestIds[requestId] = event.subRequestIds.toMutableList()
            for (contactId in event.subRequestIds) {
                requestIdByContactId[contactId] = requestId
            }
        }
    }

    @Suppress("unused")
    fun onFriendSyncFailure(failureDetail: ResponseDetailData<ContactResultInfo>) {
        val info = failureDetail.data
        failContactSync(info?.requestId, failureDetail.errorMessage)
    }

    fun onContactSyncSuccess(requestId: String?) {
        // The id may be a parent with a callback, answered at once, or otherwise is treated as a
        // sub id counting toward its parent's completion.
        val callback = removeContactCallback(requestId)

        if (callback != null) {
            callback.onSyncContactSuccess()
        } else {
            completeContactSync(requestId)
        }
    }

    fun onContactSyncFailure(failureDetail: ResponseDetailData<String>) {
        val callback = removeContactCallback(failureDetail.data)
        if (callback != null) {
            callback.onSyncContactError(failureDetail.errorMessage)
        } else {
            failContactSync(failureDetail.data, failureDetail.errorMessage)
        }
    }

    private fun removePendingFriend(requestId: String?) {
        requestId ?: return
        // An empty list at entry means no refresh; the refresh runs only when this removal empties
        // the list.
        if (pendingFriendIds.isEmpty()) {
            return
        }

        pendingFriendIds.remove(requestId)
        if (pendingFriendIds.isEmpty()) {
            val sourceProvider = ShopeeApplication.get().component.updateRelationInfoInteractor()
            sourceProvider.execute()
        }

        unregisterIfIdle()
    }

    private fun failContactSync(subRequestId: String?, errorMessage: String?) {
        // The sub id's parent fails and all its siblings' reverse entries are dropped, so their
        // later results find no parent and stop here.
        val requestId = requestIdByContactId.remove(subRequestId) ?: return
        removeContactCallback(requestId)?.onSyncContactError(errorMessage)
        contactRequestIds.remove(requestId)?.forEach { requestIdByContactId.remove(it) }
    }

    /**
     * Example: r with subs a and b. Completing a leaves [b] and calls nothing; completing b
     * empties the list and r's callback gets success.
     */
    private fun completeContactSync(subRequestId: String?) {
        val requestId = requestIdByContactId.remove(subRequestId) ?: return
        val subRequestIds = contactRequestIds[requestId] ?: return

        subRequestIds.remove(subRequestId)
        if (subRequestIds.isEmpty()) {
            removeContactCallback(requestId)?.onSyncContactSuccess()
        }
    }

    private fun removeContactCallback(requestId: String?): ContactCallback? {
        requestId ?: return null
        val callback = contactCallbacks.remove(requestId)
        unregisterIfIdle()
        return callback
    }

    private fun unregisterIfIdle() {
        if (contactCallbacks.isEmpty() && pendingFriendIds.isEmpty()) {
            eventBusHandle.unregister()
        }
    }
}
