/*
 * Applies one change to the chat quick-reply settings per request and syncs the result with the
 * server. Each public method wraps its arguments in a MessageShortcutData with an action code and
 * hands it to execute. doInBackground builds the full new shortcut list from ShortcutStore and
 * sends it, with the enabled flag, through ChatApi. Both are written back to the store only when
 * the server accepts them. The outcome, success or error, is posted on the event bus under the
 * quick-reply result key.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.ShortcutStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.domain.interactor.base.InteractorResult
import com.dalveren.app.domain.interactor.base.toError
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.SetChatQuickReplyRequest
import com.dalveren.app.util.NetworkEventBus

class MessageShortcutInteractor2(
    eventBus: NetworkEventBus,
    private val configStore: SettingConfigStore,
    private val shortcutStore: ShortcutStore,
    private val chatApi: ChatApi
) : BaseSingleResultInteractor<MessageShortcutInteractor2.MessageShortcutData, InteractorResult<com.dalveren.app.domain.interactor.chat.MessageShortcutData>>(
    eventBus
) {
    fun addShortcut(text: String?) {
        execute(MessageShortcutData(ACTION_SHORTCUT_ADD, text = text))
    }

    fun removeShortcut(index: Int) {
        execute(MessageShortcutData(ACTION_SHORTCUT_REMOVE, index = index))
    }

    fun editShortcut(index: Int, text: String?) {
        execute(MessageShortcutData(ACTION_SHORTCUT_EDIT, index = index, text = text))
    }

    fun setQuickReplyEnabled(enabled: Boolean) {
        execute(MessageShortcutData(ACTION_ENABLE_QUICK_REPLY, enabled = enabled))
    }

    /**
     * Every action resends the whole list and the flag. Toggling keeps the current list, while
     * list edits keep the stored enabled flag. The list is changed here, outside the try in
     * updateShortcuts, so an index out of range for removeAt or set throws from this method
     * instead of becoming an Error result. A null text is stored as an empty string.
     */
    override fun doInBackground(data: MessageShortcutData): InteractorResult<com.dalveren.app.domain.interactor.chat.MessageShortcutData> {
        return when (data.action) {
            ACTION_ENABLE_QUICK_REPLY -> updateShortcuts(
                data.enabled, shortcutStore.messageShortcuts
            )
            ACTION_SHORTCUT_ADD -> updateShortcuts(
                shortcutStore.isQuickReplyEnabled(),
                shortcutStore.messageShortcuts.apply { add(data.text.orEmpty()) }
            )
            ACTION_SHORTCUT_REMOVE -> updateShortcuts(
                shortcutStore.isQuickReplyEnabled(),
                shortcutStore.messageShortcuts.apply { removeAt(data.index) }
            )
            ACTION_SHORTCUT_EDIT -> updateShortcuts(
                shortcutStore.isQuickReplyEnabled(),
                shortcutStore.messageShortcuts.apply { set(data.index, data.text.orEmpty()) }
            )
            else -> throw IllegalArgumentException("Invalid action " + data.action)
        }
    }

    override fun onResult(result: InteractorResult<com.dalveren.app.domain.interactor.chat.MessageShortcutData>) {
        eventBus.post(
            "SET_CHAT_QUICKREPLY_RESULT",
            com.ixtefen.android.appkit.eventbus.EventBusEvent(result)
        )
    }

    private fun updateShortcuts(
        enabled: Boolean,
        list: MutableList<String>
    ): InteractorResult<com.dalveren.app.domain.interactor.chat.MessageShortcutData> {
        return try {
            val response =
                chatApi.setChatQuickReply(
                    SetChatQuickReplyRequest(messageShortcuts = list, enabled = enabled)
                ).execute()
            // Both the HTTP status and the body's own success flag must hold; otherwise the
            // response is turned into an error result and the store is left untouched.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                shortcutStore.setQuickReplyEnabled(enabled)
                shortcutStore.setMessageShortcuts(list)
                // The returned data carries the enabled flag and the list passed through
                // processShortcuts with the configured chat shortcut count.
                InteractorResult.Success(
                    com.dalveren.app.domain.interactor.chat.MessageShortcutData(
                        enabled,
                        shortcutStore.processShortcuts(
                            list,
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

    companion object {
        const val ACTION_ENABLE_QUICK_REPLY = 3

        const val ACTION_SHORTCUT_ADD = 4

        const val ACTION_SHORTCUT_EDIT = 1

        const val ACTION_SHORTCUT_REMOVE = 2

        const val KEY_SET = "SET_CHAT_QUICKREPLY_RESULT"
    }

    /**
     * The action code picks the branch in doInBackground. The enabled, index and text fields are
     * read only by the actions that use them, so their defaults are ignored elsewhere.
     */
    class MessageShortcutData(
        val action: Int,
        val enabled: Boolean = false,
        val index: Int = 0,
        val text: String? = null
    ) : BaseSingleResultInteractor.SingleRequest("MessageShortcutInteractor$action", "use_case", 0, false)
}
