package com.dalveren.app.tracking

import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.impl.PerformanceReporter
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.monitor.network.model.PerformanceData

/**
 * The app-wide tracker of user actions: views and clicks of action-box (notification) items, and
 * named actions with their data (pushes opened, settings changed), sent as v3 events.
 */
open class ActionTracker {

    private val pendingViews = ArrayList<JsonObject>()

    /** An action-box item was shown: kept until the next flush, which sends the views together. */
    fun trackActionView(actionId: Long) {
        val data = JsonObject().apply { addProperty("action_id", actionId) }
        synchronized(pendingViews) { pendingViews.add(data) }
    }

    /** Sends the item views kept since the last flush as one impression (the app went to the background). */
    fun flush() {
        val views = synchronized(pendingViews) { ArrayList(pendingViews).also { pendingViews.clear() } }
        if (views.isNotEmpty()) {
            send(Info.impression(builder("action_item"), views))
        }
    }

    /** An action-box item was opened; groupIndex is its place in its group. */
    fun trackActionClick(actionId: Long, actionType: Int, actionCategory: Int, isUnread: Boolean, groupIndex: Int) {
        val data = JsonObject().apply {
            addProperty("action_id", actionId)
            addProperty("action_type", actionType)
            addProperty("action_category", actionCategory)
            addProperty("is_unread", isUnread)
            addProperty("location", groupIndex)
        }
        send(Info.click(builder("action_item"), data))
    }

    /** A named action with its data. */
    @JvmOverloads
    fun trackAction(actionName: String, data: JsonObject? = null) {
        send(Info.action(actionName, Info.InfoBuilder.builder().withPageType(PAGE_TYPE), data))
    }

    /** Performance and error data (app performance monitoring), reported as the BI tracker reports it. */
    fun track(data: PerformanceData) {
        PerformanceReporter.report(data)
    }

    private fun builder(targetType: String) =
        Info.InfoBuilder.builder().withPageType(PAGE_TYPE).withTargetType(targetType)

    private fun send(info: Info) = UserActionV3.create(TrackingEvent(info)).log()

    companion object {
        const val PAGE_TYPE = "action_box"
    }
}
