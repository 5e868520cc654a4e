package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem

/**
 * Conversation list presenter
 *
 * Main Depends on [com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor].
 */
class AllConversationsPresenter(
    injector: SAChatListView.ChatListInjector
) : BaseConversationPresenter() {

    private var eventHandler2 = EventHandler.get(this)

    lateinit var getConversationInteractor: GetSubAccountConversationsInteractor
    lateinit var syncLatestConversationInteractor: ResetConversationsInteractor

    init {
        injector.injectLegacyPresenter(this)
    }

    fun onIgnoredConversations(ignore: List<ConversationBase>) {
        mView.updateScrollFlag()
    }

    fun showConversations(conversation: MutableList<ConversationItem>) {
        mView.updateList(conversation)
    }

    fun onSubAccountEventIgnored(ignore: SAChatArriveWithDataResult) {
        mView.updateScrollFlag()
    }

    override fun onLoadMore(nextPageNum: Int) {
        getConversationInteractor.loadMoreConversations()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler2.unregister()
        getConversationInteractor.unregisterBus()
    }

    override fun onInit() {
        super.onInit()
        eventHandler2.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler2.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler2.registerUI()
    }

    override fun refreshConversations(page: Int) {
        syncLatestConversationInteractor.requestReset()
        // get also
        getConversationInteractor.fetchConversations()
    }
}
