/*
 * Drives a sub-account chat room with an agent: jumpToChat records the position and total count
 * and asks for rendering info; onRenderingInfoResult takes the conversation id from it and starts
 * the rest of the setup: the sender, room info, marking read and the first scroll. Requests carry
 * presenterId, and the callbacks drop results tagged with another id. Search runs through
 * searchInChat and onSearchResult, which merge pages of matched ids into chatState.searchInfo;
 * loadMoreSearchResults can fetch further pages after a message page arrives in onSuccess.
 * chatState, the last loaded messages and the pending delayed refresh are the state these methods
 * share, and processMessages uses the highlight set by search to mark rows.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.utils.TextHelper
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.mediasdk.MediaIdUtils
import com.dalveren.app.mediasdk.MediaMsgReqIdRegistry
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat.cell.ChatMessageTranslator
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.data.viewmodel.toagent.ToAgentChatState
import com.dalveren.app.ui.subaccount.domain.chatroom.DeleteChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredProcessingVideoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor.SearchResult
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatRoomInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.data.ViewState
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageScrollType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatResultListener
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.util.ArrayList

class SAToAgentChatPresenter(
    private val getRenderingInfoInteractor: SAToAgentGetRenderingInfoInteractor,
    private val getChatRoomInfoInteractor: SAToAgentGetChatRoomInfoInteractor,
    private val markConversationAsReadChatInteractor: MarkConversationAsReadInteractor,
    private val messageSender: SAToAgentChatSender,
    private val deleteMessageInteractor: DeleteChatMessageInteractor,
    private val markExpiredProcessingVideoMessageAsFailed: MarkExpiredProcessingVideoInteractor,
    private val searchInSpecificChatInteractor: SASearchInSpecificChatInteractor,
) : BasePresenter2<SAToAgentChatView>(),
    ChatResultListener<SAToAgentChatMessageSource.LoadResult> {

    /**
     * Registered in onInit and unregistered in onDestroy.
     */
    private val eventHandler = EventHandlerFactory.forSAToAgentChatPresenter(this)
    /**
     * Computed once from the identity hash. It tags rendering-info, room-info, search, delete,
     * expired-video and sender requests so that the matching callbacks can ignore results meant
     * for another presenter instance.
     */
    val presenterId by lazy { hashCode() }

    private val chatState = ToAgentChatState()
    /**
     * The pending DelayedViewRefresh, or null when none is posted; scheduleViewRefresh and
     * cancelRefresh keep at most one in flight.
     */
    private var refreshTask: DelayedViewRefresh? = null
    /**
     * The last page delivered to onSuccess. Search and jump use it to decide whether a target row
     * is already loaded.
     */
    private var messages: List<ChatMessage> = emptyList()

    fun getChatState() = chatState

    /**
     * Position and total count must be stored before openChatRoom, because the rendering-info
     * request reads chatState.position.
     */
    fun jumpToChat(position: Int, chatIdentity: SAToAgentChatIdentity, jumpType: ChatJumpType, totalCount: Int) {
        chatState.position = position
        chatState.totalCount = totalCount
        openChatRoom(chatIdentity, jumpType)
    }

    private fun openChatRoom(identity: SAToAgentChatIdentity, type: ChatJumpType) {
        view.showProgress()
        getRenderingInfoInteractor.requestRenderingInfo(chatState.position, identity, type, presenterId)
    }

    fun loadMoreSearchResults(): Boolean {
        val searchInfo = chatState.searchInfo
        // chatState.hasMore() serves as a search-in-flight flag here: it is set before each search
        // request and cleared in onSearchResult, so a second page is never requested while one is
        // pending.
        val shouldLoadMore = chatState.isLoading &&
            searchInfo != null &&
            searchInfo.hasMore &&
            !chatState.hasMore() &&
            messages.isNotEmpty() &&
            searchInfo.matchedMessageIds.isNotEmpty()

        if (shouldLoadMore) {
            // A fetch is skipped when the first matched id is below the first loaded message id.
            // For example, a matched id of 120 against a loaded id of 150 returns false, while 200
            // against 150 goes on to fetch from nextOffset.
            if (searchInfo!!.matchedMessageIds.first() < messages.first().messageId) {
                return false
            }
            chatState.setHasMore(true)
            view.showProgress()
            // The continuation page is requested from searchInfo.nextOffset, and a null keyword is
            // sent as an empty string.
            searchInSpecificChatInteractor.search(chatState.position, chatState.conversationId, searchInfo.keyword.orEmpty(), searchInfo.nextOffset, presenterId)
            return true
        }
        return false
    }

    fun showMaxCharactersReached() {
        view.showErrorMessage(R.string.sp_chat_max_characters_reached, R.drawable.ic_notice_error)
    }

    fun setTranslationState(messageId: Long) {
        // The id is stored as true, so processMessages later expands this message's translation
        // view.
        chatState.readStatusMap.put(messageId, true)
    }

    fun deleteMessage(message: ChatMessage) {
        val requestId = message.requestId
        // A message without a request id cannot be deleted and is silently skipped.
        if (requestId != null) {
            deleteMessageInteractor.deleteMessage(chatState.position, requestId, presenterId)
        }
    }

    fun hideMessageList() {
        view.resetInput()
    }

    fun onChatRoomInfoResult(result: SAToAgentGetChatRoomInfoInteractor.Result) {
        if (presenterId != result.presenterId) return

        // This is computed before chatState.isVisible is overwritten below; otherwise the
        // comparison would always see the new value.
        val visibilityChanged = result.sameTeamAsCaller != chatState.isVisible

        chatState.apply {
            setPlaceholder(result.toUserId)
            keyword = result.toUserName
            chatInfo = result.toUserDistributionStatus
            isVisible = result.sameTeamAsCaller
        }

        // The input is refreshed only on a change to not visible. For example, if the state was
        // true and the result is false, the input is updated; a change from false to true does not
        // call updateInputVisibility.
        if (visibilityChanged && !chatState.isVisible) {
            view.updateInputVisibility()
        }

        view.apply {
            showLoading()
            updateTitle()
        }
    }

    override fun onSuccess(data: SAToAgentChatMessageSource.LoadResult) {
        messages = data.messages
        // When a further search page is fetched, the progress stays up until that search answers.
        if (!loadMoreSearchResults()) {
            view.hideProgress()
        }
    }

    /** A page that failed to load ends the progress and says so, as a failed room lookup does. */
    override fun onError(e: Throwable) {
        view.hideProgress()
        view.showErrorMessage(R.string.sp_network_error, R.drawable.ic_notice_error)
    }

    fun onRenderingInfoResult(result: SAToAgentGetRenderingInfoInteractor.Result) {
        if (presenterId != result.presenterId) return

        view.hideProgress()

        // Any non-Success result ends setup here, leaving conversationId and the sender untouched.
        if (result !is SAToAgentGetRenderingInfoInteractor.Result.Success) {
            view.showErrorMessage(R.string.sp_network_error, R.drawable.ic_notice_error)
            return
        }

        // This must come first: the sender, data source, expired-video marking, room info request
        // and markAsRead below all read chatState.conversationId.
        chatState.conversationId = result.conversationId
        messageSender.setChatIdentity(chatState.position, chatState.conversationId, presenterId, chatState.totalCount)
        view.updateDataSourceId(chatState.conversationId)

        // A jump highlight is set only when the view has a non-blank keyword and the jump id is
        // non-zero; it is installed before the scroll so processMessages can mark that row.
        view.highlightKeywordMessage?.takeIf {
            it.isNotBlank() && result.jumpMessageId != 0L
        }?.let {
            chatState.highlightInfo = ChatHighlightInfo(it, listOf(result.jumpMessageId), result.jumpMessageId)
        }

        markExpiredVideoAsFailed()
        fetchChatRoomWithType(ViewState.Failure)

        markConversationAsReadChatInteractor.markAsRead(chatState.position, chatState.conversationId)
        // The first scroll aligns the jump target to the top without animation, unlike the
        // centred, animated default.
        scrollToMessage(result.jumpMessageId, ChatMessageScrollType.VerticalAlignment.Top, false)

        val context = view.context
        if (context is SAToAgentChatActivity) {
            context.onConvIdReceived(chatState.conversationId.toString())
        }
    }

    private fun markExpiredVideoAsFailed() {
        markExpiredProcessingVideoMessageAsFailed.markExpired(chatState.position, chatState.conversationId, presenterId)
    }

    private fun loadOlderMessageIds() {
        // This asks for message ids with cursor 0 by position and conversation; onChatEvent reacts
        // to responses with cursor 0 and a single id for this position.
        GetChatMessageIdsRequest().requestByBizId(
            chatState.position,
            chatState.conversationId,
            0,
            GetChatMessageIdsRequest.Type.OLDER_ONLY,
            1,
        )
    }

    private fun scheduleViewRefresh() {
        // Cancelling first keeps only one refresh pending, so repeated calls push the 500 ms delay
        // back instead of stacking runs.
        cancelRefresh()
        refreshTask = DelayedViewRefresh()
        ThreadExecutors.getInstance().postDelayed(refreshTask, 500)
    }

    private fun cancelRefresh() {
        refreshTask?.let { ThreadExecutors.getInstance().cancel(it) }
        refreshTask = null
    }

    private fun fetchChatRoom(state: ViewState) {
        getChatRoomInfoInteractor.requestChatRoomInfo(chatState.conversationId, state, presenterId)
    }

    private fun fetchChatRoomWithType(state: ViewState) {
        fetchChatRoom(state)
    }

    fun hideLoadingView() {
        view.showEmojiPanel()
    }

    fun onLoadingStateChanged(data: SAChatMessageContentChangedData) {
        if (data.presenterId != presenterId) return
        // This forwards the request flag to the view's refreshing indicator, but only for this
        // presenter's events.
        setLoading(data.isMakeRequest)
    }

    /**
     * A send's outcome: the send interactors post the sent rows as Messages and a failure as a
     * Position holding the error text's resource id (0: nothing to show), both under the
     * presenter's id as the result type.
     */
    fun onChatLoadResult(result: ChatLoadResult) {
        if (result.type != presenterId) return
        when (result) {
            is ChatLoadResult.Messages -> view.showMessages(result.messages)
            is ChatLoadResult.Position -> {
                if (result.position != 0) {
                    view.showErrorMessage(result.position, R.drawable.ic_notice_error)
                }
            }
        }
    }

    fun onChatEvent(data: SAChatMessageIdListResponseData) {
        // Only a response for this position with cursor 0 and exactly one id marks the
        // conversation read; other id lists are ignored.
        if (data.bizId == chatState.position &&
            data.cursorMessageId == 0L &&
            data.messageIds.size == 1
        ) {
            markConversationAsReadChatInteractor.markAsRead(chatState.position, chatState.conversationId)
        }
    }

    fun showLoading() {
        setLoading(true)
    }

    fun onSubAccountEvent(result: SAChatArriveWithDataResult) {
        // An arriving message for this conversation and position marks the chat read and moves the
        // cursor.
        if (result.chatMessage.isForThisSubAccountChat(chatState.conversationId, chatState.position)) {
            markConversationAsReadChatInteractor.markAsRead(chatState.position, chatState.conversationId)
            view.setCursorPosition(1)
            // If showMessageIfNotVisible returns false, the presenter falls back to
            // scrollToMessage(0) with the default centred, animated scroll.
            if (!view.showMessageIfNotVisible(result.chatMessage)) {
                scrollToMessage(0)
            }
        }
    }

    fun onPlusButtonClicked() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatState.conversationId.toString(),
            chatState.position,
            0,
            "plus_button",
        )
        view.showKeyboard()
    }

    fun loadInitialData() {
        fetchChatRoomWithType(ViewState.Idle)
        // The refresh runs after 500 ms unless a scroll cancels it first, because scrollToMessage
        // calls cancelRefresh.
        scheduleViewRefresh()
        loadOlderMessageIds()
    }

    fun onCameraButtonClicked() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatState.conversationId.toString(),
            chatState.position,
            0,
            "camera_button",
        )
        view.openImageMedia()
    }

    fun onGalleryButtonClicked() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatState.conversationId.toString(),
            chatState.position,
            0,
            "galary_button",
        )
        view.openVideoMedia()
    }

    fun onCloseButtonClicked() {
        view.hideKeyboardPanel()
        SubaccountChatTracker.trackPlusPanelClick(
            chatState.conversationId.toString(),
            chatState.position,
            0,
            "close_button",
        )
    }

    fun retractMessage(message: ChatMessage) {
        val requestId = message.requestId
        if (requestId != null) {
            messageSender.resendMessage(requestId)
        }
    }

    /**
     * Search in chat
     */
    fun searchInChat(keyword: String?) {
        // The minimum length is 1 for keywords containing CJK text and 3 otherwise. For example,
        // "ab" is rejected, while a single CJK character passes.
        val minWordCount = if (TextHelper.containsCjk(keyword)) 1 else 3
        if (keyword == null || keyword.length < minWordCount) {
            view.showErrorMessage(
                R.string.sp_search_enter_more_keyword,
                R.drawable.ic_notice_error,
            )
            return
        }
        // The conversation id is assigned in onRenderingInfoResult, so a search before that answer
        // stops here with a dev alert.
        if (chatState.conversationId <= 0) {
            DevAlert.e("SearchInChat", "convId not found")
            return
        }

        // This marks a search in flight, which onSearchResult clears; a null offset asks for the
        // first page.
        chatState.setHasMore(true)
        view.showProgress()
        searchInSpecificChatInteractor.search(
            chatState.position,
            chatState.conversationId,
            keyword,
            null,
            presenterId,
        )
    }

    fun jumpToMessage(messageId: Long) {
        chatState.highlightInfo?.focusMessageId = messageId
        // Progress is shown only when the target is not among the loaded messages; an id of 0
        // never counts as loaded.
        if (messages.none { messageId != 0L && it.getMessageId() == messageId }) {
            view.showProgress()
        }
        scrollToMessage(messageId)
    }

    fun onSearchResult(result: SearchResult) {
        if (result.presenterId != presenterId) return
        // The in-flight flag is cleared for success and error alike, which allows
        // loadMoreSearchResults to request again.
        chatState.setHasMore(false)
        when (result) {
            is SearchResult.SearchSuccess -> {
                if (!chatState.isLoading) return

                // A keyword result with existing search info is treated as a continuation page.
                // Its ids are appended to a new list holding the earlier ids, so two pages of [5,
                // 9] and [12] give [5, 9, 12], and the offset and more-flag are updated. Any other
                // result starts fresh search info.
                val info = if (result.hasKeyword && chatState.searchInfo != null) {
                    chatState.searchInfo!!.apply {
                        matchedMessageIds = ArrayList<Long>().apply {
                            addAll(matchedMessageIds)
                            addAll(result.matchedMessageIds)
                        }
                        nextOffset = result.nextOffset
                        hasMore = result.hasMoreResults
                    }
                } else {
                    ChatSearchInfo(
                        result.keyword,
                        result.matchedMessageIds,
                        result.total,
                        result.nextOffset,
                        result.hasMoreResults,
                    )
                }
                chatState.searchInfo = info

                val searchIds = info.matchedMessageIds
                // With no matches, the highlight is dropped and the view is told index -1 with the
                // reported total.
                if (searchIds.isEmpty()) {
                    chatState.highlightInfo = null
                    view.onSearchResult(-1, searchIds, info.totalMatched)
                    view.clearPendingScroll()
                    view.hideProgress()
                    return
                }

                // If another page is requested, the view update waits for that page's
                // onSearchResult.
                if (result.hasKeyword && loadMoreSearchResults()) return

                // A continuation page keeps the view's current index, while a fresh search starts
                // at the first match, which becomes the focused row.
                val currentIndex = if (result.hasKeyword) view.currentSearchIndex else 0
                view.onSearchResult(currentIndex, searchIds, info.totalMatched)
                chatState.highlightInfo = ChatHighlightInfo(info.keyword, info.matchedMessageIds, searchIds[currentIndex])

                if (result.hasKeyword) {
                    view.clearPendingScroll()
                    view.hideProgress()
                } else {
                    // For a fresh search, progress ends now only if the first match is already
                    // loaded; otherwise the scroll is left to bring it in.
                    val targetId = searchIds[currentIndex]
                    if (messages.any { targetId != 0L && it.getMessageId() == targetId }) {
                        view.hideProgress()
                    }
                    scrollToMessage(targetId)
                }
            }

            is SearchResult.SearchError -> {
                view.hideProgress()
                // A blank or null server message falls back to the generic network error text.
                val msg = result.message.takeUnless { it.isNullOrBlank() }
                    ?: ResourceHelper.getString(R.string.sp_network_error)
                view.showToast(msg, R.drawable.ic_notice_error)
            }
        }
    }

    fun onMessageUpdated(message: ChatMessage) {
        if (message.isForThisSubAccountChat(
                chatState.conversationId,
                chatState.position,
            )
        ) {
            setLoading(true)
        }
    }

    fun sendText(text: String?) {
        text?.let { messageSender.sendText(it) }
    }

    fun onEmptyState() {
        view.focusInput()
    }

    fun resetSearchIfNeeded() {
        // Search and highlight state are cleared only when chatState.isLoading is false.
        if (!chatState.isLoading) {
            chatState.searchInfo = null
            chatState.highlightInfo = null
            view.clearPendingScroll()
        }
    }

    fun sendImage(jobId: String, mediaFile: SSZMediaResultFile) {
        val uri = mediaFile.originalUri
        val mediaId = MediaIdUtils.getMediaId(mediaFile, jobId)
        // The same fresh request id goes to the sender and to the registry entry for this media
        // id, linking the upload to the message. sendVideo follows the same pattern.
        val requestId = RequestId().id
        messageSender.sendImage(uri, requestId)
        MediaMsgReqIdRegistry.registerMediaId(mediaId, requestId)
    }

    fun sendVideo(jobId: String, mediaFile: SSZMediaResultFile) {
        val uri = mediaFile.originalUri
        val coverUri = mediaFile.videoCoverOriginalUri
        val duration = mediaFile.videoDuration
        val mediaId = MediaIdUtils.getMediaId(mediaFile, jobId)
        val requestId = RequestId().id
        messageSender.sendVideo(uri, coverUri, duration, requestId)
        MediaMsgReqIdRegistry.registerMediaId(mediaId, requestId)
    }

    fun processMessages(messages: MutableList<ChatMessage>) {
        for (msg in messages) {
            // Messages never passed to setTranslationState default to collapsed.
            msg.isTranslationViewExpanded = chatState.readStatusMap[msg.getMessageId()] ?: false
        }

        ChatMessageTranslator.getInstance().translate(messages)

        // Index-based loop: entries are replaced in place while iterating
        for (i in 0 until messages.size) {
            val msg = messages[i]
            val oldInfo = msg.getHighlightInfo()
            val clone = buildHighlightInfo(msg)
            // Only rows whose highlight changed are replaced with a clone. Unchanged rows keep
            // their instance, and a row whose clone throws is left as it was.
            if (oldInfo != clone) {
                try {
                    val cloned = msg.clone().apply {
                        setHighlightInfo(clone)
                    }
                    // Removing and re-inserting at the same index keeps the list size constant, so
                    // the loop's range stays valid.
                    messages.removeAt(i)
                    messages.add(i, cloned)
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    private fun scrollToMessage(
        messageId: Long,
        alignment: ChatMessageScrollType.VerticalAlignment = ChatMessageScrollType.VerticalAlignment.Center,
        animate: Boolean = true,
    ) {
        // Any explicit scroll cancels the pending delayed refresh.
        cancelRefresh()
        view.scrollToMessageId(messageId, alignment, animate)
    }

    private fun buildHighlightInfo(message: ChatMessage): ChatMessageHighlightInfo? {
        val hl = chatState.highlightInfo
        // This returns null for rows outside the highlight ids, so rows highlighted by an earlier
        // search compare unequal and are cleared in processMessages.
        return if (hl != null && hl.highlightMessageIds.contains(message.getMessageId())) {
            ChatMessageHighlightInfo(hl.keyword, hl.focusMessageId)
        } else {
            null
        }
    }

    fun sendFilePaths(path: List<String>) {
        messageSender.sendImages(path)
    }

    override fun onDestroy() {
        eventHandler.unregister()
        // The conversation is marked read one last time on teardown, and the pending refresh is
        // cancelled so its runnable never calls the view afterwards.
        markConversationAsReadChatInteractor.markAsRead(chatState.position, chatState.conversationId)
        cancelRefresh()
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

    private fun setLoading(loading: Boolean) {
        view.setRefreshing(loading)
    }

    private inner class DelayedViewRefresh : Runnable {
        override fun run() {
            view.loadNewerAndOlder()
        }
    }
}
