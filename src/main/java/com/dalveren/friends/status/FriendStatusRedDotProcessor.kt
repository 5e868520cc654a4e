package com.dalveren.friends.status

import com.dalveren.friends.FriendsModule
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.google.gson.JsonParser

/**
 * Handles the custom data of a friends_event_push: a list of events (or one event), each handed to
 * the interactor of its type. New statuses and interactions refresh the unread counts; an
 * invisible-contact event hides the user from contacts.
 */
object FriendStatusRedDotProcessor {
    private const val TAG = "FriendStatusRedDotProcessor"

    const val EVENT_NEW_STATUS = 1
    const val EVENT_NEW_INTERACTION = 2
    const val EVENT_INVISIBLE_CONTACT = 3

    fun process(customData: String) {
        val events = try {
            val json = JsonParser.parseString(customData)
            val array = if (json.isJsonArray) json.asJsonArray else listOf(json)
            array.mapNotNull { JsonUtil.GSON.fromJson(it, FriendStatusUpdateEvent::class.java) }
        } catch (e: Exception) {
            BizLogger.logException(e, "$TAG parse error")
            return
        }
        events.groupBy { it.type }.forEach { (type, typed) ->
            interactorOf(type)?.invoke(typed)
        }
    }

    private fun interactorOf(type: Int?): FriendStatusNotifyInteractor? = when (type) {
        EVENT_NEW_STATUS -> UnreadCountNotifyInteractor(resetUnreadStatus = true)
        EVENT_NEW_INTERACTION -> UnreadCountNotifyInteractor(resetUnreadStatus = false)
        EVENT_INVISIBLE_CONTACT -> FriendInvisibleContactNotifyInteractor()
        else -> null
    }

    /** Fetches the unread count that the events changed, unless they are older than the last read. */
    private class UnreadCountNotifyInteractor(private val resetUnreadStatus: Boolean) :
        FriendStatusNotifyInteractor {
        override fun invoke(remoteEventStatuses: List<FriendStatusUpdateEvent>) {
            val module = FriendsModule.getInstance() ?: return
            val localTimestamp = if (resetUnreadStatus) {
                module.getFriendsStatusLastUpdatedTimestampPref()
            } else {
                module.getFriendsStatusInteractionLastUpdatedTimestampPref()
            }
            filterByLocalTimestamp(localTimestamp, remoteEventStatuses) {
                module.updateFriendStatusCount(resetUnreadStatus, !resetUnreadStatus)
            }
        }
    }
}
