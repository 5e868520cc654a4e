/*
 * Drives a seller sub-account chat room with one buyer, turning view events into interactor calls
 * and interactor results back into view updates. Opening starts in openSdkChat, which attaches the
 * SDK message store and asks for rendering info. onOfferDetailResult then stores the conversation
 * id, gives the room context to the message sender, loads room info and scrolls to the target
 * message. Many public result callbacks drop anything not tagged with this presenter's
 * presenterId; others pick events by matching biz and conversation ids instead. All callbacks
 * share the state in chatViewModel and the messages list, and onDestroy detaches the store that
 * openSdkChat attached.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.util.Pair
import com.facebook.common.internal.Objects
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.utils.TextHelper
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.FriendListInteractor
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.mediasdk.MediaIdUtils
import com.dalveren.app.mediasdk.MediaMsgReqIdRegistry
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ErrorResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat.cell.ChatMessageTranslator
import com.dalveren.app.ui.chat2.ChatProductActions
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.tobuyer.ToBuyerChatState
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatDataSource.ChatMessagePage
import com.dalveren.app.ui.subaccount.domain.chatroom.DeleteChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredProcessingVideoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForXXInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ResolveCancelOrderWarningInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatRoomInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendEvaluationChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.data.ViewState
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageScrollType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatResultListener
import com.dalveren.app.util.Navigator
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.co.R
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.internal.ChatSessionData
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile

/**
 * Implements ChatResultListener so the message data source can hand pages to onSuccess and
 * failures to onError. The view comes from BasePresenter2 and is set through attachView.
 */
