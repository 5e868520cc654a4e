/*
 * Implements UbtTracker: track packs its arguments into a UbtEventBuilder and, once the tracker is
 * initialized, wraps it in a UbtEvent for EventLogger, while setCommonData defers the bundle
 * update to the tracker's data executor through SetBundleTask.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.RunnableWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.ubt.model.UbtEvent
import com.dalveren.ubt.model.UbtEventBuilder

class UbtTrackerImpl : UbtTracker {

    private fun buildModel(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        data: Map<String, Any>?,
    ): UbtEventBuilder =

        UbtEventBuilder().also {
            it.operation = operation
            it.pageType = pageType
            it.pageSection = pageSection
            it.targetType = targetType
            // data may be null and is passed through as is.
            it.data = data
        }

    private fun logModel(model: UbtEventBuilder) {
        // Events tracked before initialization are dropped, not queued.
        if (!ShopeeTracker.isInitialized()) {
            return
        }

        val event = UbtEvent(model)
        EventLogger.logUserBehaviorModel(event)
    }

    override fun track(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        data: Map<String, Any>?,
    ) {
        val model = buildModel(operation, pageType, pageSection, targetType, data)
        logModel(model)
    }

    override fun setCommonData(bundle: Bundle) {
        // 使用 ExecutorsManager.dataService 执行自定义任务
        val task = SetBundleTask(bundle)
        // Runs asynchronously, so setCommonData returns before UbtEventMerger holds the new
        // bundle, and events logged in between may still see the old one.
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap(task))
    }
}
