/*
 * Decides whether the current user's chat is on the broadcast push whitelist, reusing the stored
 * answer for up to a day and otherwise asking the server. checkWhitelist stores the user id and
 * then starts the run. onExecute loads the chat from the store and either publishes its cached
 * flag at once, or calls the API, saves a successful answer with a fresh check time, and then
 * publishes. The chat record is the shared state, since it holds both the flag and the last check
 * time.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.network.http.api.BroadcastApi
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.TimeFormatter

class CheckBroadcastWhitelistInteractor(
    private val dataEventBus: NetworkEventBus,
    private val broadcastApi: BroadcastApi,
    private val pChatStore: PChatStore,
    private val timeUtil: TimeFormatter
) : BaseInteractor(dataEventBus) {

    private var userId: Int = -1

    private fun isOlderThanOneDay(chat: DBChat): Boolean {
        // The value is 86400 units. For example, a last check at 1000 and a current time of 87400
        // differ by exactly 86400, so a refresh happens.
        val WHITELIST_REFRESH_PERIOD: Long = 24 * 60 * 60 // Refresh whitelist after 1 day
        return WHITELIST_REFRESH_PERIOD <= timeUtil.now() - chat.getLastWhitelistCheckTime()
    }

    private fun postWhitelistState(chat: DBChat) {
        dataEventBus.networkBus.broadcastIsPushWhitelist.apply {
            set(chat.isBroadcastWhitelist())
            flush()
        }
    }

    private fun updateChatWhitelist(isWhitelist: Boolean, chat: DBChat) {
        chat.apply {
            setLastWhitelistCheckTime(timeUtil.now())
            setBroadcastWhitelist(isWhitelist)
        }
        pChatStore.saveChat(chat)
    }

    override fun onExecute() {
        try {
            // This throws when the user has no chat. The catch below logs the exception and
            // nothing is published.
            val chat = pChatStore.getChatForUser(userId)!!
            if (!isOlderThanOneDay(chat)) {
                postWhitelistState(chat)
                return
            }

            val request = BroadcastWhitelistRequest(userId)
            val response = broadcastApi.checkBroadcastWhitelist(request).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                updateChatWhitelist(body.data.isWhiteList, chat)
            }
            // This runs even when the request failed or returned isSuccess false, so listeners
            // still get the flag stored earlier.
            postWhitelistState(chat)
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    override fun getName(): String {
        return "CheckBroadCastWhiteListInteractor"
    }

    fun checkWhitelist(userId: Int) {
        this.userId = userId
        run()
    }
}
