/*
 * Drives a chat message list around an anchor message id: it loads a local window of messages on a
 * background dispatcher and drains a FIFO queue of server sync requests one at a time, doing a
 * local reload when a sync reports a change. Both paths read and update the shared
 * ChatSyncMessageIds state, whose anchor, page counts and cursors decide what is loaded next.
 * Coroutine bodies run on the main thread under a SupervisorJob and switch to worker dispatchers
 * only for data-source calls. attachView and dataSource must be set before any load.
 * scrollToMessage sets the anchor, and the header and footer callbacks page outward from it.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatMessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsWindow
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageListPage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatResultListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.LoadMoreListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.MessageListListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.SyncListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview.LoadMoreScrollListener
import com.dalveren.libdeviceinfo.network.NetworkUtils2
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Presenter for managing message synchronization, pagination, navigation, and dispatcher orchestration.
 */
class ChatMessageListPresenter : CoroutineScope, LoadMoreScrollListener.LoadMoreCallback {

    /**
     * Each default dispatcher is a pool of at most one thread with an unbounded queue, so its
     * tasks run one at a time in submission order, and the thread exits after 60 idle seconds.
     * Being in the companion, each is created lazily on first use and shared by every presenter
     * instance.
     */
    companion object {
        // Default single-thread dispatchers, one for loading local messages and one for syncing.
        private val DEFAULT_GET_MESSAGE_DISPATCHER: ExecutorCoroutineDispatcher by lazy {
            ThreadPoolExecutor(
                0,
                1,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>()
            ).asCoroutineDispatcher()
        }
        private val DEFAULT_SYNC_MESSAGE_DISPATCHER: ExecutorCoroutineDispatcher by lazy {
            ThreadPoolExecutor(
                0,
                1,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>()
            ).asCoroutineDispatcher()
        }
    }

    /**
     * Set only by attachView; every method that touches the view throws before that call.
     */
    private lateinit var view: ChatMessageListView
    /**
     * Null means doGetMessage and doSyncMessage fall back to the shared companion dispatchers.
     */
    private var messageDispatcher: CoroutineDispatcher? = null
    private var syncDispatcher: CoroutineDispatcher? = null

    lateinit var dataSource: ChatMessageDataSource<ChatMessageItem>
    /**
     * True while a chain of syncNextRequest calls is draining the queue, so enqueueSyncRequest
     * starts at most one chain.
     */
    private var syncing = false

    // Callback listeners for message loading, synchronization, and pagination events.
    var loadListener: ChatResultListener<MessageListPage<*>>? = null
    var syncListener: SyncListener<MessageIdsWindow>? = null
    var chatListener: MessageListListener<ChatMessageItem>? = null
    var paginationListener: LoadMoreListener? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Main means state and
     * pendingRequests are only touched on the main thread.
     */
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    // Encapsulated state management for message IDs and synchronization cursors.
    var state: ChatSyncMessageIds = ChatSyncMessageIds(-1L)
        private set

    /**
     * messageId is the anchor read when the load ran; applyFetchResult hands it to
     * state.updateLocalMoreFlags, and a false return drops the whole result.
     */
    private data class DoGetMessageResult(val messageId: Long, val result: MessageListPage<ChatMessageItem>)

    private data class SyncRequestParams(val type: SyncType, val limit: Int, val isLoadMore: Boolean)

    /**
     * The request being synced stays at the head until it finishes or fails, so the any() checks
     * in updateViewForSync also see the running request.
     */
    private val pendingRequests = LinkedList<SyncRequestParams>()

    /**
     * The list last handed to the view; it is always replaced with a new list, never changed in
     * place.
     */
    private var messages = listOf<ChatMessageItem>()

    // Refreshes the list after a delay; posted at most once at a time.
    private val scrollRunnable = ScrollRunnable()

    private inner class ScrollRunnable : Runnable {
        var scheduled = false

        override fun run() {
            view.setMessages(messages, false)
            scheduled = false
        }
    }

