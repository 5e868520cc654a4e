/*
 * Filters tracked events and hands them to CacheManager and EventDispatch. The async methods post
 * work to ExecutorsManager.dataService through RunnableWrapper, while the sync variants run on the
 * caller's thread. Each path looks up EventTypeStrategyManager.dic by a numeric event type and
 * drops the event unless that strategy is enabled. It also drops the event once its UTF-8 size
 * reaches 25600 bytes. Otherwise the JSON is cached under its type before dispatch is triggered
 * for that type, and type 2 actions are reshaped by V3Formatter and re-enter through the type 6
 * path.
 */
package com.dalveren.shopeetracker.eventhandler

import android.text.TextUtils
import com.dalveren.monitor.network.model.PerformanceAction
import com.dalveren.realtime.TrackingEvent2
import com.dalveren.shopeetracker.interfaces.RunnableWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.UbtEvent

object EventLogger {

    private const val TAG = "EventLogger"

    /**
     * Returns at once, because filtering and caching happen later on the data service thread, so
     * the caller never learns whether the action was dropped.
     */
    fun logAction(userAction: UserAction) {
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap(Runnable {
            logActionInternal(userAction)
        }))
    }

    /**
     * Runs the same checks on the calling thread, but a v3 action is still re-posted
     * asynchronously through logUserBehaviorModel.
     */
    fun syncLogAction(userAction: UserAction) {
        logActionInternal(userAction)
    }

    fun syncLogAction(userActions: List<PerformanceAction>) {
        logActionInternal(userActions)
    }

    fun logUserBehaviorModel(model: UbtEvent) {
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap(Runnable {
            logUserBehaviorModelInternal(model)
        }))

    }

    /**
     * The event is serialized with GsonUtils before the size check, so the limit applies to the
     * serialized JSON.
     */
    internal fun logUserBehaviorModelInternal(model: UbtEvent) {
        // 6: user behavior events; nothing is logged without an enabled strategy
        val eventTypeStrategy: EventTypeStrategy? = EventTypeStrategyManager.dic[6]
        if (eventTypeStrategy?.enable != true) {
            return
        }
        GsonUtils.toJson(model, false).apply {
            // 25600 bytes is the size limit of a single event
            if (EventUtils.isOverSize(this, 25600)) {
                Logger.warn("filter oversize UserBehaviorModel${toByteArray().size}")
                return
            }
            CacheManager.add(6, this)
            EventDispatch.dispatchStrategy(6)
            // Only type 6 events also go to read validation, which receives the original model
            // rather than its JSON.
            EventDispatch.dispatchReadValidate(model)
        }
    }

    fun logRealtimeUserBehaviorModel(model: TrackingEvent2) {
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap(Runnable {
            logRealtimeUserBehaviorModelInternal(model)
        }))
    }

    internal fun logRealtimeUserBehaviorModelInternal(model: TrackingEvent2) {
        // 7: realtime user behavior events; nothing is logged without an enabled strategy
        val eventTypeStrategy: EventTypeStrategy? = EventTypeStrategyManager.dic[7]
        if (eventTypeStrategy?.enable != true) {
            return
        }
        GsonUtils.toJson(model, false).apply {
            if (EventUtils.isOverSize(this, 25600)) {
                Logger.warn("filter oversize UserBehaviorModel${toByteArray().size}")
                return
            }
            CacheManager.add(7, this)
            EventDispatch.dispatchStrategy(7)
        }
    }

    private fun logActionInternal(action: UserAction) {
        if (TextUtils.isEmpty(action.actionData)) {
            Logger.debug(TAG, "userAction or action data null,will not log action")
            return
        }
        // Type 2 actions skip the strategy lookup here. Their payload must carry type "v3" or the
        // action is silently dropped, and the converted event is then gated by the type 6 strategy
        // and size limit.
        if (EventUtils.isV3Event(action)) {
            val json = GsonUtils.fromString(action.actionData)
            val type = json.get("type")?.asString
            if (type != "v3") {
                return
            }
            logUserBehaviorModel(V3Formatter.handle(json))
            return
        }
        val eventTypeStrategy: EventTypeStrategy? = EventTypeStrategyManager.dic[action.type]
        if (eventTypeStrategy?.enable != true) {
            return
        }
        // Only actionData is measured, and because the check uses >=, a payload of exactly 25600
        // bytes is already rejected.
        if (EventUtils.isOverSize(action, 25600)) {
            Logger.warn("filter oversize userAction${action.actionData.toByteArray().size}")
            return
        }
        CacheManager.add(action.type, action.actionData)
        EventDispatch.dispatchStrategy(action.type)
    }

    private fun logActionInternal(userActions: List<PerformanceAction>) {
        if (userActions.isEmpty()) {
            Logger.debug(TAG, "userActions is empty log action")
            return
        }
        //目前只有 performance 会走这条分支
        val eventTypeStrategy: EventTypeStrategy? = EventTypeStrategyManager.dic[3]
        if (eventTypeStrategy?.enable != true) {
            return
        }
        // One oversize action drops the whole batch: with three actions where one is 30000 bytes,
        // takeIf yields null and nothing is cached.
        val datas = userActions
                .takeIf {
                    !userActions.any {
                        EventUtils.isOverSize(it, 25600)
                    }
                }
                ?.map {
                    it.actionData
                }
                ?: return
        CacheManager.batchAdd(3, datas)
        // Dispatch receives only the number of entries added, not the data itself.
        EventDispatch.dispatchBatchPerformance(datas.size)
    }
}
