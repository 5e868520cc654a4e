/*
 * A chat screen for a sub-account talking to an agent: it builds the message list, input area,
 * keyboard panel, action bar and in-chat search, and hands user actions to a presenter.
 * Dependencies are injected when the view is constructed, and initView() must be called once
 * before the other methods, because it attaches the presenter, creates the message data source and
 * starts the jump into the chat. The presenter calls back into the public methods to show
 * messages, toasts, dialogs, progress and search results. A single state object from the presenter
 * drives the title, the avatar status colour, whether input is enabled and whether search mode is
 * on.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.mediasdk.SSZMediaForSAToAgentChatPageHandler
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.base.DebugValueItemDecoration
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat2.ChatAdapterFactory
import com.dalveren.app.ui.chat2.ChatKeyboardPanelView
import com.dalveren.app.ui.chat2.ChatRecyclerView
import com.dalveren.app.ui.chat2.ChatSearchNavigationView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.NoticeView_
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.subaccount.SAThreadPool
import com.dalveren.app.ui.subaccount.data.viewmodel.toagent.ToAgentChatState
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageScrollType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.MessageListListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ScrollStateListener
import com.dalveren.app.util.FabricClient
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import java.util.Locale

/**
 * Compound view that also receives keyboard-panel events and message-list load events; the
 * constructor values are passed unchanged to the presenter's jumpToChat and to the data source and
 * media handler.
 */
