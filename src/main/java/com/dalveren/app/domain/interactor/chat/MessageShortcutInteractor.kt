package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.ShortcutStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.domain.interactor.base.InteractorResult
import com.dalveren.app.domain.interactor.base.toError
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetChatQuickReplyRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * Loads the seller's message shortcuts from the server for the shortcut screen. The server's list
 * and flag are saved, and the result (as [MessageShortcutInteractor2] gives it) is posted as
 * GET_MESSAGE_SHORTCUTS; a failed load leaves the store as it was.
 */
class MessageShortcutInteractor(
    eventBus: NetworkEventBus,
    private val configStore: SettingConfigStore,
    private val shortcutStore: ShortcutStore,
    private val chatApi: ChatApi
) : BaseSingleResultInteractor<MessageShortcutInteractor.FetchRequest, InteractorResult<MessageShortcutData>>(
    eventBus
) {
    fun fetchMessageShortcuts() {
        execute(FetchRequest())
    }

    override fun doInBackground(data: FetchRequest): InteractorResult<MessageShortcutData> {
        return try {
            val response = chatApi.getChatQuickReply(GetChatQuickReplyRequest()).execute()
            val body = response.body()
            if (response.isSuccessful && body?.isSuccess() == true) {
                body.data?.let {
                    shortcutStore.setQuickReplyEnabled(it.enabled)
                    shortcutStore.setMessageShortcuts(it.messageShortcuts)
                }
                InteractorResult.Success(
                    MessageShortcutData(
                        shortcutStore.isQuickReplyEnabled(),
                        shortcutStore.processShortcuts(
                            shortcutStore.messageShortcuts,
                            configStore.chatShortcutCount()
                        )
                    )
                )
            } else {
                response.toError()
            }
        } catch (error: Exception) {
            InteractorResult.Error(error)
        }
    }

    override fun onResult(result: InteractorResult<MessageShortcutData>) {
        eventBus.post(KEY_GET, EventBusEvent(result))
    }

    companion object {
        const val KEY_GET = "GET_MESSAGE_SHORTCUTS"
    }

    class FetchRequest : BaseSingleResultInteractor.SingleRequest("MessageShortcutInteractor", "use_case", 0, false)
}