    // Applies a local load result to the state, the listeners and the view.
    private fun applyFetchResult(
        result: DoGetMessageResult,
        type: SyncType?,
        append: Boolean
    ) {
        // A false return ends here: no listener call, no flag change, no view update.
        if (!state.updateLocalMoreFlags(
                result.messageId,
                result.result.hasMoreOlder,
                result.result.hasMoreNewer
            )
        ) {
            return
        }
        loadListener?.onSuccess(result.result)

        // Disable the load-more directions that have been exhausted.
        updateLoadFlags()
        // Must run before messages is replaced below, because it compares the new list's size with
        // the list still shown.
        updateViewForSync(type, append, result.result.messages)

        val oldSize = messages.size
        messages = result.result.messages

        // Sync-driven refreshes of a non-empty list are delayed and coalesced.
        val shouldScroll = oldSize != 0 && type != SyncType.NEWER_AND_OLDER && !append
        if (shouldScroll) {
            if (!scrollRunnable.scheduled) {
                scrollRunnable.scheduled = true
                // Results that arrive within the 300 ms only replace messages, so the single
                // posted run shows the latest list.
                view.postDelayed(scrollRunnable, 300L)
            }
        } else {
            view.setMessages(messages, append)
        }
    }

    // Reset the cursor, the pending queue and the shown messages before jumping to a message.
    private fun resetForCursor(id: Long) {
        state = ChatSyncMessageIds(id)
        pendingRequests.clear()
        messages = ArrayList()
        // An id of 0 starts with loading newer disabled; any other id enables both directions.
        view.setLoadNewerMessageEnabled(id != 0L)
        view.setLoadOlderMessageEnabled(true)
        view.releaseHelper()
        // Drops a pending delayed refresh so it cannot show the list from before the jump.
        cancelScheduledScroll()
    }

    private fun syncNextRequest() {
        // Peek, not poll: the head is removed only after its outcome is known.
        val next = pendingRequests.peek()
        if (next == null) {
            syncing = false
            return
        }
        // The cursor is resolved from state when the request starts, not when it was queued.
        val (targetMessageId, syncType) =
            state.resolveSyncCursor(next.type)
        launch {
            if (!isActive) return@launch
            val result = try {
                doSyncMessage(targetMessageId, syncType, next.limit)
            } catch (t: Throwable) {
                if (!isActive) return@launch
                // When state no longer allows this sync, the failure is not reported; the request
                // is dropped and the next one starts.
                if (!state.canSync(targetMessageId, syncType)) {
                    pendingRequests.remove(next)
                    syncNextRequest()
                    return@launch
                }
                // Any other failure ends the chain. If offline, the failed request stays at the
                // head and runs again on the next enqueueSyncRequest.
                syncing = false
                // Only keep the request queued for a retry while there is no connection.
                if (NetworkUtils2.isConnected(view.context)) {
                    pendingRequests.remove(next)
                }
                syncListener?.onSyncError(t)
                // Reset the load-more helper views for the failed request.
                updateViewForSync(syncType, next.isLoadMore, messages)
                return@launch
            }
            if (!isActive) return@launch

            // updateSyncInfo records the returned ids and cursors in state and returns whether a
            // local reload is needed.
            val shouldRefresh =
                state.updateSyncInfo(
                    targetMessageId,
                    syncType,
                    result.messageIds,
                    result.olderCursor,
                    result.newerCursor,
                    next.limit
                )
            // The next sync is started before the local reload is launched, so the two can
            // overlap.
            pendingRequests.remove(next)
            syncNextRequest()

            if (shouldRefresh) {
                syncListener?.onSyncSuccess(result)
                fetchLocalMessage(true, syncType = syncType, isLoadMore = next.isLoadMore)
            }
        }
    }