open class SAToAgentChatView(
    context: Context,
    val bizId: Int,
    val chatIdentity: SAToAgentChatIdentity,
    val jumpType: ChatJumpType,
    val highlightKeywordMessage: String?,
    val entryPoint: Int,
) : FrameLayout(context),
    ChatKeyboardPanelView.KeyboardCallback,
    MessageListListener<ChatMessage> {

    lateinit var mScope: PresenterScope

    lateinit var mPresenter: SAToAgentChatPresenter

    lateinit var forbiddenZoneStore: ForbiddenZoneStore

    lateinit var mActionBar: ActionBarController

    lateinit var mUserInfo: UserInfo

    lateinit var mActivity: Activity

    lateinit var mFabricClient: FabricClient

    /**
     * Each of these getters looks the child view up again on every access and throws if the id is
     * missing from the inflated layout.
     */
    private val chatMessageList: ChatMessageListView
        get() = requireViewById(R.id.chatMessageList)

    private val jumpHintText: TextView
        get() = requireViewById(R.id.hintText)

    private val chatInput: ChatSendView_
        get() = requireViewById(R.id.chatSendView)

    private val keyboard: KeyboardPane_
        get() = requireViewById(R.id.keyboardPanel)

    private val searchNoticeView: NoticeView_
        get() = requireViewById(R.id.noticeViewSearchNeedMoreCharacter)

    private val searchNavigationView: ChatSearchNavigationView
        get() = requireViewById(R.id.searchNavigationView)

    private val chatInputContainer: FrameLayout
        get() = requireViewById(R.id.chatInputSection)

    lateinit var mProgress: LoadingOverlay

    /**
     * Created only in setupChatList, so updateDataSourceId throws if it is called before initView.
     */
    private lateinit var dataSource: SAToAgentChatMessageSource

    /**
     * Reads the search position live from the navigation view, so it reflects the last result
     * shown there.
     */
    val currentSearchIndex: Int
        get() = searchNavigationView.searchIndex

    /**
     * Fetched from the presenter on first use and then kept, so mPresenter must already be
     * injected; the same object is read and written by search mode, the title and input
     * visibility.
     */
    private val chatInfo: ToAgentChatState by lazy {
        mPresenter.getChatState()
    }

    /**
     * mutate() gives this view its own drawable state, so tinting the status dot does not recolour
     * other uses of the same resource.
     */
    private val statusDrawable: Drawable by lazy {
        DrawableCompat.wrap(ResourceHelper.getDrawable(R.drawable.ic_chat_avatar_dot_status).mutate())
    }

    /**
     * The hosting context must implement Provider2 and return a ChatComponent from get2(); any
     * other context fails here with a cast exception, and injection is what fills the lateinit
     * fields above.
     */
    init {
        ((context as Provider2<*>).get2() as ChatComponent).inject(this)
    }

    /**
     * Stores the scroll request on the list instead of scrolling now, so it is applied when the
     * list next refreshes, after the target message is loaded.
     */
    fun scrollOnNextRefresh(
        msgId: Long,
        scrollWithHead: Boolean = true,
        scrollStyle: ChatMessageScrollType.ScrollStyle = ChatMessageScrollType.ScrollStyle.NONE,
        alignment: ChatMessageScrollType.VerticalAlignment = ChatMessageScrollType.VerticalAlignment.Center,
    ) {
        chatMessageList.setPendingScrollType(
            ChatMessageScrollType.ScrollToPosition(
                msgId,
                scrollWithHead,
                scrollStyle,
                alignment,
            ),
        )
    }

    /**
     * Runs on every updateTitle call, so the avatar container is looked up first and inflated only
     * when absent, which keeps repeated title updates from adding duplicate avatars.
     */
    private fun setupActionBarAvatar() {
        mActionBar.getTitleContainer()?.let { titleContainer ->
            var avatarContainer: View? =
                titleContainer.findViewById<FrameLayout>(R.id.chat_action_bar_avatar_container)

            if (avatarContainer == null) {
                avatarContainer = LayoutInflater.from(
                    context,
                ).inflate(R.layout.chat_action_bar_avatar_with_status, titleContainer)

                mActionBar.getTitleTextContainer()?.apply {
                    (layoutParams as? RelativeLayout.LayoutParams)?.let {
                        // Places the title text after the avatar; END_OF is added only from API
                        // 17, where relative layout rules exist for right-to-left layouts.
                        it.addRule(RelativeLayout.RIGHT_OF, R.id.chat_action_bar_avatar_container)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            it.addRule(
                                RelativeLayout.END_OF,
                                R.id.chat_action_bar_avatar_container,
                            )
                        }
                        // Assigning layoutParams back makes the view take the added rules into
                        // account.
                        layoutParams = it
                        setPadding(
                            resources.getDimensionPixelSize(R.dimen.chat_title_text_padding),
                            0,
                            resources.getDimensionPixelSize(R.dimen.chat_action_bar_additional_margin),
                            0,
                        )
                    }
                }
            }

            avatarContainer.requireViewById<AvatarView>(R.id.chat_action_bar_avatar).apply {
                setDefaultImage(
                    -1,
                    R.drawable.ic_agent_avatar,
                )
                setCustomClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                        }
                    },
                )
            }
            avatarContainer.requireViewById<ImageView>(R.id.chat_action_bar_dot_status)
                .apply {
                    // The dot takes the colour from the chat state; when that colour is null the
                    // dot is tinted transparent, so it is effectively hidden.
                    DrawableCompat.setTint(
                        statusDrawable,
                        chatInfo.chatInfo?.color
                            ?: ResourceHelper.getColor(R.color.transparent),
                    )
                    setImageDrawable(statusDrawable)
                }
        }
    }

    private fun setupActionBar() {
        // Clears earlier actions so calling setupActionBar more than once leaves a single search
        // action.
        mActionBar.removeAllActions()

        mActionBar.addAction(
            object : ActionBarController.ActionBarItem(
                "SEARCH",
                R.drawable.com_ixtefen_shopee_ic_search,
            ) {
                override fun onClick() {
                    setSearchActive(true)
                    // The tracker call passes the conversation id as a string together with the
                    // chat position from the state.
                    SubaccountChatTracker.trackSearchBarClick(
                        chatInfo.conversationId.toString(),
                        chatInfo.position,
                        0,
                    )
                }
            },
        )
    }

    /**
     * create media job and register observer
     * then open media page
     */
    private fun openMediaJob(config: SSZMediaGlobalConfig) {
        // The observer is registered for the new job before the media page opens, so picked media
        // are routed to the handler that holds the presenter and bizId.
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        SSZMediaManager.getInstance().registerObserver(
            jobId,
            SSZMediaForSAToAgentChatPageHandler(
                jobId,
                mPresenter,
                bizId,
            ),
        )
        SSZMediaManager.getInstance().openMediaWithJobId(mActivity, jobId)
    }

    private fun hideHintText() {
        // Checked first so an already hidden hint is not set again.
        if (jumpHintText.visibility == VISIBLE) {
            jumpHintText.visibility = GONE
        }
    }

    private fun setupViews() {
        setupActionBar()
        updateTitle()
    }

    private fun setupChatList() {
        // The data source starts with a sync cursor of 0L; updateDataSourceId moves it later.
        dataSource = SAToAgentChatMessageSource(
            context,
            bizId,
            0L,
        )
        chatMessageList.apply {
            // Message syncing runs on the sub-account thread pool's dispatcher.
            setSyncMessageExecutor(SAThreadPool.DEFAULT_SYNC_MESSAGE_DISPATCHER)
            chatListInjector = {
                ChatRecyclerView(this@SAToAgentChatView.context)
            }
            bindAdapter(
                ChatAdapterFactory.ChatAdapter(
                    SAToAgentChatCellRegistry(),
                ),
                dataSource,
            )
            addGoToLastMessageBtn(
                R.drawable.sp_ic_back_to_bottom,
                marginBottom = com.ixtefen.android.appkit.tools.DisplayUtils.getInstance().dpToPx(50f),
            )

            chatListView.run {
                // Date headers and message spacing are added to every list; the debug decoration
                // is added only when the forbidden-zone store reports debug enabled.
                DateHeaderInjector.attachDecoration(this)
                addItemDecoration(ChatMessageItemDecoration())
                if (forbiddenZoneStore.isDebugEnabled()) {
                    addItemDecoration(DebugValueItemDecoration())
                }
            }

            addScrollListener(
                object : ScrollStateListener() {
                    // Both callbacks can hide the jump hint: this one whenever scrolling stops,
                    // the RecyclerView one only when stopped or dragging while position 0 is the
                    // first visible item.
                    override fun onScrollStateChange(newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            hideHintText()
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            if (chatMessageList.layoutManager.findFirstVisibleItemPosition() == 0) {
                                hideHintText()
                            }
                        }
                    }
                },
            )
            // This view receives list refresh results (onMessagesLoaded), while local message
            // fetching is delegated to the presenter.
            setOnListRefreshListener(this@SAToAgentChatView)
            setOnFetchLocalMessageListener(mPresenter)
        }
    }

    private fun setupJumpButton() {
        // The arrow is wrapped and mutated before tinting so the shared resource keeps its own
        // colour.
        val drawable = DrawableCompat.wrap(ResourceHelper.getDrawable(R.drawable.com_ixtefen_shopee_ic_arrow_down).mutate())
        DrawableCompat.setTint(drawable, -0x1)
        jumpHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // Tapping the hint jumps straight to the newest message without animation and then hides
        // the hint.
        jumpHintText.setOnClickListener {
            scrollToBottom(false)
            hideHintText()
        }
    }

    private fun setupKeyboardCallback() {
        keyboard.setKeyboardCallback(this)
    }

    /**
     * Clears the input panel state and closes the soft keyboard if it is open.
     */
    fun resetInput() {
        chatInput.resetPanelState()
        keyboard.dismissIfKeyboardVisible()
    }

    fun openFilePath(path: List<String>) {
        mPresenter.sendFilePaths(path)
    }

    fun showMessages(messages: List<ChatMessage>) {
        chatMessageList.addMessages(messages)
    }

    fun updateDataSourceId(id: Long) {
        dataSource.updateSyncCursor(id)
    }

    /**
     * Loads a fresh options view into the keyboard pane at index 0 and then shows it as a popup.
     */
    fun showKeyboard() {
        keyboard.apply {
            showContent(ChatOptionsView_.create(this@SAToAgentChatView.context), 0)
            showPopup()
        }
    }

    /**
     * Order matters: the presenter is bound and attached before the list is set up with it as the
     * fetch listener, and jumpToChat runs last, once every view it may update is ready.
     */
    fun initView() {
        mScope.bind(mPresenter)
        mPresenter.attach(this)
        setupChatList()
        setupKeyboardCallback()
        setupJumpButton()
        setupViews()
        setupSearchNavigation()
        mPresenter.jumpToChat(bizId, chatIdentity, jumpType, entryPoint)
    }

    fun clearPendingScroll() {
        chatMessageList.refreshMessages()
    }

    fun scrollToBottom(smoothScroll: Boolean) {
        // Scrolls to index 0, which this view treats as the bottom of the list (the hint logic
        // hides itself when position 0 is visible).
        chatMessageList.scrollToMessage(0, animated = smoothScroll)
    }

    fun showAbnormalAccountDialog() {
        // The dialog is not cancelable, so the only exit is the OK button, which finishes the
        // activity.
        DialogHelper.showDialog(
            context,
            0,
            R.string.sp_label_chat_agent_abnormal_account,
            0,
            R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    super.onPositive(dialog)
                    finishActivity()
                }
            },
            false,
        )
    }

    fun focusInput() {
        // Resets the panels first so the soft keyboard is not opened on top of an open popup
        // panel.
        resetInput()
        KeyboardHelper.showKeyboard(chatInput.editText)
    }

    fun showProgress() {
        mProgress.show()
    }

    override fun onMessagesLoaded(
        messages: MutableList<ChatMessage>,
        hasNext: Boolean,
    ) {
        // Loaded messages are passed unchanged to the presenter for processing.
        mPresenter.processMessages(messages)
    }

    override fun onMoreMessagesLoaded(
        messages: List<ChatMessage>,
        hasNext: Boolean,
    ) {
    }

    fun showErrorMessage(
        errorStringId: Int,
        iconId: Int?,
    ) {
        showToast(ResourceHelper.string(errorStringId), iconId)
    }

    fun showToast(msg: String, iconId: Int?) {
        ToastManager.getInstance().showToastWithIcon(msg, iconId)
    }

    fun showUnreadHint(message: ChatMessage) {
        // Messages sent locally are labelled with the local username, remote ones with the chat
        // keyword; either falls back to the placeholder string when null.
        val name: String = if (!message.isRemote) {
            mUserInfo.username ?: ResourceHelper.string(R.string.sp_user_name_placeholder)
        } else {
            chatInfo.keyword ?: ResourceHelper.string(R.string.sp_user_name_placeholder)
        }

        try {
            // hintText is used as a format string with the name as its argument; if formatting
            // throws, the generic new-chat label is shown and the exception is logged both locally
            // and to the crash client.
            jumpHintText.text = String.format(Locale.getDefault(), message.hintText, name)
        } catch (e: Exception) {
            jumpHintText.setText(R.string.sp_label_new_chat)
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            mFabricClient.logException(e, "Invalid Unread Hint message=" + message.hintText)
        }

        // The hint stays visible until a scroll callback or a tap hides it.
        jumpHintText.visibility = VISIBLE
    }

    fun loadNewerAndOlder() {
        chatMessageList.run {
            // Uses the larger of the two counts for both directions; for example, 20 newer and 35
            // older messages gives a sync count of 35.
            val cursor =
                Math.max(getChatCursor().newerMessageCount, getChatCursor().olderMessageCount)
            syncMessages(SyncType.NEWER_AND_OLDER, cursor)
        }
    }

    fun setSearchActive(active: Boolean) {
        // The state's isLoading flag serves as the search-mode flag; returning when it already
        // matches keeps repeated calls from reopening search or clearing results again.
        if (chatInfo.isLoading == active) return

        chatInfo.isLoading = active

        if (chatInfo.isLoading) {
            mActionBar.openSearch()
        } else {
            mActionBar.exitSearchMode()
            KeyboardHelper.hideKeyboard(this)
        }
        // Switching mode swaps the input section for the search navigation, clears old results and
        // the too-many-results notice, hides the go-to-latest button while searching, and lets the
        // presenter reset its search.
        updateInputVisibility()
        searchNavigationView.clearSearch()
        searchNoticeView.visibility = GONE
        chatMessageList.setGoToLastMessageBtnShown(!chatInfo.isLoading)
        mPresenter.resetSearchIfNeeded()
    }

    fun updateTitle() {
        mActionBar.setTitle(
            chatInfo.keyword ?: ResourceHelper.string(R.string.sp_user_name_placeholder),
        )
        setupActionBarAvatar()
    }

    fun onSearchResult(
        searchIndex: Int,
        searchResults: List<Long>,
        totalResultsCount: Int,
    ) {
        // Results that arrive after search mode has been left are dropped.
        if (!chatInfo.isLoading) return
        searchNoticeView.visibility =
            if (totalResultsCount > 999) VISIBLE else GONE
        searchNavigationView.showSearchResults(searchIndex, searchResults, totalResultsCount.toInt())
    }

    fun updateInputVisibility() {
        // Typing is enabled only once a conversation id is known; 0 or a negative id disables
        // input.
        chatInput.setInputEnabled(chatInfo.conversationId > 0)
        chatInputContainer.visibility = if (chatInfo.isLoading) GONE else VISIBLE
        searchNavigationView.visibility = if (chatInfo.isLoading) VISIBLE else GONE
    }

    override fun onPanelHidden() {
        // Deferred with post so the reset runs after the current layout pass.
        post {
            chatInput.resetPanelState()
        }
    }

    override fun onPanelShown(panelHeight: Int) {
        post {
            // With the panel open the list jumps to the newest message; the input panel state is
            // reset only when the popup is not the panel being shown.
            scrollToBottom(false)
            if (!keyboard.isPopupShowing()) {
                chatInput.resetPanelState()
            }
        }
    }

    fun showMessageIfNotVisible(message: ChatMessage): Boolean {
        // Any first visible position above 0 means the user has scrolled away from the newest
        // messages, so the hint is shown and true is returned; at position 0 nothing is shown and
        // false is returned.
        val firstVisibleItemPosition =
            chatMessageList.layoutManager.findFirstVisibleItemPosition()
        return if (firstVisibleItemPosition > 0) {
            showUnreadHint(message)
            true
        } else {
            false
        }
    }

    fun setRefreshing(enable: Boolean) {
        chatMessageList.loadLatestMessages(enable)
    }

    fun scrollToMessageId(id: Long, alignment: ChatMessageScrollType.VerticalAlignment, animation: Boolean) {
        chatMessageList.scrollToMessage(id, alignment, animation)
    }

    fun finishActivity() {
        mActivity.finish()
    }

    fun openImageMedia() {
        openMediaJob(ChatMediaConfigs.getCoreConfigForChatPage(true))
    }

    fun openVideoMedia() {
        openMediaJob(ChatMediaConfigs.getCoreConfigForChatPageIntegrated(true))
    }

    fun hideProgress() {
        mProgress.hide()
    }

    fun hideKeyboardPanel() {
        chatInput.resetPanelState()
        keyboard.hidePanel()
    }

    fun showEmojiPanel() {
        chatInput.resetPanelState()
        keyboard.dismissPanel()
    }

    fun handleBackPressed(): Boolean {
        // Back is consumed in two cases: search mode is on, or a popup panel is open without the
        // soft keyboard; search mode takes priority.
        val needsHandling = chatInfo.isLoading
            || (
                !(keyboard.isKeyboardVisible()) && keyboard.isPopupShowing()
                )
        if (needsHandling) {
            if (chatInfo.isLoading) setSearchActive(false) else {
                keyboard.togglePopup()
                chatInput.resetPanelState()
            }
        }
        // Returns true only when one of those cases was handled, so the caller can fall back to
        // the default back action otherwise.
        return needsHandling
    }

    fun setupSearchNavigation() {
        searchNavigationView.searchNavigationListener =
            object : ChatSearchNavigationView.SearchNavigationListener {
                // Paging and jumping to a result are both delegated to the presenter.
                override fun onLoadMore() {
                    mPresenter.loadMoreSearchResults()
                }

                override fun onNavigateToMessage(messageId: Long) {
                    mPresenter.jumpToMessage(messageId)
                }
            }
    }

    /** A message that arrived while the room is open counts as loaded, so the next sync takes it in. */
    fun setCursorPosition(position: Int) {
        chatMessageList.getChatCursor().addLoadedCount(position)
    }
}
