/*
 * Wraps an existing TrackingV3Tracker and forwards its logging calls only when the enabled flag
 * given at construction is true, so one switch silences a whole tracker. The superclass is built
 * from the wrapped tracker's trackingContext and trackingSource, so this object can stand wherever
 * a TrackingV3Tracker is expected. Each overridden call goes to the wrapped instance rather than
 * to super. When disabled, calls return without effect and nothing is queued or recorded.
 */
package com.dalveren.app.tracking.trackingv3

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * enabled is a val, so it cannot change after construction. A different setting needs a new
 * wrapper.
 */
class FilteredBiTracker(biTrackerV3: TrackingV3Tracker, private val enabled: Boolean) :
    TrackingV3Tracker(
        biTrackerV3.trackingContext,
        biTrackerV3.trackingSource
    ) {
    /**
     * Holds the wrapped tracker. Members not overridden in this class run the superclass versions
     * instead, without the enabled check.
     */
    private val delegate = biTrackerV3

    override fun logAction(actionName: String, targetData: JsonObject) {
        if (enabled) {
            delegate.logAction(actionName, targetData)
        }
    }

    override fun logBuiltAction(
        actionName: String,
        builder: Info.InfoBuilder,
        targetData: JsonObject
    ) {
        if (enabled) {
            delegate.logBuiltAction(actionName, builder, targetData)
        }
    }

    override fun logPageAction(pageType: String, actionName: String, targetData: JsonObject) {
        if (enabled) {
            delegate.logPageAction(pageType, actionName, targetData)
        }
    }

    override fun logTargetAction(
        actionName: String,
        targetType: String,
        pageSection: String,
        targetData: JsonObject
    ) {
        if (enabled) {
            delegate.logTargetAction(actionName, targetType, pageSection, targetData)
        }
    }

    override fun logTarget(targetType: String, targetData: JsonObject) {
        if (enabled) {
            delegate.logTarget(targetType, targetData)
        }
    }

    override fun logSectionTarget(
        targetType: String,
        pageSection: String,
        extraParams: JsonObject,
        pageType: String
    ) {
        if (enabled) {
            delegate.logSectionTarget(targetType, pageSection, extraParams, pageType)
        }
    }

    override fun logSchemaTarget(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String,
        schema: String
    ) {
        if (enabled) {
            delegate.logSchemaTarget(
                targetType,
                pageSection,
                targetData,
                pageType,
                schema
            )
        }
    }

    /**
     * The same builder object is handed on, so fields set on it before the call reach the delegate
     * as they are.
     */
    override fun logBuilder(infoBuilder: Info.InfoBuilder) {
        if (enabled) {
            delegate.logBuilder(infoBuilder)
        }
    }

    /**
     * Nullable impression and view arguments are passed on unchanged. How null is handled is up to
     * the delegate.
     */
    override fun logImpressions(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) {
        if (enabled) {
            delegate.logImpressions(infoBuilder, impressions)
        }
    }

    override fun logPageTarget(pageType: String, targetType: String) {
        if (enabled) {
            delegate.logPageTarget(pageType, targetType)
        }
    }

    override fun logSectionList(
        targetType: String,
        pageSection: String,
        targetData: List<JsonObject>?
    ) {
        if (enabled) {
            delegate.logSectionList(
                targetType,
                pageSection,
                targetData
            )
        }
    }

    override fun logView(viewCommon: ViewCommon, viewInfo: JsonObject?) {
        if (enabled) {
            delegate.logView(viewCommon, viewInfo)
        }
    }

    override fun logPageView(
        pageType: String,
        viewCommon: ViewCommon,
        viewInfo: JsonObject?
    ) {
        if (enabled) {
            delegate.logPageView(pageType, viewCommon, viewInfo)
        }
    }
}