    // Resets the load-more helper views once a load-more request has finished,
    // unless nothing changed and a request of the same direction is still pending.
    private fun updateViewForSync(type: SyncType?, append: Boolean, messages: List<ChatMessageItem>) {
        // Only load-more requests have helper views to reset.
        if (!append) {
            return
        }

        // From applyFetchResult this compares the new list with the shown one; the error paths
        // pass the shown list itself, so it is false there.
        val canLoadMore = (messages.size != this.messages.size)
        if (type == SyncType.NEWER_ONLY && view.canLoadNewer()) {
            val existed = pendingRequests.any { it.type == SyncType.NEWER_ONLY }
            // With no change and another newer request still queued, the helper is left in its
            // loading state for that request.
            if (!canLoadMore && existed) return
            view.resetHelper()
        } else if (type == SyncType.OLDER_ONLY && view.canLoadOlder()) {
            val existed = pendingRequests.any { it.type == SyncType.OLDER_ONLY }
            // The older direction mirrors the newer one, clearing the helper unless nothing
            // changed and another older request is queued.
            if (canLoadMore || !existed) {
                view.clearHelper()
            }
        }
    }

    /**
     * Clears the flag as well, so the next applyFetchResult can post the runnable again.
     */
    private fun cancelScheduledScroll() {
        scrollRunnable.scheduled = false
        view.removeCallbacks(scrollRunnable)
    }

    private fun updateLoadFlags() {
        if (state.isNewerExhausted()) {
            view.setLoadNewerMessageEnabled(false)
        }
        if (state.isOlderExhausted()) {
            view.setLoadOlderMessageEnabled(false)
        }
    }

    /**
     * Each item is inserted at index 0, so the input order is reversed: [x] plus [a, b] becomes
     * [b, a, x]; the view is then asked to scroll to position 0.
     */
    fun prependMessages(chatMessages: List<ChatMessageItem>) {
        state.addLoadedCount(chatMessages.size)
        val new = messages.toMutableList()
        for (msg in chatMessages) {
            new.add(0, msg)
        }
        messages = new

        view.setPendingScrollType(
            ChatMessageScrollType.ScrollToPosition(
                position = 0,
                animated = true,
                scrollStyle = ChatMessageScrollType.ScrollStyle.NONE,
                alignment = ChatMessageScrollType.VerticalAlignment.Center,
            )
        )
        view.setMessages(messages, false)
    }

    fun setMessageDispatcher(executor: Executor?) {
        messageDispatcher = executor?.asCoroutineDispatcher()
    }

    fun setSyncDispatcher(executor: Executor?) {
        syncDispatcher = executor?.asCoroutineDispatcher()
    }

    /**
     * The request is queued only when an anchor exists; limit is passed through to
     * dataSource.startSync.
     */
    fun enqueueSyncRequest(
        type: SyncType,
        limit: Int,
        loadMore: Boolean = false
    ) {
        // No anchor message has been set yet.
        if (state.anchorMessageId == -1L) {
            return
        }
        pendingRequests.add(SyncRequestParams(type, limit, loadMore))
        // When a chain is already running, the request just waits in the queue for it.
        if (!syncing) {
            syncing = true
            syncNextRequest()
        }
    }

    fun attachView(view: ChatMessageListView) {
        this.view = view
        // A fresh job lets coroutines launch again after destroy cancelled the previous one.
        recreateJob()
    }

    /** The list reached its newest end (the header of a list drawn from the bottom). */
    override fun onHeaderTriggered() {
        // Widens the local window by 20, reloads it, and queues a server sync for 20 more when
        // state still has a newer cursor; paginationListener is told in both branches.
        if (!state.isNewerExhausted()) {
            state.addNewerLoadedCount(20)
            fetchLocalMessage(true, syncType = SyncType.NEWER_ONLY, isLoadMore = true)
            if (state.hasNewerCursor()) {
                enqueueSyncRequest(SyncType.NEWER_ONLY, 20, loadMore = true)
            }
        } else {
            view.resetHelper()
        }
        paginationListener?.onLoadNewer()
    }

    /** The list reached its oldest end (the footer). */
    override fun onFooterTriggered() {
        // Same as onHeaderTriggered for the older direction, with clearHelper when nothing older
        // is left.
        if (!state.isOlderExhausted()) {
            state.addOlderLoadedCount(20)
            fetchLocalMessage(true, syncType = SyncType.OLDER_ONLY, isLoadMore = true)
            if (state.hasOlderCursor()) {
                enqueueSyncRequest(SyncType.OLDER_ONLY, 20, loadMore = true)
            }
        } else {
            view.clearHelper()
        }
        paginationListener?.onLoadOlder()
    }

