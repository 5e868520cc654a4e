/*
 * Entry point for friend-status notifications from two sources: react events on the SDK event bus
 * and raw in-app push JSON. React events all go through handleReactNotification, which picks a
 * processor by the payload's notifyType. In-app pushes are parsed into FriendInAppNotificationData
 * and forwarded to FriendStatusRedDotProcessor. setupReactNotificationEvent must run before any
 * react events arrive here.
 */
package com.dalveren.friends.status

import com.dalveren.friends.FriendsModule
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.DataEvent
import com.dalveren.sdk.event.Event2
import com.dalveren.sdk.event.EventListener2
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sz.bizcommon.logger.BizLogger

object FriendNotifyManager {
    const val TAG = "FriendNotifyManager"

    object InAppEvent {
        const val FRIENDS_EVENT_PUSH = "friends_event_push"
    }

    object ReactEvent {
        const val NOTIFY_DID_UPDATE_FRIEND_STATUS = "notifyDidUpdateFriendStatus"
        const val NOTIFY_DID_READ_FRIEND_INTERACTION = "notifyDidReadFriendInteraction"
    }

    /**
     * Each observer is removed before it is added again, so setup can be called more than once
     * with the same two observer instances.
     */
    fun setupReactNotificationEvent() {
        ShopeeSdk.getEventBus()
            .removeListener(ReactEvent.NOTIFY_DID_UPDATE_FRIEND_STATUS, notifyDidUpdateFriendStatusObserver)
        ShopeeSdk.getEventBus()
            .removeListener(ReactEvent.NOTIFY_DID_READ_FRIEND_INTERACTION, notifyDidReadFriendInteractionObserver)
        ShopeeSdk.getEventBus()
            .addListener(ReactEvent.NOTIFY_DID_UPDATE_FRIEND_STATUS, notifyDidUpdateFriendStatusObserver)
        ShopeeSdk.getEventBus()
            .addListener(ReactEvent.NOTIFY_DID_READ_FRIEND_INTERACTION, notifyDidReadFriendInteractionObserver)
    }

    /**
     * Both observers forward to the same handler, which dispatches on notifyType inside the
     * payload rather than on which bus event fired.
     */
    private val notifyDidUpdateFriendStatusObserver = object : EventListener2 {
        override fun onEvent(event: Event2?) {
            handleReactNotification(event)
        }
    }

    private val notifyDidReadFriendInteractionObserver = object : EventListener2 {
        override fun onEvent(event: Event2?) {
            handleReactNotification(event)
        }
    }

    /**
     * Handles the react notifications received on the event bus.
     */
    fun handleReactNotification(event: Event2?) {
        // Events that are not DataEvents, or that carry null data, are dropped silently.
        val data = (event as? DataEvent)?.data ?: return
        // Any failure inside, such as a missing or non-string notifyType, is swallowed and the
        // event is ignored; unknown types fall through both branches.
        runCatching {
            val type = data.get("notifyType").asString
            if (type == ReactEvent.NOTIFY_DID_UPDATE_FRIEND_STATUS) {
                BizLogger.e(TAG, "receive react notify: $type  and paras:${data.toString()}")
                // If the module instance is null the seen flag is skipped, but the processor below
                // still runs.
                FriendsModule.getInstance()?.setStatusChatTabSeenPref(true)
                ReactChatStatusTabUpdateProcessor.INSTANCE.process(data)
            } else if (type == ReactEvent.NOTIFY_DID_READ_FRIEND_INTERACTION) {
                // user read friend interactions
                BizLogger.e(TAG, "receive react notify: $type and paras:${data.toString()}")
                ReactFriendsStatusInteractionProcessor.INSTANCE.process(data)
            }
        }
    }

    /**
     * Only friends_event_push pushes with noticode 1219 are forwarded to the red dot processor.
     */
    fun handleInAppNotification(rawData: String) {
        val notificationData = JsonUtil.fromJson(rawData, FriendInAppNotificationData::class.java)
        BizLogger.e("RedDotHandler", "get push and raw data is:${rawData}")
        // A null parse result fails the safe-call check; for example, noticode 1219 with task_name
        // friends_event_push passes, and any other pair is ignored.
        if (notificationData?.noticode == 1219 && notificationData.taskName == InAppEvent.FRIENDS_EVENT_PUSH) {
            // A matching push without custom_data is dropped.
            notificationData.customData?.let {
                FriendStatusRedDotProcessor.process(it)
            }
        }
    }
}
