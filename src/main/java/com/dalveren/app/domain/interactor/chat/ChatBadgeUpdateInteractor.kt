/*
 * Publishes the current total chat badge count to the notification tracker, the chat badge channel
 * and a web app event on a background run. Only `updateBadge` starts that run, and it does so only
 * for logged-in users. The badge count is read fresh each time, so repeated calls always publish
 * the latest total.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountHelper
import com.dalveren.app.tracking.NotiTracker
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.web.WebRegister

class ChatBadgeUpdateInteractor(
    private val chatBadgeCountInfoHelper: ChatBadgeCountHelper,
    private val userInfo: UserInfo,
    eventBus: NetworkEventBus
) : BaseSingleResultInteractor<ChatBadgeUpdateInteractor.Params2, Unit>(
    eventBus
) {

    override fun doInBackground(data: Params2) {
        handleUpdate(data)
    }

    override fun onResult(result: Unit) {

    }

    fun updateBadge() {
        if (!userInfo.isLoggedIn) {
            return
        }

        execute(Params2())
    }

    protected fun handleUpdate(data: Params2) {
        val totalCount = chatBadgeCountInfoHelper.chatBadgeCountInfo.totalCount
        NotiTracker.setHasDigitalNoti(totalCount)
        with(eventBus.networkBus.chatBadgeCount) {
            send(totalCount)
            // Subscribers are cleared right after the send, so a listener must subscribe again to
            // hear the next update.
            unsubscribeAll()
        }
        WebRegister.notifyRNAppEvent("didReceiveFriendStatusUpdate", "")

    }

    class Params2 : SingleRequest("ChatBadgeUpdateInteractor", "ChatBadgeUpdateInteractor", 500, true)
}
