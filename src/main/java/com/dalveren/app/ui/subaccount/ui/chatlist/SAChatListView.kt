package com.dalveren.app.ui.subaccount.ui.chatlist

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.LoginPromptView
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.AllConversationsPresenter
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.BaseConversationPresenter
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationsPresenter
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatIdentity
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatIdentity
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * One page of the agent's conversation list ([PAGE_ALL] or [PAGE_UNREAD]): the conversations, the
 * empty state and the log-in prompt. The generated subclass (SAChatListRecyclerView) inflates
 * sa_chat_list_view, binds the views and calls [setupViews]. The hosting activity is a
 * [Provider2] of the chat component, which injects this view and the page's presenter.
 */
open class SAChatListView(context: Context, private val page: Int) : FrameLayout(context),
    OrderListAdapter.ItemClickListener<ConversationItem> {

    /** Hands a page's presenter its interactors. */
    interface ChatListInjector {
        fun injectLegacyPresenter(presenter: AllConversationsPresenter)

        fun injectChatListPresenter(presenter: UnreadConversationsPresenter)
    }

    /** What the chat component does for this view. */
    interface Component : ChatListInjector {
        fun inject(view: SAChatListView)
    }

    lateinit var mListView: RecyclerView
    lateinit var emptyView: View
    lateinit var askLogin: LoginPromptView
    lateinit var emptyViewLabel: TextView

    lateinit var featureToggleManager: FeatureToggleManager
    lateinit var mActivity: Activity
    lateinit var mLoginManger: LoginSessionManager
    lateinit var mNavigator: Navigator
    lateinit var mProgress: LoadingOverlay
    lateinit var mScope: PresenterScope

    private val presenter: BaseConversationPresenter
    private val adapter = ConversationAdapter()
    private var scrollToTopPending = false
    private var conversations: List<ConversationItem> = emptyList()

    init {
        val component = (context as Provider2<*>).get() as Component
        component.inject(this)
        presenter = if (page == PAGE_UNREAD) {
            UnreadConversationsPresenter(component)
        } else {
            AllConversationsPresenter(component)
        }
    }

    /** Runs once the child views are bound. */
    fun setupViews() {
        mScope.register(presenter)
        presenter.attach(this)

        mListView.layoutManager = LinearLayoutManager(context)
        adapter.setItemClickListener(this)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateEmptyView()
        })
        LoadMoreScrollListener(mListView, adapter).setLoadMoreListener(presenter)
        mListView.adapter = adapter

        askLogin.setContent(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat)
        emptyViewLabel.setText(if (page == PAGE_UNREAD) R.string.sp_no_unread_chat else R.string.sp_no_chat_history)
        updateEmptyView()
        presenter.refreshConversations(page)
    }

    /** Without an account the log-in prompt takes the empty state's place. */
    private fun updateEmptyView() {
        val empty = adapter.isContentEmpty
        val loggedIn = mLoginManger.hasAccountType()
        emptyView.visibility = if (empty && loggedIn) View.VISIBLE else View.GONE
        askLogin.visibility = if (empty && !loggedIn) View.VISIBLE else View.GONE
        mListView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    fun updateList(conversations: MutableList<ConversationItem>) {
        this.conversations = conversations
        adapter.setItems(conversations)
        adapter.notifyDataSetChanged()
        // A pending scroll request is used once, after the new rows are in.
        if (scrollToTopPending) {
            scrollToTopPending = false
            (mListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Conversations came in that the list does not show yet: when the first rows are in sight, the
     * next update scrolls back to the top so that they are seen.
     */
    fun updateScrollFlag() {
        val pos = (mListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (pos in 1..3) {
            scrollToTopPending = true
        }
    }

    /** Tracks a view of every conversation row now on screen, under the agent's shop. */
    fun reportVisibleConversations() {
        val layoutManager = mListView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        // The loading footer can be in sight too: only conversation rows count.
        val last = minOf(layoutManager.findLastVisibleItemPosition(), conversations.size - 1)
        if (first < 0) return
        val shopId = (mActivity as? BaseActivity3)?.userInfo?.shopId ?: 0
        for (position in first..last) {
            val item = conversations[position]
            SubaccountChatTracker.trackConversationView(item.conversationId.toString(), item.chatType, shopId)
        }
    }

    fun showProgress() = mProgress.show()

    fun hideProgress() = mProgress.hide()

    /** A buyer's conversation opens the room with the buyer, any other the room with the agent. */
    override fun onItemClick(view: View, item: ConversationItem, position: Int) {
        if (item.chatType == BIZ_AGENT) {
            SAToAgentChatActivity_.intent(context)
                .setChatIdentity(SAToAgentChatIdentity.ConversationId(item.conversationId))
                .start()
        } else {
            SAToBuyerChatActivity_.builder(context)
                .setChatIdentity(SAToBuyerChatIdentity.ConversationId(item.conversationId))
                .start()
        }
    }

    /** A long press opens the conversation as a tap does. */
    override fun onItemLongClick(view: View, item: ConversationItem) {
        onItemClick(view, item, 0)
    }

    private class ConversationAdapter : OrderListAdapter<ConversationItem>() {
        override fun createItemView(parent: ViewGroup): View = SAChatListItemView_.build(parent.context, true)
    }

    companion object {
        const val PAGE_ALL = 0
        const val PAGE_UNREAD = 1

        /** Business id of a conversation between agents; buyers' conversations have another. */
        private const val BIZ_AGENT = 3
    }
}
