/*
 * Shows a chat history in a RecyclerView laid out in reverse and hosted in a FrameLayout.
 * ChatMessageListPresenter handles loading, paging and syncing, and the finished lists come back
 * through setMessages. bindAdapter must run before any call that touches adapter or chatHelper,
 * since both are lateinit. Each new list is diffed against the previous one, with fake header and
 * footer entries so that load-more rows are counted. A pending scroll is applied after updates
 * that do not append, and an optional floating button jumps back to adapter position 0.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.DisplayUtils
import com.dalveren.app.ui.base.BaseListAdapter
import com.dalveren.app.ui.common.recyclerview.CenterSmoothScroller
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatMessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsWindow
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageListPage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatResultListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.LoadMoreListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.MessageListListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ScrollStateListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.SyncListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview.ChatLayoutManager
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.utils.FakeHeaderFooterMessageUtils
import com.dalveren.co.R
import java.util.concurrent.Executor
import kotlin.math.max
import kotlin.math.min

class ChatMessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Built on first access, using the RecyclerView from chatListInjector when that is non-null at
     * that moment and a plain RecyclerView otherwise; the init block below is one such access.
     */
    val chatListView: RecyclerView by lazy {
        chatListInjector?.invoke() ?: RecyclerView(context)
    }
    /**
     * Set only in bindAdapter; applyPendingScroll, scrollToMessage, the load-enable setters and
     * the reset methods throw UninitializedPropertyAccessException before that.
     */
    private lateinit var chatHelper: LoadMoreScrollListener

    private val presenter = ChatMessageListPresenter()

    private lateinit var adapter: BaseListAdapter<ChatMessageItem>
    /**
     * Holds the last list given to updateMessages and serves as the old side of the next diff;
     * while it is empty, the next update falls back to notifyDataSetChanged.
     */
    private var messages: List<ChatMessageItem> = emptyList()
    val layoutManager: LinearLayoutManager
    internal val scrollListeners = mutableListOf<ScrollStateListener>()
    /**
     * A one-shot request that applyPendingScroll clears only once its target message is found or
     * the target id is 0.
     */
    private var pendingScrollType: ChatMessageScrollType = ChatMessageScrollType.NoScroll
    var chatListInjector: (() -> RecyclerView)? = null

    private var goToLastMessageBtn: ImageView? = null
    private var goToLastMessageBtnShown = false

    init {
        presenter.attachView(this)
        // With reverseLayout, adapter position 0 is drawn at the bottom, so scrolling to position
        // 0 reaches the bottom of the chat.
        layoutManager = ChatLayoutManager(context).apply {
            reverseLayout = true
        }

        chatListView.layoutManager = layoutManager
        chatListView.addOnScrollListener(ChatMessageScrollListener(this))
        (chatListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        addView(chatListView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ChatMessageItem> bindAdapter(adapter: BaseListAdapter<T>, dataSource: ChatMessageDataSource<T>) {
        // Because of type erasure these casts do not check T at runtime; items are then handled
        // only as ChatMessageItem.
        this.adapter = adapter as BaseListAdapter<ChatMessageItem>
        chatListView.adapter = adapter
        // The helper owns the header and footer load-more rows, maps a data index to an adapter
        // position through incrementPosition, and sends its load-more callbacks to the presenter.
        chatHelper = LoadMoreScrollListener(chatListView, adapter)
        chatHelper.setListener(presenter)
        presenter.dataSource = dataSource as ChatMessageDataSource<ChatMessageItem>
    }

    fun refreshMessages() {
        // Calls setMessages again with the same list and no append, which diffs identical lists
        // and gives a pending scroll another chance to apply.
        setMessages(this.messages, false)
    }

    private fun applyPendingScroll() {
        (pendingScrollType as? ChatMessageScrollType.ScrollToPosition)?.run {
            val scrollLocalPosition = findMessagePosition(position)
            if (isAnimated) {
                if (scrollLocalPosition >= 0) {
                    when (scrollStyle) {
                        ChatMessageScrollType.ScrollStyle.FROM_LAST -> chatListView.scrollToPosition(
                            min(
                                chatHelper.incrementPosition(scrollLocalPosition) + 5,
                                adapter.itemCount - 2
                            )
                        )
                        ChatMessageScrollType.ScrollStyle.FROM_FIRST -> chatListView.scrollToPosition(
                            max(
                                chatHelper.incrementPosition(scrollLocalPosition) - 5,
                                1
                            )
                        )
                        else -> {
                        }
                    }
                } else if (position == 0L && scrollStyle != ChatMessageScrollType.ScrollStyle.NONE) {
                    // Id 0 is absent from the items, so the list jumps to min(5, itemCount - 2)
                    // before the smooth scroll to the bottom.
                    chatListView.scrollToPosition(min(5, adapter.itemCount - 2))
                }
            }

            // A nonzero id that is not loaded yet keeps the request pending for a later
            // setMessages that may contain it.
            if (scrollLocalPosition >= 0 || position == 0L) {
                scrollToMessage(position, alignment, isAnimated)
                pendingScrollType = ChatMessageScrollType.NoScroll
            }
        }
    }

    private fun findMessagePosition(messageId: Long): Int {
        // A linear scan that returns the index of the first item with this id, or -1 when there is
        // none.
        adapter.items.forEachIndexed { index, item ->
            if (item.chatMessageId == messageId) return index
        }
        return -1
    }

    private fun updateMessages(messages: List<ChatMessageItem>, addToEnd: Boolean) {
        // The adapter gets its new items before the diff is dispatched, so rebinds triggered by
        // the notifications already read the new data.
        adapter.setItems(messages.toMutableList())
        if (this.messages.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            val oldDataClone = this.messages.toMutableList()
            val newDataClone = messages.toMutableList()
            // Both copies get the same fake header and footer entries, so the diff positions line
            // up with adapter positions that include the load-more rows.
            FakeHeaderFooterMessageUtils.addFakeHeaderFooter(addToEnd, oldDataClone, newDataClone)
            val diffResult = DiffUtil.calculateDiff(DiffCallback(oldDataClone, newDataClone), false)
            diffResult.dispatchUpdatesTo(adapter)
        }
        this.messages = messages.toMutableList()
    }

    fun addScrollListener(listener: ScrollStateListener) {
        scrollListeners.add(listener)
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        chatHelper.setHeaderEnabled(enabled)
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        chatHelper.setFooterEnabled(enabled)
    }

    fun setMessages(messages: List<ChatMessageItem>, appendToEnd: Boolean) {
        val newData = messages.toMutableList()
        // onMessagesLoaded fires before the adapter changes and onMoreMessagesLoaded fires after,
        // both with the same copied list.
        presenter.chatListener?.onMessagesLoaded(newData, appendToEnd)
        updateMessages(newData, appendToEnd)
        if (!appendToEnd) {
            applyPendingScroll()
        }

        presenter.chatListener?.onMoreMessagesLoaded(newData, appendToEnd)
        // Posted so the button's visibility is computed from the layout after this update.
        chatListView.post { updateGoToLastMessageBtn() }
    }

    fun addMessages(messages: List<ChatMessageItem>) {
        presenter.prependMessages(messages)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: ChatMessageItem> setOnListRefreshListener(listener: MessageListListener<T>?) {
        presenter.chatListener = listener as MessageListListener<ChatMessageItem>?
    }

    fun setOnLoadMoreMessageListener(listener: LoadMoreListener?) {
        presenter.paginationListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : MessageIdsWindow> setOnSyncMessageListener(listener: SyncListener<T>) {
        // Erasure lets this cast pass whatever T is.
        presenter.syncListener = listener as SyncListener<MessageIdsWindow>
    }

    fun setSyncMessageExecutor(executor: Executor?) {
        presenter.setSyncDispatcher(executor)
    }

    fun syncMessages(type: SyncType, quantity: Int) {
        presenter.enqueueSyncRequest(type, quantity)
    }

    fun setGetMessageExecutor(executor: Executor?) {
        presenter.setMessageDispatcher(executor)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : MessageListPage<*>> setOnFetchLocalMessageListener(listener: ChatResultListener<T>?) {
        presenter.loadListener = listener as ChatResultListener<MessageListPage<*>>?
    }

    fun loadLatestMessages(process: Boolean) {
        presenter.fetchLocalMessage(process)
    }

    fun requestScrollToMessage(
        messageId: Long,
        alignment: ChatMessageScrollType.VerticalAlignment,
        animated: Boolean
    ): Boolean {
        // Returns the presenter's result as is.
        return presenter.scrollToMessage(messageId, alignment, animated)
    }

    fun getChatCursor(): ChatSyncMessageIds = presenter.state

    fun setPendingScrollType(scrollType: ChatMessageScrollType) {
        pendingScrollType = scrollType
    }

    class DiffCallback(
        private val oldList: List<ChatMessageItem>,
        private val newList: List<ChatMessageItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares only chatMessageDiffId. An index out of range yields null on that side, and
            // two nulls count as the same item.
            return oldList.getOrNull(oldItemPosition)?.chatMessageDiffId == newList.getOrNull(newItemPosition)?.chatMessageDiffId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares whole items with equals; a missing old item gives false.
            return oldList.getOrNull(oldItemPosition)?.equals(newList.getOrNull(newItemPosition)) ?: false
        }
    }

    fun releaseHelper() {
        // Resets header and footer state together, unlike the next two methods, which reset one
        // side each.
        chatHelper.reset()
    }

    fun resetHelper() {
        chatHelper.resetHeader()
    }

    fun clearHelper() {
        chatHelper.resetFooter()
    }

    fun scrollToMessage(
        messageId: Long,
        alignment: ChatMessageScrollType.VerticalAlignment = ChatMessageScrollType.VerticalAlignment.Center,
        animated: Boolean
    ) {
        // Id 0 stands for the bottom. When loading newer messages is enabled, the list scrolls to
        // adapter position 0 here and listeners receive 0; otherwise the request goes through
        // presenter.scrollToMessage.
        if (messageId == 0L) {
            if (presenter.isLoadNewerEnabled()) {
                if (animated) {
                    chatListView.post {
                        chatListView.smoothScrollToPosition(0)
                    }
                } else {
                    layoutManager.scrollToPosition(0)
                }

                chatListView.post { updateGoToLastMessageBtn() }
                scrollListeners.forEach {
                    it.onScrollStateChange(0)
                }
            } else {
                presenter.scrollToMessage(0, alignment, animated)
            }
            return
        }

        val targetLocalPosition = findMessagePosition(messageId)
        // Unknown ids return silently, so no listener hears about them.
        if (targetLocalPosition < 0) {
            return
        }

        // Shifts the data index by the load-more row to get the adapter position.
        val viewportPosition = chatHelper.incrementPosition(targetLocalPosition)

        if (animated) {
            chatListView.post {
                val smoothScroller = CenterSmoothScroller(context).apply {
                    targetPosition = viewportPosition
                }
                layoutManager.startSmoothScroll(smoothScroller)
            }
        } else {
            // Uses the parent's height when the parent is a View, so the offset fits the visible
            // container.
            val listHeight = (parent as? View)?.height ?: chatListView.height
            // the layout is reversed, so the offset is measured from the bottom edge
            val offset = when (alignment) {
                // Example with a height of 1000 px: Center gives an offset of 500 and Top gives
                // 1000.
                ChatMessageScrollType.VerticalAlignment.Center -> listHeight / 2
                ChatMessageScrollType.VerticalAlignment.Top -> listHeight
            }
            // Targets the item after the message, capped at the last index; with viewportPosition
            // 10 and itemCount 11, this is min(11, 10) = 10.
            layoutManager.scrollToPositionWithOffset(
                (viewportPosition + 1).coerceAtMost(adapter.itemCount - 1),
                offset
            )
        }
        chatListView.post { updateGoToLastMessageBtn() }

        // Listeners get the target position right away, even while an animated scroll is still
        // posted.
        scrollListeners.forEach {
            it.onScrollStateChange(viewportPosition)
        }
    }

    fun getGoToLastMessageBtn(): ImageView? = goToLastMessageBtn

    fun updateGoToLastMessageBtn() {
        if (goToLastMessageBtnShown) {
            // Visible when the first visible item is past position 1 or newer loading is disabled.
            // At position 0 or 1 with newer loading enabled, the button is hidden.
            val isShown = layoutManager.findFirstVisibleItemPosition() > 1 || !presenter.isLoadNewerEnabled()
            goToLastMessageBtn?.visibility = if (isShown) View.VISIBLE else View.GONE
        } else {
            goToLastMessageBtn?.visibility = View.GONE
        }
    }

    /**
     * Converts dp to px through DisplayUtils for the button's size and margins.
     */
    private fun dp(dp: Int) = DisplayUtils.getInstance().dpToPx(dp.toFloat())

    fun setGoToLastMessageBtnShown(shown: Boolean) {
        goToLastMessageBtnShown = shown
        updateGoToLastMessageBtn()
    }

    fun addGoToLastMessageBtn(
        @DrawableRes iconRes: Int? = null,
        marginStart: Int? = null,
        marginTop: Int? = null,
        marginEnd: Int? = null,
        marginBottom: Int? = null
    ) {
        val button = ImageButton(context) .apply {
            setImageResource(iconRes ?: R.drawable.sp_ic_back_to_bottom)
            visibility = View.GONE
            // A tap jumps to the bottom without animation, going through the id-0 path of
            // scrollToMessage.
            setOnClickListener { scrollToMessage(0, animated = false) }
        }

        val size = dp(36)
        val margin = dp(12)
        // A 36 dp square pinned to the bottom-end corner; any margin left null falls back to 12 dp
        // on its own.
        val lp = LayoutParams(size, size).apply {
            gravity = Gravity.END or Gravity.BOTTOM
            setMargins(
                marginStart ?: margin,
                marginTop ?: margin,
                marginEnd ?: margin,
                marginBottom ?: margin
            )
        }
        addView(button, lp)
        goToLastMessageBtn = button
        // Sets the flag but leaves the button GONE until the next updateGoToLastMessageBtn.
        goToLastMessageBtnShown = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so that updateGoToLastMessageBtn reads item positions after the new size has been
        // laid out.
        post {
            updateGoToLastMessageBtn()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter is torn down on every detach, and this view keeps the same presenter
        // instance.
        presenter.destroy()
    }

    fun canLoadNewer(): Boolean {
        // Reports the helper's header trigger state.
        return chatHelper.isHeaderTriggered
    }

    fun canLoadOlder(): Boolean {
        // Reports the helper's footer trigger state.
        return chatHelper.isFooterTriggered

    }
}