class SAToBuyerChatPresenter(
    private val getRenderingInfoInteractor: SAToBuyerGetRenderingInfoInteractor,
    private val getChatRoomInfoInteractor: SAToBuyerGetChatRoomInfoInteractor,
    private val markConversationAsReadChatInteractor: MarkConversationAsReadInteractor,
    private val messageSender: ToBuyerMessageSender,
    private val deleteMessageInteractor: DeleteChatMessageInteractor,
    private val markExpiredProcessingVideoMessageAsFailed: MarkExpiredProcessingVideoInteractor,
    private val processPendingCancelOrderWarningInteractor: ProcessPendingCancelOrderWarningInteractor,
    private val resolveCancelOrderWarningInteractor: ResolveCancelOrderWarningInteractor,
    private val searchInSpecificChatInteractor: SASearchInSpecificChatInteractor,
    private val getChatUserInfoInteractor: FriendListInteractor,
    private val getOrderListForXXXInteractor: GetOrderListForXXInteractor,
    private val updateConversationStatusInteractor: UpdateConversationStatusInteractor,
    private val navigator: Navigator,
    private val settingConfigStore: SettingConfigStore,
) : ChatResultListener<ChatMessagePage>, BasePresenter2<SAToBuyerChatView>() {
    /**
     * The single mutable state for the room, with fields used under their own names. As filled in
     * by onChatRoomInfoResult and onOfferDetailResult, messageTime holds the conversation id and
     * selectedIndex the biz id. status holds the shop id, count the buyer's user id, keyword the
     * conversation status text and searchText the conversation's external id.
     */
    internal val chatViewModel = ToBuyerChatState()

    /**
     * The last page delivered to onSuccess. focusMessage, onSearchResult and loadMoreSearchResults
     * read it to decide whether a target message is already loaded. It starts empty, so until the
     * first page arrives those checks find nothing.
     */
    var messages: List<ChatMessage> = emptyList()
        private set

    /**
     * Built in onInit from the view, the navigator and the settings store; onActionProcessed uses
     * it to turn offer action errors into UI feedback.
     */
    private lateinit var actionHelper: ChatProductActions

    /**
     * The one delayed sync queued by this presenter. scheduleRefresh replaces it and cancelRefresh
     * clears it, so at most one ChatRefreshTask from here waits at a time.
     */
    private var refreshTask: ChatRefreshTask? = null

    private var pendingRunnable: Runnable? = null

    /**
     * Event bus binding for this presenter. It is registered in onInit and unregistered in
     * onDestroy, and onStart and onStop switch its UI registration.
     */
    private val eventHandler = EventHandler.get(this)

    /**
     * Tag passed with interactor requests and compared in the result callbacks. It is computed
     * once, on first use, from hashCode, so it stays the same for the presenter's lifetime.
     */
    val presenterId: Int by lazy { this.hashCode() }

    // region chat data

    private fun loadChatRoomInfo(viewState: ViewState) {
        // Fetches room details for the conversation held in messageTime under the given view
        // state. onChatRoomInfoResult receives the answer and checks it against presenterId.
        getChatRoomInfoInteractor.fetch(
            chatViewModel.messageTime,
            viewState,
            presenterId,
        )
    }

    /**
     * The single entry point for reloading room info: reloadChatRoom passes Idle and
     * onOfferDetailResult passes Failure.
     */
    private fun refreshChatRoom(viewState: ViewState) {
        loadChatRoomInfo(viewState)
    }

    // endregion

    // region UI interactions

    private fun setLoadingState(isLoading: Boolean) {
        // The list's refresh indicator is the only loading signal driven here; many result
        // callbacks end by passing false.
        view.setListRefreshing(isLoading)
    }

    /**
     * By default the target is centred and the jump is animated. onOfferDetailResult instead uses
     * Top alignment without animation for the first placement.
     */
    private fun scrollToMessage(
        messageId: Long,
        position: ChatMessageScrollType.VerticalAlignment = ChatMessageScrollType.VerticalAlignment.Center,
        animated: Boolean = true,
    ) {
        // Drops any queued ChatRefreshTask first, so view.syncMessages does not run 500 ms after
        // this jump.
        cancelRefresh()
        view.scrollToMessage(messageId, position, animated)
    }

    /**
     * Loads orders without forcing a server request; it is used after the first room-info
     * emission.
     */
    private fun reloadOrders() {
        loadOrders(false)
    }

    /**
     * Fetches orders only when both the shop id (status) and the buyer id (count) are known, and
     * otherwise does nothing. reqFromServer is false from reloadOrders and true from
     * onVisibleChanged, and onOrderListLoaded handles orders for this buyer.
     */
    private fun loadOrders(reqFromServer: Boolean) {
        chatViewModel.status?.let { shopId ->
            chatViewModel.count?.let { userId ->
                getOrderListForXXXInteractor.fetchOrderListFromServer(
                    shopId,
                    userId,
                    true,
                    reqFromServer,
                )
            }
        }
    }

    private fun requestOrderList() {
        val request = GetSellerOrderListRequest()
        TransientCache.getInstance().putRequest(request)
        chatViewModel.status?.let { shopId ->
            chatViewModel.count?.let { userId ->
                request.setListParamsWithShop(shopId, userId, 0, 1)
            }
        }
    }

    /**
     * Shows progress and requests rendering info for the given identity within the current biz id.
     * onOfferDetailResult hides the progress when the answer tagged with presenterId arrives.
     */
    private fun openChatAt(
        identity: SAToBuyerChatIdentity,
        messageType: ChatJumpType,
    ) {
        view.showProgress()
        getRenderingInfoInteractor.fetch(
            chatViewModel.selectedIndex,
            identity,
            messageType,
            presenterId,
        )
    }

    /**
     * Both helpers collect the same ids, so a single call covers both user lookups.
     */
    private fun refreshUserData() {
        fetchChatUsers()
        loadChatUserInfo()
    }

    /**
     * The list holds the buyer id followed by the shop user id. The shop user id is added only
     * when the buyer id is known, so with no buyer id an empty list is passed on.
     */
    private fun loadChatUserInfo() {
        val userIds = mutableListOf<Int>()

        chatViewModel.count?.let {
            userIds.add(it)
            chatViewModel.priority?.let { userId ->
                userIds.add(userId)
            }
        }

        getChatUserInfoInteractor.fetchUsers(userIds)
    }

    private fun fetchChatUsers() {
        val request = UserInfoRequest()
        val userIds = mutableListOf<Int>()

        chatViewModel.count?.let { userId ->
            userIds.add(userId)
            chatViewModel.priority?.let { userId ->
                userIds.add(userId)
            }
        }

        request.fetchUserInfos(userIds)
    }

    // endregion

    // region helper

    private fun highlightInfoFor(message: ChatMessage): ChatMessageHighlightInfo? {
        // If highlight message ids is set, we are in search mode
        // Regardless of whether focused message id is set, we should highlight all search result
        chatViewModel.highlightInfo?.let { info ->
            if (info.highlightMessageIds.contains(message.messageId)) {
                // Built anew for each matching message from the current keyword and focus id.
                // decorateMessages compares it with the message's current info to decide whether
                // to replace that message.
                return ChatMessageHighlightInfo(
                    info.keyword,
                    info.focusMessageId,
                )
            }
        }

        // Null for messages outside the search hits, or when no search is active; this clears any
        // earlier highlight on them.
        return null
    }

    /**
     * Called from onOfferDetailResult once the conversation id is stored. It marks expired
     * in-progress video messages as failed, then processes pending cancel-order warnings, both
     * scoped to this biz id and conversation.
     */
    private fun processPendingWarnings() {
        markExpiredProcessingVideoMessageAsFailed.markExpired(
            chatViewModel.selectedIndex,
            chatViewModel.messageTime,
            presenterId,
        )

        processPendingCancelOrderWarningInteractor.process(
            chatViewModel.selectedIndex,
            chatViewModel.messageTime,
            presenterId,
        )
    }

    private fun requestOlderMessages() {
        val keyword = chatViewModel.searchText
        // Returns early when the conversation's external id (searchText) is null or blank.
        if (keyword.isNullOrBlank()) {
            return
        }
        GetChatMessageIdsRequest()
            .setBizConversation(
                chatViewModel.selectedIndex,
                chatViewModel.messageTime,
                0L,
                GetChatMessageIdsRequest.Type.OLDER_ONLY,
                1,
                keyword,
                true,
            )
    }

    /**
     * Applies a new conversation status only when it differs from the stored one, then refreshes
     * the action bar, the input state and the restart overlay. For example, with 'activated'
     * stored, an incoming 'closed' updates all three, while an incoming 'activated' does nothing.
     */
    private fun setConversationStatus(convStatus: String) {
        if (convStatus != chatViewModel.keyword) {
            chatViewModel.keyword = convStatus
            view.apply {
                updateActionBarButtons()
                updateInputState()
                updateRestartOverlay(convStatus)
            }
        }
    }

    /**
     * Debounces syncing: each call cancels the queued task and posts a new one 500 ms later. Three
     * calls within 500 ms therefore end in a single view.syncMessages.
     */
    private fun scheduleRefresh() {
        cancelRefresh()
        val task = ChatRefreshTask()
        refreshTask = task
        ThreadExecutors.getInstance().postDelayed(task, 500)
    }

    /**
     * Removes the queued task from the executor, if there is one, then forgets it. It does nothing
     * when no task is queued.
     */
    private fun cancelRefresh() {
        refreshTask?.let {
            ThreadExecutors.getInstance().remove(it)
        }
        refreshTask = null
    }

    private fun cancelPendingRunnable() {
        pendingRunnable?.let {
            ThreadExecutors.getInstance().remove(it)
        }
        pendingRunnable = null
    }

    // endregion

    // region form fragment callbacks

    fun attachView(view: SAToBuyerChatView?) {
        // Hands the view to BasePresenter2; every other method reaches it through view.
        super.attach(view)
    }

    fun onPlusButtonClick() {
        // Plus-panel events log the conversation id as text, the biz id and the shop id, which
        // falls back to 0 while room info has not arrived.
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "plus_button",
        )
        view.showKeyboard()
    }

    fun onCloseButtonClick() {
        view.resetInput()

        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "close_button",
        )
    }

    /**
     * Only menu results whose first value is 4 are handled. Any other code, a payload that is not
     * a RightItemMessage, or an unknown key is ignored.
     */
    fun onRightItemClicked(pair: Pair<Int, Any?>) {
        if (pair.first == 4) {
            val item = pair.second as? RightItemMessage
            when (item?.key) {
                "transfer" -> {
                    SubaccountChatTracker.trackDropDownPanelClick(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                        "transfer_conversation",
                    )
                    // Transfer opens only when both the shop id and the buyer's username (content)
                    // are known; otherwise only the tracking event is sent.
                    chatViewModel.status?.let { bizId ->
                        chatViewModel.content?.let { username ->
                            navigator.toTransferConversation(
                                bizId,
                                chatViewModel.messageTime,
                                username,
                            )
                        }
                    }
                }
                "search" -> {
                    SubaccountChatTracker.trackDropDownPanelClick(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                        "search",
                    )
                    SubaccountChatTracker.trackSearchBarClick(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                    )
                    // Only the view switches into search mode here; the query itself runs later,
                    // through searchInChat.
                    view.setSearchMode(true)
                }
                "close" -> {
                    SubaccountChatTracker.trackDropDownPanelClick(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                        "close_conversation",
                    )
                    // No state changes here; only the dialog is shown.
                    view.showCloseDialog()
                }
                "restart" -> {
                    SubaccountChatTracker.trackDropDownPanelClick(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                        "restart_conversation",
                    )
                    // Restart sends the 'activated' status at once, with no confirmation dialog.
                    updateConversationStatus("activated")
                }
            }
        }
    }

    fun showMaxCharsReached() {
        view.showToastResource(R.string.sp_chat_max_characters_reached, R.drawable.ic_notice_error)
    }

    fun onChatListRefresh() {
        view.refreshMessageList()
    }

    /**
     * For a conversation that is not selected, search info and highlights are dropped along with
     * the list. A selected conversation keeps its search results.
     */
    fun onMessagesReset() {
        if (!chatViewModel.selected) {
            chatViewModel.searchInfo = null
            chatViewModel.highlightInfo = null
            view.clearMessageList()
        }
    }

    fun onEmptyState() {
        view.hideKeyboardPanel()
    }

    fun onGalleryButtonClick() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "galary_button",
        )
        view.openGallery(true)
    }

    fun onCameraButtonClick() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "camera_button",
        )
        view.openCamera(true)
    }

    fun onProductButtonClick() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "product_button",
        )
        chatViewModel.status?.let { bizId ->
            chatViewModel.content?.let { username ->
                navigator.toProductList(bizId, username)
            }
        }
    }

    fun onOfferButtonClick() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "offer_button",
        )
        // The third argument is true for any conversation status other than 'activated', including
        // null before room info has arrived.
        chatViewModel.status?.let { shopId ->
            chatViewModel.count?.let { userId ->
                navigator.toOfferList(shopId, userId, chatViewModel.keyword != "activated")
            }
        }
    }

    fun onOrderButtonClick() {
        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "order_button",
        )
        // Needs both the shop id and the buyer id; without them only the tracking event is sent.
        chatViewModel.status?.let { shopId ->
            chatViewModel.count?.let { userId ->
                navigator.toOrderList(
                    chatViewModel.messageTime,
                    chatViewModel.selectedIndex,
                    shopId,
                    userId,
                )
            }
        }
    }

    // endregion

    // region state

    fun onRefreshDone() {
        setLoadingState(false)
    }

    fun onRefreshRequest() {
        setLoadingState(false)
    }

    fun onRefreshOnChange() {
        setLoadingState(false)
    }

    fun onRefreshView() {
        view.resetInputPanels()
    }

    /**
     * Re-reads room info, queues a message sync for 500 ms later, then builds the older-message id
     * request when an external id exists.
     */
    fun reloadChatRoom() {
        refreshChatRoom(ViewState.Idle)
        scheduleRefresh()
        requestOlderMessages()
    }

    // endregion

    // region conversation status

    fun updateConversationStatus(updateStatus: String) {
        view.showProgress()

        // The request needs the conversation's external id, which onChatRoomInfoResult or
        // onOfferDetailResult fills in. presenterId travels with it, so only this presenter
        // handles the reply.
        chatViewModel.searchText?.let { search ->
            updateConversationStatusInteractor.updateStatus(
                chatViewModel.selectedIndex,
                chatViewModel.messageTime,
                search,
                presenterId,
                updateStatus,
            )
        }
    }

    /**
     * Tracks the opposite of the current status: 'closed' logs 'restart', and any other value,
     * null included, logs 'close'.
     */
    fun trackConversationToggle() {
        val convStatus =
            when (chatViewModel.keyword) {
                "closed" -> "restart"
                else -> "close"
            }
        SubaccountChatTracker.trackConversationSelect(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            convStatus,
        )
    }

    /** The request's messageId slot carries this presenter's id (see updateStatus above). */
    fun onConversationStatusResult(result: UpdateConversationStatusInteractor.UpdateStatusResult) {
        if (result.messageId != presenterId) {
            return
        }
        view.hideProgress()
        when (result) {
            is UpdateConversationStatusInteractor.UpdateStatusResult.UpdateStatusSuccess -> {
                setConversationStatus(result.convStatus)
            }
            is UpdateConversationStatusInteractor.UpdateStatusResult.UpdateStatusFailure -> {
                // A failure without a message shows no toast and sends no tracking event; the
                // progress was already hidden above.
                if (result.errorMessage != null) {
                    SubaccountChatTracker.trackStatusUpdateFailure(
                        chatViewModel.messageTime.toString(),
                        chatViewModel.selectedIndex,
                        chatViewModel.status ?: 0,
                    )
                    view.showToastWithIcon(result.errorMessage, R.drawable.ic_notice_error)
                }
            }
        }
    }

    // endregion

    // region open request

    fun openSdkChat(
        selectedIndex: Int,
        chatIdentity: SAToBuyerChatIdentity,
        firstIntention: ChatIntention,
        curIntention: ChatIntention,
        jumpType: ChatJumpType,
        position: Int,
    ) {
        // Stores the entry parameters first, because openChatAt and the later results read
        // selectedIndex, the intentions and position.
        chatViewModel.selectedIndex = selectedIndex
        chatViewModel.firstIntention = firstIntention
        chatViewModel.curIntention = curIntention
        chatViewModel.position = position

        // Attaches the SDK message store to this room's list view and chat view. onStart
        // deactivates it, onStop activates it and onDestroy detaches it. The cast throws if
        // chatMessageList is not a ChatMessageListView.
        ChatManager.getInstance()
            .messageStore
            .attach(
                view.context,
                ChatSessionData.Builder()
                    .setListView((view.getViewById(R.id.chatMessageList) as ChatMessageListView).chatListView)
                    .setChatView(view)
                    .build(),
            )

        openChatAt(chatIdentity, jumpType)
    }

    // endregion

    // region media send

    fun sendImage(
        jobId: String,
        mediaFile: SSZMediaResultFile,
    ) {
        val imageUri = mediaFile.originalUri
        val mediaId = MediaIdUtils.getMediaId(mediaFile, jobId)
        // A fresh request id links the message to the media job: after the send call, it is
        // registered against the media id derived from the file and jobId.
        val requestId = RequestId().asString()
        val intention = chatViewModel.curIntention
        messageSender.sendImage(
            imageUri,
            intention,
            requestId,
        )
        MediaMsgReqIdRegistry.registerMediaId(
            mediaId,
            requestId,
        )
    }

    /**
     * Sends local paths as images with the current intention; no media id is registered for them.
     */
    fun sendImagePaths(paths: List<String>) {
        val intention = chatViewModel.curIntention
        messageSender.sendImages(paths, intention)
    }

    fun sendVideo(
        jobId: String,
        mediaFile: SSZMediaResultFile,
    ) {
        val originUrl = mediaFile.originalUri
        val originCoverUrl = mediaFile.videoCoverOriginalUri
        val duration = mediaFile.videoDuration
        val mediaId = MediaIdUtils.getMediaId(mediaFile, jobId)
        // As with sendImage, the new request id is registered against the media id once the video
        // has been handed to the sender.
        val requestId = RequestId().asString()
        val intention = chatViewModel.curIntention
        messageSender.sendVideo(
            originUrl,
            originCoverUrl,
            intention,
            duration,
            requestId,
        )
        MediaMsgReqIdRegistry.registerMediaId(
            mediaId,
            requestId,
        )
    }

    fun sendText(text: String?) {
        // A null text sends nothing; an empty string is passed on to the sender.
        text?.let {
            messageSender.sendText(
                it,
                chatViewModel.curIntention,
            )
        }
    }

    fun sendProducts(products: List<ItemDetail>) {
        messageSender.sendProducts(products)
    }

    // endregion

    // region offer and order related

    fun sendOffer(offer: OfferHistoryItem) {
        // Offers and counter-offers go out only while the conversation status is exactly
        // 'activated'. A closed, unknown or not-yet-loaded status drops them without feedback.
        if (chatViewModel.keyword != "activated") {
            return
        }
        messageSender.sendOffer(offer)
    }

    fun sendOfferCounter(offer: OfferHistoryItem) {
        if (chatViewModel.keyword != "activated") {
            return
        }
        messageSender.sendOfferCounter(offer)
    }

    /**
     * Orders and products are sent whatever the conversation status.
     */
    fun sendOrder(order: OrderDetail) {
        messageSender.sendOrder(order)
    }

    fun resolveCancelOrderWarning(requestId: String, confirmed: Boolean) {
        // presenterId goes with the request so the reply can be matched to this room.
        resolveCancelOrderWarningInteractor.resolve(requestId, confirmed, presenterId)
    }

    // endregion

    // region evaluation related

    fun openEvaluation() {
        // onEvaluationResult hides this progress when the tagged result arrives.
        view.showProgress()

        SubaccountChatTracker.trackPlusPanelClick(
            chatViewModel.messageTime.toString(),
            chatViewModel.selectedIndex,
            chatViewModel.status ?: 0,
            "evaluation_button",
        )

        messageSender.sendEvaluation(
            chatViewModel.curIntention,
        )
    }

    // endregion

    // region search and message helpers

    fun focusMessage(focusMessageId: Long) {
        // Moves the highlight focus only when a search highlight exists. Progress is shown when
        // the target is not in the loaded page; id 0 never counts as loaded, so focusing 0 shows
        // progress.
        chatViewModel.highlightInfo?.let { info ->
            info.focusMessageId = focusMessageId
        }

        val messageExists = messages.any { it.messageId == focusMessageId && focusMessageId != 0L }
        if (!messageExists) {
            view.showProgress()
        }

        scrollToMessage(focusMessageId)
    }

    fun searchInChat(keyword: String?) {
        // The minimum length is 1 character when the keyword contains CJK text, and 3 otherwise.
        // For example, 'ab' is rejected, 'abc' passes, and a single CJK character passes; a null
        // keyword is rejected too.
        val minimum = if (TextHelper.containsCjk(keyword)) 1 else 3
        if (keyword == null || keyword.length < minimum) {
            view.showToastResource(R.string.sp_search_enter_more_keyword, R.drawable.ic_notice_error)
            return
        }

        // A conversation id of 0 or less means the room has not opened yet, so the search is
        // skipped with a dev alert.
        if (chatViewModel.messageTime <= 0) {
            DevAlert.error("SearchInChat", "convId not found")
            return
        }

        // visible marks a search request in flight. onSearchResult clears it, and
        // loadMoreSearchResults starts no further page while it is set.
        chatViewModel.visible = true
        view.showProgress()
        // A null offset asks for the first page of results.
        searchInSpecificChatInteractor.search(
            chatViewModel.selectedIndex,
            chatViewModel.messageTime,
            keyword,
            null,
            presenterId,
        )
    }

    fun onActivityNameChanged(activityName: String) {
        val cls = SAToBuyerChatActivity_::class.java.simpleName
        // Tracking for visible items refreshes only when the reported name equals the simple name
        // of SAToBuyerChatActivity_.
        if (activityName == cls) {
            view.updateTrackingForVisibleItems()
        }
    }

    /**
     * Returns true only when it has started another search page. All of these must hold: more
     * results exist, the conversation is selected, no search is in flight, a page is loaded, and
     * at least one match is known.
     */
    fun loadMoreSearchResults(): Boolean =
        chatViewModel.searchInfo?.let { info ->
            if (info.hasMore &&
                chatViewModel.selected &&
                !chatViewModel.visible &&
                messages.isNotEmpty() &&
                info.matchedMessageIds.isNotEmpty()
            ) {
                // Stops when the last matched id is smaller than the last loaded message id. For
                // example, with matches [90, 40] and the last loaded id at 50, it stops because 40
                // < 50; with the last loaded id at 30, a next page is requested.
                if (info.matchedMessageIds.last() < messages.last().messageId) {
                    return@let false
                }

                chatViewModel.visible = true
                view.showProgress()
                // Continues from nextOffset with the stored keyword; a null keyword becomes an
                // empty string.
                searchInSpecificChatInteractor.search(
                    chatViewModel.selectedIndex,
                    chatViewModel.messageTime,
                    info.keyword.orEmpty(),
                    info.nextOffset,
                    presenterId,
                )

                return@let true
            }

            false
        }
            ?: false

    /**
     * Changes the list in place. It sets each message's translation-expanded flag from selectedMap
     * (false when absent), runs the translator over the list, and then swaps in clones wherever
     * the highlight info differs.
     */
    fun decorateMessages(messages: MutableList<ChatMessage>) {
        for (message in messages) {
            val expanded = chatViewModel.selectedMap[message.messageId] ?: false
            message.setTranslationViewExpanded(expanded)
        }
        ChatMessageTranslator.getInstance().translate(messages)

        // Replace messages whose highlight state changed with updated copies
        val size = messages.size
        // Each replacement goes back at the same index, so the list keeps its size and order and
        // the index loop stays in step.
        for (i in 0 until size) {
            val message = messages[i]
            val highlightInfo = highlightInfoFor(message)
            // Objects.equal treats two nulls as equal, so messages with no highlight before and
            // after are left alone.
            if (!Objects.equal(message.highlightInfo, highlightInfo)) {
                try {
                    val cloned = message.clone()
                    cloned.highlightInfo = highlightInfo
                    messages.removeAt(i)
                    messages.add(i, cloned)
                } catch (e: Throwable) {
                    // Keep the original message if it cannot be copied
                }
            }
        }
    }

    // endregion

    // region callbacks

    /** Callback: a page that failed to load ends the progress and says so. */
    override fun onError(e: Throwable) {
        view.hideProgress()
        view.showToastResource(R.string.sp_network_error, R.drawable.ic_notice_error)
    }

    /** Callback: Message list from the data source. */
    override fun onSuccess(data: ChatMessagePage) {
        // Keeps the page for later lookups. The page's intention replaces curIntention only when
        // no first intention is set.
        messages = data.messages

        data.intention?.let { intention ->
            if (chatViewModel.firstIntention.isEmpty()) {
                chatViewModel.curIntention = intention
            }
        }

        // If a pending search can continue with this page, the progress stays up until that search
        // returns; otherwise it is hidden now.
        if (!loadMoreSearchResults()) {
            view.hideProgress()
        }
    }

    /** Callback: Latest chat message event */
    fun onChatEvent(result: SAChatArriveWithDataResult) {
        val message = result.chatMessage
        // Picks relevant messages by conversation and biz id rather than by presenterId.
        if (message.isForThisSubAccountChat(
                chatViewModel.messageTime,
                chatViewModel.selectedIndex,
            )
        ) {
            markConversationAsReadChatInteractor.markAsRead(
                chatViewModel.selectedIndex,
                chatViewModel.messageTime,
            )
            view.moveCursorTo(1)
            // If the view does not take the message itself, the list is reloaded through
            // reloadMessages(0L).
            if (!view.handleNewMessage(message)) {
                view.reloadMessages(0L)
            }
            // Update intention
            chatViewModel.curIntention =
                ChatIntention(
                    message.itemId,
                    message.shopId,
                    message.orderId,
                )
            // Clearing firstIntention lets later pages in onSuccess update curIntention again.
            chatViewModel.firstIntention.clear()
        }
    }

    fun onDataChanged(data: SAChatMessageContentChangedData) {
        if (data.presenterId != presenterId) {
            return
        }
        // The loading indicator follows whether the change made a new request.
        setLoadingState(data.isMakeRequest)
    }

    fun onMessageIdsUpdated(msgIds: List<Long>?) {
        msgIds?.let {
            view.openHistory(it)
        }
    }

    fun onActionResult(result: ChatLoadResult) {
        if (result.type != presenterId) {
            return
        }
        when (result) {
            is ChatLoadResult.Messages -> {
                // Clears firstIntention so the next onSuccess may adopt the page's intention, then
                // appends the loaded messages.
                chatViewModel.firstIntention.clear()
                view.appendMessages(result.messages)
            }
            is ChatLoadResult.Position -> {
                // position is passed as a string resource id; 0 shows nothing.
                if (result.position != 0) {
                    view.showToastResource(result.position, R.drawable.ic_notice_error)
                }
            }
        }
    }

    fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            view.resetInput()
        }
    }

    fun onChatRoomInfoResult(result: SAToBuyerGetChatRoomInfoInteractor.Result2) {
        if (presenterId != result.presenterId) {
            return
        }
        // Copies room details into state. toUserName fills both content, which navigation uses,
        // and extra; onUsersUpdated fills extra from user data only while it is empty, so this
        // value wins.
        chatViewModel.priority = result.shopUserId
        chatViewModel.status = result.shopId
        chatViewModel.label = result.shopName
        chatViewModel.content = result.toUserName
        chatViewModel.keyword = result.convStatus
        chatViewModel.count = result.toUserId
        chatViewModel.extra = result.toUserName
        chatViewModel.note = result.toUserAvatarUrl
        chatViewModel.searchText = result.convExtId
        view.updateTitle()
        view.updateInputState()
        view.updateActionBarButtons()
        view.updateRestartOverlay(chatViewModel.keyword)
        // Only the first emission also reloads user info and orders.
        if (result.emitCount == 1) {
            refreshUserData()
            reloadOrders()
        }
    }

    fun onOfferDetailResult(result: SAToBuyerGetRenderingInfoInteractor.Result2) {
        if (presenterId != result.presenterId) {
            return
        }
        view.hideProgress()

        when (result) {
            is SAToBuyerGetRenderingInfoInteractor.Result2.RenderingResult -> {
                // From here on, messageTime holds this conversation id. The sender receives the
                // biz id, conversation id, position and presenterId for later sends.
                chatViewModel.messageTime = result.conversationId
                chatViewModel.searchText = result.convExtId
                chatViewModel.content = result.toUserName
                messageSender.setRoomContext(
                    chatViewModel.selectedIndex,
                    chatViewModel.messageTime,
                    chatViewModel.position,
                    presenterId,
                )

                view.setConversationId(chatViewModel.messageTime)

                // A search highlight is carried over only when the view has a non-blank keyword
                // and the target position is non-zero. The highlight then covers that single
                // message and focuses it.
                view.highlightKeywordMessage
                    ?.takeIf { keyword ->
                        keyword.isNotBlank() && result.position != 0L
                    }?.let { keyword ->
                        chatViewModel.highlightInfo =
                            ChatHighlightInfo(
                                keyword,
                                listOf(result.position),
                                result.position,
                            )
                    }

                // These follow-ups run after the conversation id is stored above, since each one
                // reads messageTime.
                processPendingWarnings()
                refreshChatRoom(ViewState.Failure)
                markConversationAsReadChatInteractor.markAsRead(
                    chatViewModel.selectedIndex,
                    chatViewModel.messageTime,
                )

                // Places the target at the top without animation.
                scrollToMessage(
                    result.position,
                    ChatMessageScrollType.VerticalAlignment.Top,
                    false,
                )

                (view.context as? SAToBuyerChatActivity)?.onConversationReceived(
                    result.conversationId.toString(),
                    result.shopId ?: 0,
                )
            }
            is SAToBuyerGetRenderingInfoInteractor.Result2.NoDataResult -> {
                view.showToastResource(R.string.sp_network_error, R.drawable.ic_notice_error)
            }
            is SAToBuyerGetRenderingInfoInteractor.Result2.UnreadCountResult -> {
                chatViewModel.count = result.unreadCount
                refreshUserData()
            }
        }
    }

    fun onImageSendResult(result: SAToBuyerSendImageChatInteractor.Result) {
        if (result.presenterId != presenterId) {
            return
        }
    }

    fun onEvaluationResult(result: SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult) {
        if (result.presenterId != presenterId) {
            return
        }
        view.hideProgress()
        when (result) {
            is SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult.Failed -> {
                val errMsg =
                    when (result.errorCode) {
                        // Error code 107 shows the too-frequent message; any other code shows the
                        // unknown-error text.
                        107 ->
                            R.string.sp_label_chat_evaluation_too_frequent_err_msg
                        else -> R.string.sp_unknown_error
                    }
                view.showToastResource(errMsg, R.drawable.ic_notice_error)
            }
            // A sent card arrives in the list with the room's messages; nothing more to show.
            is SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult.Success -> Unit
        }
    }

    fun onSearchResult(result: SASearchInSpecificChatInteractor.SearchResult) {
        if (result.presenterId != presenterId) {
            return
        }
        // Clears the in-flight flag first, so loadMoreSearchResults further down may start another
        // page.
        chatViewModel.visible = false

        when (result) {
            is SASearchInSpecificChatInteractor.SearchResult.SearchSuccess -> {
                if (!chatViewModel.selected) {
                    return // No need to show search result for unselected conversation.
                }

                val currentSearchInfo = chatViewModel.searchInfo
                // hasKeyword together with existing info means a follow-up page. Its ids are
                // appended, offset and hasMore replace the old values, and keyword and total stay.
                // Otherwise a new ChatSearchInfo replaces the old search. For example, existing
                // [90, 70] plus a page with [50] gives [90, 70, 50].
                val searchInfo =
                    if (result.hasKeyword && currentSearchInfo != null) {
                        val matchedMessageIds: MutableList<Long> = mutableListOf()
                        matchedMessageIds.addAll(currentSearchInfo.matchedMessageIds)
                        matchedMessageIds.addAll(result.matchedMessageIds)

                        currentSearchInfo.matchedMessageIds = matchedMessageIds
                        currentSearchInfo.nextOffset = result.nextOffset
                        currentSearchInfo.hasMore = result.hasMoreResults
                        currentSearchInfo
                    } else {
                        ChatSearchInfo(
                            result.keyword,
                            result.matchedMessageIds,
                            result.total,
                            result.nextOffset,
                            result.hasMoreResults,
                        )
                    }
                chatViewModel.searchInfo = searchInfo

                val matchedMessageIds = searchInfo.matchedMessageIds
                // With no matches, index -1 tells the view that nothing is selected, highlights
                // are dropped and the list is cleared.
                if (matchedMessageIds.isEmpty()) {
                    chatViewModel.highlightInfo = null

                    view.updateSearchResults(-1, matchedMessageIds, searchInfo.totalMatched)
                    view.clearMessageList()
                    view.hideProgress()
                } else {
                    // A follow-up page may start yet another page at once; the progress stays up
                    // and this result is not shown yet.
                    if (result.hasKeyword && loadMoreSearchResults()) {
                        return
                    }

                    // A first search focuses index 0, while a follow-up page keeps the view's
                    // current index.
                    val currentSearchResultIndex =
                        if (result.hasKeyword) {
                            view.currentSearchIndex
                        } else {
                            0 // First item in the result.
                        }

                    view.updateSearchResults(
                        currentSearchResultIndex,
                        matchedMessageIds,
                        searchInfo.totalMatched,
                    )

                    chatViewModel.highlightInfo =
                        ChatHighlightInfo(
                            searchInfo.keyword,
                            searchInfo.matchedMessageIds,
                            matchedMessageIds[currentSearchResultIndex],
                        )

                    // Follow-up pages clear the list so it is rebuilt with the new highlights. A
                    // first search scrolls to its first hit, hiding the progress now only if that
                    // hit is already loaded.
                    if (result.hasKeyword) {
                        view.clearMessageList()
                        view.hideProgress()
                    } else {
                        val currentMessageId = matchedMessageIds[currentSearchResultIndex]
                        val messageExists =
                            messages.any {
                                it.messageId == currentMessageId && currentMessageId != 0L
                            }
                        if (messageExists) {
                            view.hideProgress()
                        }
                        scrollToMessage(matchedMessageIds[currentSearchResultIndex])
                    }
                }
            }
            is SASearchInSpecificChatInteractor.SearchResult.SearchError -> {
                view.hideProgress()

                // A blank or null server message falls back to the generic network error text.
                val errMsg =
                    if (result.message.isNullOrBlank()) {
                        ResourceHelper.getString(R.string.sp_network_error)
                    } else result.message

                view.showToast(errMsg)
            }
        }
    }

    fun onUsersUpdated(users: List<UserData>) {
        // Only the entry whose id matches the buyer id changes state, and its deleted or banned
        // flag refreshes the action bar and input. Name and portrait are taken only when extra is
        // still empty. The loading indicator is switched off even when no entry matches.
        users.forEach { userData ->
            chatViewModel.count?.let { userId ->
                if (userData.userId == userId) {
                    chatViewModel.deleted = userData.isUserDeletedOrBanned
                    if (chatViewModel.extra.isNullOrEmpty()) {
                        chatViewModel.extra = userData.userName
                        chatViewModel.subtitle = userData.portrait
                        view.updateTitle()
                    }
                    view.updateActionBarButtons()
                    view.updateInputState()
                }
            }
        }
        setLoadingState(false)
    }

    fun onUsersRefresh(users: List<UserData>) {
        // The incoming list is not read; it only starts a fresh user-info fetch.
        loadChatUserInfo()
    }

    fun onConversationsLoaded(data: List<BuyerConversationInfo>) {
        // Takes the entry for this biz id and conversation; if none matches, the status stays as
        // it was.
        val conversation =
            data.firstOrNull { info ->
                info.bizId == chatViewModel.selectedIndex && info.conversationId == chatViewModel.messageTime
            }
        conversation?.let { info ->
            setConversationStatus(info.conversationStatus)
        }
    }

    fun onConversationUpdated(data: SAChatMessageIdListResponseData) {
        // Marks the conversation read when the update is for this biz id, has a cursor id of 0 and
        // holds exactly one message id.
        if (data.bizId == chatViewModel.selectedIndex &&
            data.cursorMessageId == 0L && data.messageIds.size == 1
        ) {
            markConversationAsReadChatInteractor.markAsRead(
                chatViewModel.selectedIndex,
                chatViewModel.messageTime,
            )
        }
    }

    fun onConversationChanged(data: SAChatMessageSavedData) {
        val messages = data.dbMessages
        val dbMessage = messages.firstOrNull()
        // Only the first saved record is checked, and it must belong to this biz id and
        // conversation to end the loading indicator. An empty list does nothing.
        if (dbMessage?.let { record ->
                record.bizId == chatViewModel.selectedIndex &&
                    record.convId == chatViewModel.messageTime
            } == true
        ) {
            setLoadingState(false)
        }
    }

    fun setTranslationExpanded(messageId: Long) {
        // Stored per message id and applied by decorateMessages on its next pass; nothing here
        // sets an entry back to false.
        chatViewModel.selectedMap.put(messageId, true)
    }

    fun onOrderListLoaded(data: GetOrderListForXXInteractor.Result) {
        val userId = data.userId
        // Ignores results for other buyers. enabled becomes true when the order list is null or
        // empty, and a local (non-server) empty result also calls requestOrderList.
        chatViewModel.count?.let { uId ->
            if (userId == uId) {
                val isEmpty = data.orderList?.isEmpty() ?: true
                chatViewModel.enabled = isEmpty
                if (!data.isServerTrigger && isEmpty) {
                    requestOrderList()
                }
            }
        }
    }

    fun onCellClick(message: ChatMessage) {
        (message as? SAChatOfferMessage)?.let {
            view.showOfferDialog(it)
        }
    }

    // endregion

    // region message actions and lifecycle

    fun resendMessage(message: ChatMessage) {
        // Messages without a request id are skipped, for both resend and delete.
        message.requestId?.let {
            messageSender.resendMessage(it)
        }
    }

    fun deleteMessage(message: ChatMessage) {
        val bizId = chatViewModel.selectedIndex
        message.requestId?.let {
            deleteMessageInteractor.deleteMessage(bizId, it, presenterId)
        }
    }

    fun onStartLoading() {
        setLoadingState(true)
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
        KeyboardHelper.hideKeyboard(view.context)

        val messageStore = ChatManager.getInstance().messageStore
        messageStore.deactivate(view.context)
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()

        val messageStore = ChatManager.getInstance().messageStore
        messageStore.activate(view.context)
    }

    fun onIntentionReceived(message: ChatMessage) {
        // Ignore messages that belong to another conversation
        if (!message.isForThisSubAccountChat(
                chatViewModel.messageTime,
                chatViewModel.selectedIndex,
            )
        ) {
            return
        }

        // The intention follows the item, shop and order of the latest matching message.
        chatViewModel.curIntention = ChatIntention(message.itemId, message.shopId, message.orderId)
        setLoadingState(true)

        if (message.sendStatus == 5) {
            view.showDeleteDialog(message)
        }
    }

    override fun onDestroy() {
        eventHandler.unregister()
        // Marks the conversation read one last time, then cancels queued work and detaches the
        // message store attached in openSdkChat.
        markConversationAsReadChatInteractor.markAsRead(chatViewModel.selectedIndex, chatViewModel.messageTime)
        cancelRefresh()
        cancelPendingRunnable()
        val messageStore = ChatManager.getInstance().messageStore
        messageStore.detach(view.context)
    }

    /**
     * actionHelper is lateinit. onActionProcessed before onInit throws
     * UninitializedPropertyAccessException.
     */
    override fun onInit() {
        actionHelper = ChatProductActions(view, navigator, settingConfigStore)
        eventHandler.register()
    }

    fun onVisibleChanged(visibleId: Int) {
        // Reloads orders from the server when the visible id equals the buyer id.
        chatViewModel.count?.let { uid ->
            if (uid == visibleId) {
                loadOrders(true)
            }
        }
    }

    fun onActionProcessed(result: ResponseCommonData?) {
        // A null response becomes code 0 with no message.
        actionHelper.handleOfferError(ErrorResponse(result?.code ?: 0, result?.message))
        setLoadingState(false)
    }

    // endregion

    private inner class ChatRefreshTask : Runnable {
        /**
         * Runs 500 ms after scheduleRefresh posts it, unless cancelRefresh or scrollToMessage
         * removes it first.
         */
        override fun run() {
            view.syncMessages()
        }
    }
}
