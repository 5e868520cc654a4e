package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.mediasdk.SSZMediaForSAToBuyerChatPageHandler
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat2.ChatKeyboardPanelView
import com.dalveren.app.ui.chat2.ChatSearchNavigationView
import com.dalveren.app.ui.chat2.send.ChatSendViewBase
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView_
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageScrollType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.popup.CloseConversationPopup
import com.dalveren.app.util.FabricClient
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

/**
 * The sub-account's chat room with a buyer: the message list of the conversation, the send bar
 * with its panel (gallery, camera, products, offers, orders), search in the conversation, the
 * drop-down of the action bar (close, transfer, restart, search) and, for a closed conversation,
 * the bar that restarts it. [SAToBuyerChatPresenter] loads and sends; this view shows. The
 * context must be a [Provider2] of the [ChatComponent] (SAToBuyerChatActivity).
 */
open class SAToBuyerChatView(
    context: Context,
    val mode: Int,
    val chatIdentity: SAToBuyerChatIdentity,
    val intention: ChatIntention,
    val jumpType: ChatJumpType,
    val highlightKeywordMessage: String?,
    val entryPoint: Int,
) : FrameLayout(context) {

    lateinit var actionFactory: ActionBarMenuBuilder
    lateinit var activityResultParser: TransferResultParser
    lateinit var forbiddenZoneStore: ForbiddenZoneStore
    lateinit var mActionBar: ActionBarController
    lateinit var mActivity: Activity
    lateinit var mFabricClient: FabricClient
    lateinit var mPresenter: SAToBuyerChatPresenter
    lateinit var mProgress: LoadingOverlay
    lateinit var mScope: PresenterScope
    lateinit var mUserInfo: UserInfo
    lateinit var navigator: Navigator

    private val chatMessageList: ChatMessageListView
        get() = requireViewById(R.id.chatMessageList)

    private val jumpHintText: TextView
        get() = requireViewById(R.id.hintText)

    private val chatInput: ChatSendViewBase
        get() = requireViewById(R.id.chatSendView)

    private val chatInputContainer: View
        get() = requireViewById(R.id.chatInputSection)

    private val keyboard: ChatKeyboardPanelView
        get() = requireViewById(R.id.keyboardPanel)

    private val searchNavigationView: ChatSearchNavigationView
        get() = requireViewById(R.id.searchNavigationView)

    private val restartOverlay: View
        get() = requireViewById(R.id.restartOverlay)

    private lateinit var dataSource: ToBuyerChatDataSource

    private var searchMode = false

    val currentSearchIndex: Int
        get() = searchNavigationView.searchIndex

    init {
        ((context as Provider2<*>).get2() as ChatComponent).inject(this)
    }

    /** Called once the layout is bound (SAToBuyerChatView_): wires the room, then opens the chat. */
    fun initialize() {
        mScope.bind(mPresenter)
        mPresenter.attachView(this)
        setupChatList()
        setupSearchNavigation()
        jumpHintText.setOnClickListener {
            jumpHintText.visibility = GONE
            reloadMessages(0L)
        }
        restartOverlay.setOnClickListener { mPresenter.updateConversationStatus("activated") }
        updateInputState()
        mPresenter.openSdkChat(mode, chatIdentity, intention, ChatIntention(intention), jumpType, entryPoint)
    }

    private fun setupChatList() {
        dataSource = ToBuyerChatDataSource(context, mode, 0L, intention)
        chatMessageList.apply {
            bindAdapter(ChatMessageAdapter(ToBuyerRenderRegistry()), dataSource)
            addGoToLastMessageBtn(R.drawable.sp_ic_back_to_bottom)
            setOnFetchLocalMessageListener<ToBuyerChatDataSource.ChatMessagePage>(mPresenter)
        }
    }

    private fun setupSearchNavigation() {
        searchNavigationView.searchNavigationListener = object : ChatSearchNavigationView.SearchNavigationListener {
            override fun onLoadMore() {
                mPresenter.loadMoreSearchResults()
            }

            override fun onNavigateToMessage(id: Long) {
                mPresenter.focusMessage(id)
            }
        }
    }

    /** The view with this id in the room's layout. */
    fun getViewById(id: Int): View = requireViewById(id)

    // region list

    fun setListRefreshing(refreshing: Boolean) {
        chatMessageList.loadLatestMessages(refreshing)
    }

    fun scrollToMessage(messageId: Long, alignment: ChatMessageScrollType.VerticalAlignment, animated: Boolean) {
        chatMessageList.requestScrollToMessage(messageId, alignment, animated)
    }

    fun refreshMessageList() {
        chatMessageList.refreshMessages()
    }

    fun clearMessageList() {
        chatMessageList.setMessages(emptyList(), false)
    }

    fun appendMessages(messages: List<ChatMessage>) {
        chatMessageList.addMessages(messages)
    }

    /** The list loads again around [messageId]; 0 is the newest message. */
    fun reloadMessages(messageId: Long) {
        chatMessageList.scrollToMessage(messageId, animated = false)
    }

    /** The messages around the shown ones are fetched again from the server. */
    fun syncMessages() {
        chatMessageList.syncMessages(SyncType.NEWER_AND_OLDER, 20)
    }

    /** [count] more messages came in and count as loaded. */
    fun moveCursorTo(count: Int) {
        chatMessageList.getChatCursor().addLoadedCount(count)
    }

    /** The list shows the messages of this conversation. */
    fun setConversationId(conversationId: Long) {
        dataSource.setCursor(conversationId)
    }

    /**
     * A message came in while older ones are shown: a hint tells so (true). With the newest in
     * view the caller reloads the newest (false).
     */
    fun handleNewMessage(message: ChatMessage): Boolean {
        if (chatMessageList.layoutManager.findFirstVisibleItemPosition() <= 0) return false
        val text = message.text
        jumpHintText.text = if (text.isNullOrEmpty()) ResourceHelper.getString(R.string.sp_label_new_chat) else text
        jumpHintText.visibility = VISIBLE
        return true
    }

    /** The offers in view are tracked as seen (each once until the tracking is reset). */
    fun updateTrackingForVisibleItems() {
        val first = chatMessageList.layoutManager.findFirstVisibleItemPosition()
        val last = chatMessageList.layoutManager.findLastVisibleItemPosition()
        if (first < 0) return
        val offerIds = mPresenter.messages
            .subList(minOf(first, mPresenter.messages.size), minOf(last + 1, mPresenter.messages.size))
            .filterIsInstance<SAChatOfferMessage>()
            .map { it.offerId }
        if (offerIds.isNotEmpty()) SubaccountChatTracker.trackOfferImpressions(offerIds)
    }

    // endregion

    // region title, bar and input

    fun updateTitle() {
        val state = mPresenter.chatViewModel
        mActionBar.setTitle(state.content ?: state.extra ?: ResourceHelper.getString(R.string.sp_user_name_placeholder))
        state.label?.let { mActionBar.setSubtitle(it) }
    }

    /** The drop-down of the bar offers what the conversation's status allows. */
    fun updateActionBarButtons() {
        val builder = actionFactory.buildActions(mPresenter.chatViewModel.keyword)
        builder.setItemClickListener { id, tag ->
            EventBus.post("CLICK", EventBusEvent(android.util.Pair<Int, Any>(id, tag)), EventBus.BusType.UI_BUS)
        }
        mActionBar.setDropDownMenu(builder.build(context))
        mActionBar.removeAction(MORE)
        mActionBar.addAction(ActionBarController.ActionBarItem(MORE, R.drawable.com_ixtefen_shopee_ic_more))
    }

    /** Messages can be written only in an active conversation and outside search. */
    fun updateInputState() {
        val active = mPresenter.chatViewModel.keyword == "activated"
        chatInput.isEnabled = active
        chatInputContainer.visibility = if (searchMode) GONE else VISIBLE
        searchNavigationView.visibility = if (searchMode) VISIBLE else GONE
    }

    /** A closed conversation shows the bar that restarts it in place of the input. */
    fun updateRestartOverlay(status: String?) {
        restartOverlay.visibility = if (status == "closed" && !searchMode) VISIBLE else GONE
    }

    fun setSearchMode(active: Boolean) {
        if (searchMode == active) return
        searchMode = active
        if (active) {
            mActionBar.openSearch()
        } else {
            mActionBar.exitSearchMode()
            KeyboardHelper.hideKeyboard(this)
            searchNavigationView.clearSearch()
        }
        updateInputState()
        updateRestartOverlay(mPresenter.chatViewModel.keyword)
    }

    fun updateSearchResults(searchIndex: Int, messageIds: List<Long>, total: Int) {
        if (!searchMode) return
        searchNavigationView.showSearchResults(searchIndex, messageIds, total)
    }

    fun showKeyboard() {
        keyboard.showContent(ChatSendOptionsView.create(context, false), 0)
        keyboard.showPopup()
    }

    fun resetInput() {
        keyboard.dismissIfKeyboardVisible()
    }

    fun resetInputPanels() {
        keyboard.hidePanel()
    }

    fun hideKeyboardPanel() {
        keyboard.dismissPanel()
    }

    /** Back leaves search first, then closes the panel; true when it was used here. */
    fun handleBackPress(): Boolean {
        if (searchMode) {
            setSearchMode(false)
            return true
        }
        if (!keyboard.isKeyboardVisible() && keyboard.isPopupShowing()) {
            keyboard.hidePanel()
            return true
        }
        return false
    }

    // endregion

    // region pickers and results

    fun openGallery(multiMode: Boolean) {
        openMediaJob(ChatMediaConfigs.getCoreConfigForChatPage(multiMode))
    }

    fun openCamera(multiMode: Boolean) {
        openMediaJob(ChatMediaConfigs.getCoreConfigForChatPageIntegrated(multiMode))
    }

    private fun openMediaJob(config: SSZMediaGlobalConfig) {
        // The observer is registered before the media page opens, so its results reach this room.
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        SSZMediaManager.getInstance().registerObserver(jobId, SSZMediaForSAToBuyerChatPageHandler(jobId, mPresenter, mode))
        SSZMediaManager.getInstance().openMediaWithJobId(mActivity, jobId)
    }

    /** The chat history of these messages opens on its own screen. */
    fun openHistory(messageIds: List<Long>) {
        SAToBuyerChatHistoryActivity_.builder(context)
            .setBizId(mode)
            .setHistoryMessageIds(ArrayList(messageIds))
            .start()
    }

    /** A result forwarded by the activity: a transfer of the conversation ends the room. */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (activityResultParser.parseActivityResult(resultCode, data) is TransferResultParser.ParseResult.TransferConversation) {
            mActivity.finish()
        }
    }

    fun onPathsSelected(paths: List<String>) {
        if (paths.isNotEmpty()) mPresenter.sendImagePaths(paths)
    }

    fun sendProducts(products: List<ItemDetail>) {
        mPresenter.sendProducts(products)
    }

    fun sendOrder(order: OrderDetail) {
        mPresenter.sendOrder(order)
    }

    /** The buyer's offer is accepted (negotiation record 2). */
    fun acceptOffer(offer: OfferHistoryItem) {
        mPresenter.sendOffer(offer)
    }

    /** The buyer's offer is declined (negotiation record 3). */
    fun declineOffer(offer: OfferHistoryItem) {
        mPresenter.sendOfferCounter(offer)
    }

    // endregion

    // region dialogs and messages

    fun showOfferDialog(offer: SAChatOfferMessage) {
        val item = OfferHistoryItem(offer, offer.isMyShop())
        val offerView = OfferPopupView_.build(context, item)
        val dialog = MaterialDialog.Builder(context).customView(offerView, false).build()
        offerView.setDialog(dialog)
        offerView.setOnProductClickedListener(object : OfferView.OfferActionListener {
            override fun onAccept() {
                dialog.dismiss()
                acceptOffer(item)
            }

            override fun onProductClick() {
                dialog.dismiss()
                navigator.navigateToProduct(item.shopId, item.itemId)
            }

            override fun onDecline() {
                dialog.dismiss()
                declineOffer(item)
            }
        })
        dialog.show()
    }

    fun showCloseDialog() {
        CloseConversationPopup.showCloseConversationDialog(context, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                super.onPositive(dialog)
                mPresenter.updateConversationStatus("closed")
            }
        })
    }

    /** A message that failed to send can be sent again or deleted. */
    fun showDeleteDialog(message: ChatMessage) {
        DialogHelper.showConfirmDialog(
            context,
            R.string.sp_label_resend,
            R.string.sp_label_delete,
            R.string.sp_label_resend,
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    mPresenter.resendMessage(message)
                }

                override fun onNegative() {
                    mPresenter.deleteMessage(message)
                }
            },
        )
    }

    fun showProgress() {
        mProgress.show()
    }

    fun hideProgress() {
        mProgress.hide()
    }

    fun showToast(text: String?) {
        text?.let { ToastManager.getInstance().showToast(it) }
    }

    fun showToastWithIcon(text: String?, iconRes: Int) {
        text?.let { ToastManager.getInstance().showToastWithIcon(it, iconRes) }
    }

    fun showToastResource(textRes: Int, iconRes: Int) {
        ToastManager.getInstance().showToastWithIcon(ResourceHelper.getString(textRes), iconRes)
    }

    // endregion

    private companion object {
        /** The bar's action that opens the drop-down (ActionBarController shows its menu under it). */
        const val MORE = "more"
    }
}