    private suspend fun doGetMessage(makeRequest: Boolean): DoGetMessageResult {
        return withContext(messageDispatcher ?: DEFAULT_GET_MESSAGE_DISPATCHER) {
            // The anchor and counts are read inside the dispatcher block, so they are the values
            // at the moment the load runs.
            val messageId = state.anchorMessageId
            val result = dataSource.loadMessages(
                messageId,
                state.newerMessageCount,
                state.olderMessageCount,
                makeRequest
            )
            DoGetMessageResult(messageId, result)
        }
    }

    private suspend fun doSyncMessage(
        targetMessageId: Long,
        type: SyncType,
        limit: Int
    ): MessageIdsWindow {
        // Runs on the injected sync dispatcher or the shared default, one call at a time on the
        // default.
        return withContext(syncDispatcher ?: DEFAULT_SYNC_MESSAGE_DISPATCHER) {
            dataSource.startSync(
                targetMessageId,
                type,
                limit,
            )
        }
    }

    fun fetchLocalMessage(
        makeRequest: Boolean,
        syncType: SyncType? = null,
        isLoadMore: Boolean = false
    ) {
        launch {
            if (!isActive) return@launch
            if (state.anchorMessageId == -1L) return@launch
            val result = try {
                doGetMessage(makeRequest)
            } catch (error: Throwable) {
                if (!isActive) return@launch
                loadListener?.onError(error)
                // On a failed load-more this resets the helper views, as a failed sync does.
                updateViewForSync(syncType, isLoadMore, messages)
                return@launch
            }
            if (!isActive) return@launch
            applyFetchResult(result, syncType, isLoadMore)
        }
    }

    /**
     * Scrolls to a specific message, resetting the data window if necessary.
     */
    fun scrollToMessage(
        messageId: Long,
        alignment: ChatMessageScrollType.VerticalAlignment,
        animated: Boolean
    ): Boolean {
        // Id 0 never counts as already shown; in that case the list is redrawn, the view scrolls
        // directly, and false means the window was not reset.
        val inRange = messageId != 0L && messages.any { it.chatMessageId == messageId }
        if (inRange) {
            view.setMessages(messages, false)
            view.scrollToMessage(messageId, alignment, animated)
            return false
        }
        // The first positive id in the list decides the style: with 500 first, a target of 600 or
        // 0 gives FROM_LAST, 400 gives FROM_FIRST, and a list without positive ids gives NONE.
        val firstServerId =
            messages.firstOrNull { it.chatMessageId > 0L }?.chatMessageId ?: -1L
        val scrollStyle =
            if (firstServerId <= 0L) {
                ChatMessageScrollType.ScrollStyle.NONE
            } else if (messageId > firstServerId || messageId == 0L) {
                ChatMessageScrollType.ScrollStyle.FROM_LAST
            } else {
                ChatMessageScrollType.ScrollStyle.FROM_FIRST
            }
        // The reset must come first: it sets the anchor that enqueueSyncRequest and
        // fetchLocalMessage check, and clears stale queued requests.
        resetForCursor(messageId)
        enqueueSyncRequest(SyncType.NEWER_AND_OLDER, 20)
        fetchLocalMessage(true)
        view.setPendingScrollType(
            ChatMessageScrollType.ScrollToPosition(
                position = messageId,
                animated = animated,
                scrollStyle = scrollStyle,
                alignment = alignment
            )
        )
        return true
    }

    fun isLoadNewerEnabled() = state.isNewerExhausted()

    fun destroy() {
        // Cancels every coroutine launched from this scope. Queued requests are kept and run on
        // the next enqueueSyncRequest once attachView has created a new job.
        cancel()
        syncing = false
        cancelScheduledScroll()
        loadListener = null
        syncListener = null
        chatListener = null
        paginationListener = null
    }

    fun recreateJob() {
        job = SupervisorJob()
    }
}
