package com.dalveren.app.ui.bizchat

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.chat2.ChatAdapterFactory
import com.dalveren.app.ui.chat2.ChatKeyboardPanelView
import com.dalveren.app.ui.chat2.ChatMessageViewFactory
import com.dalveren.app.ui.chat2.scroll.ChatScrollType
import com.dalveren.app.ui.chat2.send.ChatSendOptionView_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.recyclerview.LoadMoreScrollListener
import com.dalveren.app.util.FabricClient
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * The room of a business chat (a conversation of [chatBizId] with the app's business accounts):
 * the message list, newest at the bottom and paged at both ends, the quick-reply tags, the send
 * bar and the panel with the gallery and camera. [BizChatPresenter] loads the messages and
 * decides what the list shows; this view shows it. The context must be a [Provider2] of the
 * [ChatView] component (BizChatActivity).
 */
open class BizChatView(
    context: Context,
    val chatBizId: Int,
    val conversationId: Long,
) : FrameLayout(context) {

    lateinit var dataStore: ForbiddenZoneStore
    lateinit var actionBarController: ActionBarController
    lateinit var activity: Activity
    lateinit var localeHelper: FabricClient
    lateinit var presenter: BizChatPresenter
    lateinit var progress: LoadingOverlay
    lateinit var presenterScope: PresenterScope
    lateinit var userInfo: UserInfo

    private val chatList: RecyclerView
        get() = requireViewById(R.id.chatList)

    private val hintText: TextView
        get() = requireViewById(R.id.hintText)

    private val goToLastMessageBtn: View
        get() = requireViewById(R.id.goToLastMessageBtn)

    private val keyboard: ChatKeyboardPanelView
        get() = requireViewById(R.id.keyboardPanel)

    private val shortcutView: ChatShortcutView
        get() = requireViewById(R.id.shortcutView)

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ChatAdapterFactory.ChatAdapter
    private lateinit var loadMore: LoadMoreScrollListener

    /** What the list shows, index 0 the newest message. */
    private var messages: List<ChatMessage> = emptyList()

    /** A message to bring into view once it is in the list. */
    private var scrollTarget: ChatScrollType.ScrollTarget? = null

    /** The next list update scrolls to the newest message: always, or only when it was in view. */
    private var scrollToLatest = false
    private var scrollToLatestIfShown = false

    init {
        ((context as Provider2<*>).get() as ChatView).inject(this)
    }

    /** Called once the layout is bound (BizChatView_). */
    fun initView() {
        setupList()
        shortcutView.setShortcutListener(presenter)
        hintText.visibility = GONE
        goToLastMessageBtn.visibility = GONE
        presenterScope.bind(presenter)
        presenter.attach(this)
        presenter.setIds(chatBizId, conversationId)
        // Anchor 0: the room opens at its newest message.
        presenter.loadConversation(0L)
    }

    private fun setupList() {
        layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        adapter = ChatAdapterFactory.ChatAdapter(ChatMessageViewFactory())
        chatList.layoutManager = layoutManager
        chatList.adapter = adapter
        loadMore = LoadMoreScrollListener(chatList, adapter)
        // In a list drawn from the bottom, its top end holds the older messages.
        loadMore.setLoadMoreListener(presenter)
        loadMore.setExternalScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val atLatest = isLatestShown()
                goToLastMessageBtn.visibility = if (atLatest) GONE else VISIBLE
                if (atLatest) hintText.visibility = GONE
            }
        })
    }

    private fun isLatestShown(): Boolean = layoutManager.findFirstVisibleItemPosition() <= 0

    /** Shows [list] (newest first) and applies a scroll that waits for it. */
    fun onMessagesLoaded(list: List<ChatMessage>) {
        val wasAtLatest = isLatestShown()
        updateList(list)
        val target = scrollTarget
        if (target != null && indexOf(target.position) >= 0) {
            scrollTarget = null
            scrollToMessage(target.position)
        } else if (scrollToLatest || (scrollToLatestIfShown && wasAtLatest)) {
            chatList.scrollToPosition(0)
        }
        scrollToLatest = false
        scrollToLatestIfShown = false
    }

    /** Older or newer pages came in: the rows shown keep their place. */
    fun prependMessages(list: List<ChatMessage>) {
        updateList(list)
    }

    private fun updateList(list: List<ChatMessage>) {
        val old = messages
        messages = ArrayList(list)
        adapter.setData(messages)
        // The adapter's first row is the load-more header (LoadMoreScrollListener): rows are one past the diff's positions.
        DiffUtil.calculateDiff(ChatAdapterFactory.MessageDiffCallback(old, messages), false)
            .dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + 1, count)
                override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + 1, count)
                override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
                override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position + 1, count, payload)
            })
    }

    private fun indexOf(messageId: Long): Int = messages.indexOfFirst { it.messageId == messageId }

    /** The rows are drawn again from the adapter's data (the list was started over). */
    fun refreshRecyclerAdapter() {
        messages = emptyList()
        adapter.setData(messages)
        adapter.notifyDataSetChanged()
        loadMore.resetLoadMore()
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        loadMore.setBottomLoadMoreEnabled(enabled)
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        loadMore.setTopLoadMoreEnabled(enabled)
    }

    /** The load of newer messages ended: its loading row goes. */
    fun loadNewerMessages() {
        loadMore.hideBottomView()
    }

    /** The load of older messages ended: its loading row goes. */
    fun loadOlderMessages() {
        loadMore.hideTopView()
    }

    /** The next list update scrolls to the newest message: [always], or [ifShown] it was in view. */
    fun setScrollPending(always: Boolean, ifShown: Boolean) {
        scrollToLatest = always
        scrollToLatestIfShown = ifShown
    }

    /** The list scrolls to [messageId] once a load brings it in. */
    fun setScrollTarget(messageId: Long, animated: Boolean, style: ChatScrollType.ScrollStyle) {
        scrollTarget = ChatScrollType.ScrollTarget(messageId, animated, style, ChatScrollType.VerticalAlignment.Center)
    }

    fun scrollToMessage(messageId: Long) {
        val index = indexOf(messageId)
        if (index >= 0) {
            layoutManager.scrollToPositionWithOffset(index + 1, height / 2)
        }
    }

    /** A message came in while older ones are shown: a hint tells so and leads to it. */
    fun showUnreadHint(message: ChatMessage) {
        if (isLatestShown()) return
        val text = message.text
        hintText.text = if (text.isNullOrEmpty()) ResourceHelper.getString(R.string.sp_label_new_chat) else text
        hintText.visibility = VISIBLE
    }

    fun scrollToBottomHidingHint() {
        hintText.visibility = GONE
        chatList.scrollToPosition(0)
    }

    fun scrollToLatestFromButton() {
        goToLastMessageBtn.visibility = GONE
        chatList.smoothScrollToPosition(0)
    }

    /** The message's translation is shown open. */
    fun markTranslationExpanded(messageId: Long) {
        val index = indexOf(messageId)
        if (index >= 0) {
            messages[index].isTranslationViewExpanded = true
            adapter.notifyItemChanged(index + 1)
        }
    }

    fun setChatInfo(info: BizChatInfo?) {
        info?.participantName?.let { actionBarController.setTitle(it) }
    }

    fun updateShortcuts(editable: Boolean, tags: List<String>) {
        shortcutView.setTags(tags, editable)
        shortcutView.visibility = if (tags.isEmpty()) GONE else VISIBLE
    }

    fun sendTextMessage(text: String?) {
        presenter.sendText(text)
    }

    /** Images picked in the gallery or taken with the camera (request 4 of the option panel). */
    fun onShortcutSelected(paths: List<String>) {
        if (paths.isNotEmpty()) presenter.sendImages(paths)
    }

    fun showToast(textRes: Int, iconRes: Int) {
        ToastManager.getInstance().showToastWithIcon(ResourceHelper.getString(textRes), iconRes)
    }

    /** The send bar's more button: the gallery and camera panel opens under the input. */
    fun showKeyboardPane() {
        keyboard.showContent(ChatSendOptionView_.build(context, chatBizId), 0)
        keyboard.togglePopup()
        if (keyboard.isPopupShowing()) post { chatList.scrollToPosition(0) }
    }

    /** The panel was closed: it goes, and the soft keyboard too. */
    fun collapseKeyboardPanel() {
        keyboard.dismissPanel()
    }

    /** The send bar hid its panel: the popup goes, the room keeps its newest message in view. */
    fun expandKeyboardPanel() {
        keyboard.hidePanel()
        if (isLatestShown()) chatList.scrollToPosition(0)
    }

    /** The soft keyboard opens: it takes the panel's place. */
    fun closeKeyboard() {
        keyboard.dismissIfKeyboardVisible()
    }

    fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(context)
    }

    fun finishActivity() {
        activity.finish()
    }
}
