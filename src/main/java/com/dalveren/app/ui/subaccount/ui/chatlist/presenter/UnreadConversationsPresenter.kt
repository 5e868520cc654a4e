package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem

/**
 * Unread conversations presenter
 *
 * Main Depends on [com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor].
 */
class UnreadConversationsPresenter(
    injector: SAChatListView.ChatListInjector
) : BaseConversationPresenter() {

    private var eventHandler3 = EventHandler.get(this)

    lateinit var getUnreadConversationInteractor: GetSubAccountUnreadConversationsInteractor

    init {
        injector.injectChatListPresenter(this)
    }

    fun showUnreadConversations(conversation: MutableList<ConversationItem>) {
        mView.updateList(conversation)
    }

    override fun onLoadMore(nextPageNum: Int) {
        getUnreadConversationInteractor.loadNextPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler3.unregister()
        getUnreadConversationInteractor.unregisterBus()
    }

    override fun onInit() {
        super.onInit()
        eventHandler3.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler3.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler3.registerUI()
    }

    override fun refreshConversations(page: Int) {
        getUnreadConversationInteractor.resetAndLoad()
    }
}
