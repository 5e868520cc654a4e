/*
 * Shows a read-only list of chat history messages in a RecyclerView. Injection first fills the
 * lateinit fields. setupChatList then binds the presenter, sets up the list's layout, filters and
 * adapter, passes bizId and the message ids to the presenter, and forces a load. The presenter
 * later calls updateMessages, which diffs the new list against the one shown last.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.ui.base.BaseListAdapter
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.chat2.ChatAdapterFactory
import com.dalveren.app.ui.chat2.ChatFilterState
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ChatHistoryView(
    context: Context,
    val bizId: Int,
    val historyMessageIds: List<Long>
) : FrameLayout(context) {

    lateinit var scope: PresenterScope
    lateinit var presenter: ChatHistoryPresenter
    lateinit var chatItemConfig: ChatFilterState
    lateinit var adapter: BaseListAdapter<ChatMessage>
    lateinit var layoutManager: ChatLayoutManager
    private var messages = listOf<ChatMessage>()
    // lazily created cache of looked-up child views
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Injection needs the context to implement Provider2 and its get2() result to be a ChatView.
     * Any other context throws ClassCastException during construction.
     */
    init {
        ((context as Provider2<*>).get2() as ChatView)
            .inject(this)
    }

    /**
     * Depends on the injected fields, so it must run after construction. The reversed layout,
     * stacked from the end, puts the first list item at the bottom.
     */
    fun setupChatList() {
        scope.bind(presenter)
        presenter.attach(this)
        layoutManager = ChatLayoutManager(context).also {
            it.reverseLayout = true
            it.stackFromEnd = true
        }
        (findCachedViewById(R.id.chat_list) as RecyclerView).layoutManager = layoutManager
        chatItemConfig.isSortRecent = false
        chatItemConfig.filterIds.addAll(
            setOf(10, 18)
        )
        adapter = ChatAdapterFactory.ChatAdapter(ToBuyerRenderRegistry())
        (findCachedViewById(R.id.chat_list) as RecyclerView).adapter = adapter
        DateHeaderInjector.attachDecoration(findCachedViewById(R.id.chat_list) as RecyclerView)
        (findCachedViewById(R.id.chat_list) as RecyclerView).addItemDecoration(ChatMessageItemDecoration())
        ((findCachedViewById(R.id.chat_list) as RecyclerView).itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false
        presenter.setHistoryArgs(bizId, historyMessageIds)
        presenter.forceRefreshHistory()
    }

    fun updateMessages(messages: List<ChatMessage>) {
        // Copies are taken so the diff compares the list shown before with the new one, even if
        // the caller later changes its own list. detectMoves is false, so reordered items show as
        // removals and insertions.
        val oldList = ArrayList(this.messages)
        val newList = ArrayList(messages)
        adapter.setItems(ArrayList(messages))
        DiffUtil.calculateDiff(ChatAdapterFactory.MessageDiffCallback(oldList, newList), false)
            .dispatchUpdatesTo(adapter)
        this.messages = ArrayList(messages)
    }

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing view is stored as null, which fails this check again, so a miss is looked up
        // on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
