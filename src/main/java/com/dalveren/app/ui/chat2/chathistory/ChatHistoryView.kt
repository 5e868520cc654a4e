/*
 * Shows a chat history list. The constructor injects the view from the hosting context's
 * ChatComponent. Once the layout is inflated, setupView binds and attaches the presenter,
 * configures the RecyclerView, hands the ids to the presenter and starts the first load. The
 * presenter later calls showMessages, which diffs the new list against the previous one so only
 * changed rows are redrawn.
 */
package com.dalveren.app.ui.chat2.chathistory

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.ui.base.BaseListAdapter
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatAdapterFactory
import com.dalveren.app.ui.chat2.ChatFilterState
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatMessageViewFactory
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@SuppressLint("ViewConstructor")
@EViewGroup(R.layout.chat_history_layout_v2)
open class ChatHistoryView(
    context: Context,
    val historyMessageIds: List<Long>,
    val toUserId: Int
) : FrameLayout(context) {

    @Inject
    lateinit var scope: PresenterScope
    @Inject
    lateinit var presenter: ChatHistoryPresenter
    @Inject
    lateinit var chatItemConfig: ChatFilterState

    lateinit var adapter: BaseListAdapter<ChatMessage>
    lateinit var layoutManager: ChatLayoutManager

    private var currentMessages: List<ChatMessage> = emptyList()

    init {
        (context as Provider2<ChatComponent>).get2().inject(this)
    }

    @AfterViews
    fun setupView() {
        scope.bind(presenter)
        presenter.attach(this)
        // reverseLayout puts item 0 at the bottom, so the list grows upward from the bottom edge.
        layoutManager = ChatLayoutManager(context).apply {
            reverseLayout = true
            stackFromEnd = true
        }

        requireViewById<RecyclerView>(R.id.chatList).apply {
            layoutManager = this@ChatHistoryView.layoutManager
        }
        chatItemConfig.setSortRecent(false)
        chatItemConfig.getFilterIds().addAll(setOf(10, 18))
        adapter = ChatAdapterFactory.ChatAdapter(ChatMessageViewFactory())
        requireViewById<RecyclerView>(R.id.chatList).adapter = adapter

        requireViewById<RecyclerView>(R.id.chatList).apply {
            DateHeaderInjector.attachDecoration(this)
        }

        requireViewById<RecyclerView>(R.id.chatList).apply {
            addItemDecoration(ChatMessageItemDecoration())
        }

        requireViewById<RecyclerView>(R.id.chatList).apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }
        }
        // These calls run last because the adapter must exist before results arrive, and
        // showMessages uses the lateinit adapter.
        presenter.setHistoryData(historyMessageIds, toUserId)
        presenter.loadInitialHistory()
    }

    fun showMessages(messages: List<ChatMessage>) {
        // Both lists are copied so the diff and currentMessages stay fixed even if the caller
        // later changes its list. Moves are not detected, so a reordered message shows up as a
        // removal plus an insertion. Example: old [a, b] and new [a, b, c] dispatch one insertion
        // at index 2.
        val oldList = ArrayList(currentMessages)
        val newList = ArrayList(messages)
        adapter.setData(ArrayList(messages))
        val diff = DiffUtil.calculateDiff(ChatAdapterFactory.MessageDiffCallback(oldList, newList), false)
        diff.dispatchUpdatesTo(adapter)
        currentMessages = ArrayList(messages)
    }


}
