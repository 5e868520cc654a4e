/*
 * Drives one BizChat conversation screen. It loads chat info, shortcuts and a window of messages
 * around an anchor id, keeps them in a list where new arrivals go in at index 0, and pushes that
 * list to the view. Local pages come from fetchMessages, while requestMessagesFor asks for remote
 * message ids; both read the anchor and page sizes in loadingState, and onLoadingStateChanged
 * feeds remote progress back into it. Incoming results are ignored unless they carry this
 * presenter's presenterId or match its conversation. setIds must come before loadConversation,
 * because every request and send uses those ids.
 */
package com.dalveren.app.ui.bizchat

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.ChatNotifyInteractor
import com.dalveren.app.domain.interactor.GetStickerInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.CheckConversationClearedInteractor
import com.dalveren.app.domain.interactor.bizchat.DeleteBizChatMessageInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor
import com.dalveren.app.domain.interactor.bizchat.MarkAsReadBizMessageInteractor
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor
import com.dalveren.app.network.processors.chat.BizChatClearedNotificationProcessor
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.chat2.loading.ChatMessageSyncState
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData
import com.dalveren.app.ui.chat2.scroll.ChatScrollType
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.common.recyclerview.LoadMoreScrollListener
import com.dalveren.co.R

class BizChatPresenter(
    mGetStickerInfoInteractor: ChatNotifyInteractor,
    mDownloadStickerPackInteractor: GetStickerInfoInteractor,
    private val mGetBizChatInfoInteractor: GetBizChatInfoInteractor,
    private val mCheckBizChatClearedInteractor: CheckConversationClearedInteractor,
    private val mGetBizChatMessagesInteractor: GetBizChatMessagesInteractor,
    private val mBizChatMessageSender: BizChatMessageSender,
    private val mDeleteBizChatMessageInteractor: DeleteBizChatMessageInteractor,
    private val mMarkAsReadBizChatInteractor: MarkAsReadBizMessageInteractor,
    private val mGetBizChatMessageShortcutInteractor: GetBizChatMessageShortcutInteractor
) : BasePresenter2<BizChatView>(), LoadMoreScrollListener.LoadMoreCallback, ChatShortcutView.ShortcutListener {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forBizChatPresenter(this)
    private var bizId: Int = -1
    private var convId: Long = -1
    /**
     * Tags each submitted request so that results meant for another presenter instance are
     * ignored. It is computed once from hashCode().
     */
    private val presenterId: Int by lazy { hashCode() }
    /**
     * Holds the anchor, page sizes, pending remote requests and exhausted flags. resetLoadingState
     * replaces it as a whole.
     */
    private var loadingState = ChatMessageSyncState()
    /**
     * True until the first accepted onMessagesLoaded after a reset, which then shows messages at
     * once instead of debouncing.
     */
    private var isFirstLoad = true
    /**
     * Reassigned to a new list rather than changed in place, except for an insert right after a
     * copy in onNewMessage. Lists already handed to the view therefore stay unchanged.
     */
    private var messages = arrayListOf<ChatMessage>()
    private val delayedRefresh = DelayedRefresh()
    private var paginationLoader = PaginationLoader()
    /**
     * Set by the load-more callbacks and cleared by the next accepted onMessagesLoaded, which then
     * ends that load on the view.
     */
    private var isLoadingOlder = false
    private var isLoadingNewer = false
    /**
     * Set by onSendFailure and cleared by onSendSuccess. While it is set, onResumeRefresh does not
     * fetch.
     */
    private var isSendPending = false
    private var sentMessageIds = arrayListOf<Long>()
    private var bizChatInfo: BizChatInfo? = null

    fun showEmptyState() {
        view.closeKeyboard()
    }

    /**
     * Returns the live list, not a copy; onSendFailure appends to it.
     */
    fun getSentMessageIds(): ArrayList<Long> {
        return sentMessageIds
    }

    /**
     * Also hands the ids to the sender, whose sends are no-ops until then, and marks the
     * conversation read.
     */
    fun setIds(bizId: Int, convId: Long) {
        this.bizId = bizId
        this.convId = convId
        mBizChatMessageSender.setIds(bizId, convId)
        mMarkAsReadBizChatInteractor.markAsRead(this.convId)
    }

    fun hasNewerMessages(): Boolean {
        return loadingState.isNewerExhausted
    }

    private fun requestBizChatInfo() {
        mGetBizChatInfoInteractor.submit(GetBizChatInfoInteractor.GetInfoRequest(presenterId, bizId, convId))
        mCheckBizChatClearedInteractor.submit(CheckConversationClearedInteractor.CheckRequest(presenterId, bizId, convId))
    }

    fun loadConversation(messageId: Long) {
        requestBizChatInfo()
        requestShortcuts()
        scrollToMessage(messageId)
    }

    /**
     * If the id is already loaded, the current list is shown again and scrolled to. Otherwise the
     * window is reset around the id, and the scroll direction is picked against the first positive
     * id in the list. With ids [120, 118, 115], target 130 gives FROM_LAST and target 100 gives
     * FROM_FIRST. An empty list gives pivot -1 and so NONE.
     */
    fun scrollToMessage(messageId: Long) {
        val contains = messages.any { it.messageId == messageId }
        if (!contains) {
            val currentPivotId = messages.firstOrNull { it.messageId > 0 }?.messageId ?: -1L
            val scrollStyle = if (currentPivotId <= 0L) {
                ChatScrollType.ScrollStyle.NONE
            } else {
                if (messageId > currentPivotId) ChatScrollType.ScrollStyle.FROM_LAST
                else ChatScrollType.ScrollStyle.FROM_FIRST
            }
            // The reset has to come first, because the loads that follow read the rebuilt
            // loadingState.
            resetLoadingState(messageId)
            loadNewerAndOlderMessages()
            view.setScrollTarget(messageId, false, scrollStyle)
        } else {
            view.onMessagesLoaded(messages)
            view.scrollToMessage(messageId)
        }
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
        KeyboardHelper.hideKeyboard(view.context)
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
        mMarkAsReadBizChatInteractor.markAsRead(convId)
    }

    /**
     * Drops the list, the queued refresh and the pagination loader of the previous anchor.
     * Load-newer starts disabled only for anchor 0.
     */
    private fun resetLoadingState(messageId: Long) {
        loadingState = ChatMessageSyncState(messageId)
        isFirstLoad = true
        messages = arrayListOf()
        view.setLoadNewerMessageEnabled(messageId != 0L)
        view.setLoadOlderMessageEnabled(true)
        view.refreshRecyclerAdapter()
        // Both steps matter: without clearing the flag, later results would treat a refresh as
        // still queued and never post one.
        delayedRefresh.setScheduled(false)
        view.removeCallbacks(delayedRefresh)
        // The old loader is cancelled, not just replaced, because an instance already posted to
        // ThreadExecutors would otherwise still run.
        paginationLoader.setCancelled(true)
        paginationLoader = PaginationLoader()
    }

    private fun loadNewerAndOlderMessages() {
        requestMessagesFor(GetChatMessageIdsRequest.Type.NEWER_AND_OLDER, 20)
        fetchMessages(true)
    }

    private fun requestMessagesFor(type: GetChatMessageIdsRequest.Type, count: Int) {
        // Nothing is built while the anchor is -1; fetchMessages has the same guard.
        if (loadingState.chatId == -1L) return

        val request = GetChatMessageIdsRequest()
        val requestId = request.id.asString()
        loadingState.addPendingRequest(requestId)
        when (type) {
            GetChatMessageIdsRequest.Type.NEWER_AND_OLDER -> {
                // Anchor 0 matches resetLoadingState disabling load-newer, so a combined request
                // is narrowed to OLDER_ONLY.
                if (loadingState.chatId == 0L) {
                    request.requestByBizId(
                        bizId,
                        convId,
                        loadingState.chatId,
                        GetChatMessageIdsRequest.Type.OLDER_ONLY,
                        count
                    )
                } else {
                    request.requestByBizId(bizId, convId, loadingState.chatId, type, count)
                }
            }
            GetChatMessageIdsRequest.Type.NEWER_ONLY -> {
                // Paging requests start from the edge ids that loadingState tracks, not from the
                // anchor.
                request.requestByBizId(bizId, convId, loadingState.newerMessageId, type, count)
            }
            GetChatMessageIdsRequest.Type.OLDER_ONLY -> {
                request.requestByBizId(bizId, convId, loadingState.olderMessageId, type, count)
            }
        }
    }

    private fun requestShortcuts() {
        mGetBizChatMessageShortcutInteractor.requestShortcuts()
    }

    /**
     * Only ever disables the buttons; resetLoadingState is what enables them again.
     */
    private fun updateLoadButtons() {
        if (loadingState.isNewerExhausted) {
            view.setLoadNewerMessageEnabled(false)
        }
        if (loadingState.isOlderExhausted) {
            view.setLoadOlderMessageEnabled(false)
        }
    }

    /**
     * Asks again only while no info result has arrived. This also submits the cleared check again.
     */
    fun checkBizChatInfo() {
        if (bizChatInfo == null) {
            requestBizChatInfo()
        }
    }

    fun onCheckClearedResult(result: CheckConversationClearedInteractor.CheckResult) {
        // All three values must match, so a check for another presenter or another conversation
        // cannot close this screen.
        if (presenterId == result.requestId && convId == result.convId && bizId == result.bizId) {
            view.finishActivity()
        }
    }

    fun onBizChatInfoResult(result: GetBizChatInfoInteractor.GetInfoResult) {
        if (presenterId == result.requestId) {
            bizChatInfo = result.chatInfo
            view.setChatInfo(result.chatInfo)
        }
    }

    fun showMaxCharactersError() {
        view.showToast(R.string.sp_chat_max_characters_reached, R.drawable.ic_notice_error)
    }

    fun onChatResult(result: BizChatClearedNotificationProcessor.ChatClearedResult) {
        // Unlike onCheckClearedResult, no request id is needed: any cleared notice for this bizId
        // and convId closes the screen.
        if (convId == result.convId && this.bizId == result.bizId) {
            view.finishActivity()
        }
    }

    fun onMessageRemoved(messageId: Long) {
        view.markTranslationExpanded(messageId)
    }

    fun onResendCancel(message: ChatMessage) {
        // Messages without a request id are left alone.
        message.requestId?.let {
            mDeleteBizChatMessageInteractor.deleteMessage(it)
        }
    }

    fun onMessageDeleted(message: ChatMessage) {
        if (message.isForThisBizChat(convId)) fetchMessages(false)
    }

    fun hideKeyboard() {
        view.hideKeyboard()
    }

    fun hideLoadingNewer() {
        view.expandKeyboardPanel()
    }

    /** The send button was pressed (the text comes on ON_SEND): as in the other rooms, the panel under the input goes. */
    fun onSendClick() {
        view.expandKeyboardPanel()
    }

    fun onMessagesLoaded(data: GetBizChatMessagesInteractor.MessagesResult) {
        // Skips results for other presenters, and results for an anchor that a later reset has
        // replaced.
        if (data.requestId != presenterId || data.forMessageId != loadingState.chatId) {
            return
        }
        loadingState.setHasMoreLocalMessages(data.hasMoreNewerMessage, data.hasMoreOlderMessage)
        updateLoadButtons()
        val oldSize = messages.size
        messages = ArrayList(data.messages)
        // An empty list right after a reset is shown at once. An empty list at any later time goes
        // through the 300 ms debounced refresh. A non-empty list that completes a page load ends
        // that load on the view. Any other update is also debounced.
        if (oldSize == 0) {
            if (isFirstLoad) {
                view.onMessagesLoaded(messages)
            } else {
                if (!delayedRefresh.isScheduled()) {
                    delayedRefresh.setScheduled(true)
                    view.postDelayed(delayedRefresh, 300L)
                }
            }
        } else {
            if (isLoadingOlder || isLoadingNewer) {
                if (isLoadingOlder) {
                    isLoadingOlder = false
                    view.loadOlderMessages()
                }
                if (isLoadingNewer) {
                    isLoadingNewer = false
                    view.loadNewerMessages()
                }
                // Example: 20 messages before and 40 after a top load give loadCount 20, so the
                // whole new list goes to prependMessages. If the count did not grow, no list is
                // passed here.
                val loadCount = messages.size - oldSize
                if (loadCount > 0) {
                    view.prependMessages(messages)
                }
            } else if (!delayedRefresh.isScheduled()) {
                delayedRefresh.setScheduled(true)
                view.postDelayed(delayedRefresh, 300)
            }
        }
        // Cleared on every accepted result, so only the first result after a reset skips the
        // debounce.
        isFirstLoad = false
    }

    fun onNewMessage(message: ChatMessage) {
        if (message.isForThisBizChat(convId)) {
            // The copy keeps the list the view already holds unchanged when the new message is
            // inserted at index 0.
            messages = ArrayList(messages)
            messages.add(0, message)
            loadingState.increaseLoadCount(1)
            view.refreshRecyclerAdapter()
            view.setScrollPending(true, false)
            view.onMessagesLoaded(messages)
        }
    }

    fun onResumeRefresh() {
        if (!isSendPending) {
            fetchMessages(true)
        }
    }

    fun onSendSuccess(result: BizChatArrivedProcessor.ChatArriveWithDataResult) {
        // Cleared even for another conversation. Only a matching message updates the count, the
        // read state and the scrolling.
        isSendPending = false
        if (result.chatMessage.isForThisBizChat(convId)) {
            loadingState.increaseLoadCount(1)
            mMarkAsReadBizChatInteractor.markAsRead(convId)
            view.setScrollPending(false, true)
            view.showUnreadHint(result.chatMessage)
        }
    }

    fun onSendFailure(result: BizChatArrivedProcessor.ChatArriveWithNoDataResult) {
        isSendPending = true
        if (result.convId == convId) {
            loadingState.increaseLoadCount(1)
            sentMessageIds.add(result.messageId)
            mMarkAsReadBizChatInteractor.markAsRead(convId)
            view.setScrollPending(false, true)
            // Cancelling the previous loader first means that, of several failures within 500 ms,
            // only the last one's request is sent.
            paginationLoader.setCancelled(true)
            paginationLoader = PaginationLoader()
            ThreadExecutors.get().postDelayed(paginationLoader, 500)
        }
    }

    fun onSuggestionsLoaded(data: List<String>) {
        view.updateShortcuts(true, data)
    }

    fun onLoadingStateChanged(data: ChatMessageIdListResponseData) {
        loadingState.onMessageIdsLoaded(data)
        updateLoadButtons()
    }

    fun onRefreshRequested() {
        fetchMessages(true)
    }

    fun sendImages(path: List<String>) {
        mBizChatMessageSender.sendImages(path)
    }

    fun sendText(text: String?) {
        text?.let { mBizChatMessageSender.sendText(it) }
    }

    fun resendMessage(message: ChatMessage) {
        message.requestId?.let { mBizChatMessageSender.resendMessage(it) }
    }

    fun showLoadingOlder() {
        view.showKeyboardPane()
    }

    /**
     * Debounces view refreshes. Callers set the flag before posting, so at most one post is
     * queued; run() shows whatever messages holds at that moment and then clears the flag.
     */
    private inner class DelayedRefresh : Runnable {
        private var scheduled = false

        fun isScheduled(): Boolean {
            return scheduled
        }

        fun setScheduled(isScheduled: Boolean) {
            scheduled = isScheduled
        }

        override fun run() {
            view.onMessagesLoaded(messages)
            scheduled = false
        }
    }

    /**
     * Asks for the local window around the anchor with both page sizes, tagged with presenterId.
     * The matching MessagesResult is what onMessagesLoaded accepts.
     */
    private fun fetchMessages(preserveScroll: Boolean) {
        if (loadingState.chatId == -1L) {
            return
        }
        mGetBizChatMessagesInteractor.submit(
            GetBizChatMessagesInteractor.MessagesRequest(
                convId,
                loadingState.chatId,
                loadingState.newerPageSize,
                loadingState.olderPageSize,
                presenterId
            )
        )
    }

    override fun onEditRequested() {
    }

    /**
     * If more remote newer messages exist, the newer page grows by 20 and both a local fetch and a
     * remote id request go out. isLoadingNewer then lets the next result end the load. Otherwise
     * view.loadNewerMessages() is called right away.
     */
    override fun onBottomLoadMore() {
        if (loadingState.hasMoreNewerRemoteMessage()) {
            loadingState.increaseNewerPageSize(20)
            fetchMessages(true)
            requestMessagesFor(GetChatMessageIdsRequest.Type.NEWER_ONLY, 20)
            isLoadingNewer = true
        } else {
            view.loadNewerMessages()
        }
    }

    /**
     * Mirrors onBottomLoadMore for older messages, using the older page size and isLoadingOlder.
     */
    override fun onTopLoadMore() {
        if (loadingState.hasMoreOlderRemoteMessage()) {
            loadingState.increaseOlderPageSize(20)
            fetchMessages(true)
            requestMessagesFor(GetChatMessageIdsRequest.Type.OLDER_ONLY, 20)
            isLoadingOlder = true
        } else {
            view.loadOlderMessages()
        }
    }

    fun hideLoadingOlder() {
        view.collapseKeyboardPanel()
    }

    override fun onTagSelected(str: String?) {
        view.sendTextMessage(str)
    }

    /**
     * Posted by onSendFailure with a 500 ms delay; a cancelled instance does nothing. Example:
     * newer size 40 and older size 20 give a request count of 40.
     */
    private inner class PaginationLoader : Runnable {
        private var cancelled = false

        override fun run() {
            if (!cancelled) {
                requestMessagesFor(
                    GetChatMessageIdsRequest.Type.NEWER_AND_OLDER,
                    Math.max(loadingState.newerPageSize, loadingState.olderPageSize)
                )
            }
        }

        fun setCancelled(isCancelled: Boolean) {
            cancelled = isCancelled
        }
    }

    fun onMessageUpdated(message: ChatMessage) {
        if (message.isForThisBizChat(convId)) fetchMessages(true)
    }
}
