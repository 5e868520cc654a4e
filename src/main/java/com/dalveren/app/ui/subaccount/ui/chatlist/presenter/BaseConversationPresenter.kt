package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import android.widget.Toast
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.domain.interactor.ClearConversationRequest2
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadData
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadData
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView
import com.dalveren.co.R

/**
 * Chat list base presenter
 */
abstract class BaseConversationPresenter:BasePresenter2<SAChatListView>(), LoadMoreScrollListener.LoadMoreListener{

    private var eventHandler = EventHandler.get(this)

    lateinit var markAsReadInteractor: MarkConversationAsReadInteractor
    lateinit var clearConversationInteractor: SendChatMessageInteractor
    lateinit var markAsUnreadInteractor: MarkConversationAsUnReadInteractor

    abstract fun refreshConversations(page: Int)

    fun showResultError(result: ResultCode) {
        view.hideProgress()
        if (result.code == LimitConfig.instance.code) {
            Toast.makeText(view.context, R.string.sp_network_error, Toast.LENGTH_SHORT).show()
        } else if (!result.isSuccess) {
            Toast.makeText(view.context, R.string.sp_system_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }

    /**
     * The restarted screen posts its own class name; the running list is the generated
     * SAChatListActivity_.
     */
    fun onActivityNavigated(activityName: String) {
        if (activityName == SAChatListActivity_::class.simpleName) {
            view.reportVisibleConversations()
        }
    }

    fun clearConversation(
        oppUserId:Long,
        toUserId:Long,
        bizId: Int,
        convExtId: String
    ) {
        // show loading
        view.showProgress()
        clearConversationInteractor.execute(
            ClearConversationRequest2(
                oppUserId.toString(),
                toUserId.toString(),
                bizId,
                convExtId,
            )
        )
    }

    fun markConversationAsUnread(
        conversationId:Long,
        bizId: Int,
        convExtId: String
    ) {
        markAsUnreadInteractor.execute(MarkConversationAsUnReadData(
            conversationId.toString(),
            bizId, convExtId
        ))
    }

    fun markConversationAsRead(
        conversationId:Long,
        msgId:Long,
        bizId: Int,
        convExtId: String
    ) {
        markAsReadInteractor.execute(
            MarkConversationAsReadData(
                conversationId.toString(),
                msgId.toString(),
                bizId, convExtId
            )
        )
    }
}
