package com.dalveren.app.tracking.trackingv3

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * The BI (v3) tracker of one page: clicks, impressions, actions and views, each sent as a v3 user
 * action with this page's type unless the call names another page. trackingContext is the page
 * type the screen reports, trackingSource the event source ("" when null).
 */
open class TrackingV3Tracker @JvmOverloads constructor(
    val trackingContext: String = "",
    val trackingSource: String? = null,
) {
    /** The page the events belong to; a screen may change it (pop-ups, tabs). */
    var pageType: String = trackingContext

    /** Where the user came from, when the screen knows it. */
    var fromSource: String? = null

    /** The page viewed before this one (set when this page is resumed). */
    private var previousPage: String = lastViewedPage

    fun currentPageType(): String = pageType

    fun getPreviousPage(): String = previousPage

    fun getFromPage(): String = fromSource ?: previousPage

    /** The page is shown again: the last page viewed before it becomes its previous page. */
    fun onResume() {
        if (lastViewedPage != pageType) {
            previousPage = lastViewedPage
        }
        lastViewedPage = pageType
    }

    /** Sends one event. */
    protected open fun send(info: Info) {
        UserActionV3.create(TrackingEvent(trackingSource ?: "", info)).log()
    }

    private fun builder(targetType: String, pageSection: String, pageType: String) =
        Info.InfoBuilder.builder().withPageType(pageType).withTargetType(targetType).withPageSection(pageSection)

    // region log*: the calls FilteredBiTracker gates

    open fun logAction(actionName: String, targetData: JsonObject) =
        send(Info.action(actionName, Info.InfoBuilder.builder().withPageType(pageType), targetData))

    /** An action on a target of a section: (action, target, section, data). */
    fun logAction(actionName: String, targetType: String, pageSection: String, targetData: JsonObject) =
        logTargetAction(actionName, targetType, pageSection, targetData)

    /** An event of a page section named by its operation: (page, section, operation, target). */
    fun logAction(pageType: String, pageSection: String, operation: String, targetType: String) =
        send(builder(targetType, pageSection, pageType).withOperation(operation).build())

    open fun logBuiltAction(actionName: String, builder: Info.InfoBuilder, targetData: JsonObject) =
        send(Info.action(actionName, builder, targetData))

    open fun logPageAction(pageType: String, actionName: String, targetData: JsonObject) =
        send(Info.action(actionName, Info.InfoBuilder.builder().withPageType(pageType), targetData))

    open fun logTargetAction(actionName: String, targetType: String, pageSection: String, targetData: JsonObject) =
        send(Info.action(actionName, builder(targetType, pageSection, pageType), targetData))

    open fun logTarget(targetType: String, targetData: JsonObject) =
        send(Info.click(builder(targetType, "", pageType), targetData))

    open fun logSectionTarget(
        targetType: String,
        pageSection: String = "",
        extraParams: JsonObject = JsonObject(),
        pageType: String = this.pageType,
    ) = send(Info.click(builder(targetType, pageSection, pageType), extraParams))

    open fun logSchemaTarget(targetType: String, pageSection: String, targetData: JsonObject, pageType: String, schema: String) =
        send(Info.click(builder(targetType, pageSection, pageType).withSchemaId(schema), targetData))

    /** A fully built event (the builder carries the operation). */
    open fun logBuilder(infoBuilder: Info.InfoBuilder) = send(infoBuilder.build())

    open fun logImpressions(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) =
        send(Info.impression(infoBuilder, impressions))

    fun logImpression(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) = logImpressions(infoBuilder, impressions)

    open fun logPageTarget(pageType: String, targetType: String) =
        send(Info.click(builder(targetType, "", pageType), null))

    open fun logSectionList(targetType: String, pageSection: String, targetData: List<JsonObject>?) =
        send(Info.impression(builder(targetType, pageSection, pageType), targetData))

    open fun logView(viewCommon: ViewCommon, viewInfo: JsonObject?) = logPageView(pageType, viewCommon, viewInfo)

    fun logView(pageType: String, viewCommon: ViewCommon, viewInfo: JsonObject?) = logPageView(pageType, viewCommon, viewInfo)

    open fun logPageView(pageType: String, viewCommon: ViewCommon, viewInfo: JsonObject?) =
        send(Info.view(Info.InfoBuilder.builder().withPageType(pageType), viewCommon, viewInfo))

    @JvmOverloads
    fun logClick(targetType: String, pageSection: String = "", data: JsonObject? = null, pageType: String = this.pageType) =
        send(Info.click(builder(targetType, pageSection, pageType), data))

    fun logClickWithData(targetType: String, data: JsonObject) = logClick(targetType, "", data)

    fun logSectionClick(targetType: String, pageSection: String, data: JsonObject, pageType: String = this.pageType) =
        logClick(targetType, pageSection, data, pageType)

    fun logTargetClick(targetType: String, pageSection: String, extraParams: JsonObject, pageType: String = this.pageType) =
        logClick(targetType, pageSection, extraParams, pageType)

    fun logTargetImpression(targetType: String, pageSection: String, impressions: List<JsonObject>) =
        logSectionList(targetType, pageSection, impressions)

    // endregion

    // region track*

    @JvmOverloads
    fun trackClick(targetType: String, pageSection: String = "", data: JsonObject? = null, pageType: String = this.pageType) =
        logClick(targetType, pageSection, data, pageType)

    fun trackClick(targetType: String, data: JsonObject?) = logClick(targetType, "", data)

    fun trackClickOnPage(targetType: String, pageSection: String, data: JsonObject?, pageType: String) =
        logClick(targetType, pageSection, data, pageType)

    fun trackClickWithSchema(targetType: String, pageSection: String, data: JsonObject?, pageType: String, schemaId: String) =
        send(Info.click(builder(targetType, pageSection, pageType).withSchemaId(schemaId), data))

    fun trackImpression(targetType: String, pageSection: String = "", impressions: List<JsonObject>?, pageType: String = this.pageType) =
        send(Info.impression(builder(targetType, pageSection, pageType), impressions))

    fun trackImpression(targetType: String, data: JsonObject) = trackImpression(targetType, "", listOf(data))

    fun trackImpression(targetType: String, pageSection: String, data: JsonObject, pageType: String) =
        trackImpression(targetType, pageSection, listOf(data), pageType)

    fun trackImpression(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) = logImpressions(infoBuilder, impressions)

    fun trackImpressions(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) = logImpressions(infoBuilder, impressions)

    fun trackBatch(infoBuilder: Info.InfoBuilder, impressions: List<JsonObject>?) = logImpressions(infoBuilder, impressions)

    fun trackSectionImpression(targetType: String, pageSection: String, impressions: List<JsonObject>?) =
        trackImpression(targetType, pageSection, impressions)

    @JvmOverloads
    fun trackAction(actionName: String, targetType: String = "", pageSection: String = "", data: JsonObject? = null) =
        send(Info.action(actionName, builder(targetType, pageSection, pageType), data))

    fun trackAction(actionName: String, data: JsonObject?) = trackAction(actionName, "", "", data)

    /** A click on a target in a page section: (target, section, data), as the 5-argument form without a schema. */
    fun trackAction(targetType: String, pageSection: String, data: JsonObject?) = logClick(targetType, pageSection, data)

    /** An action whose page, section, target and schema the caller's builder carries. */
    fun trackAction(actionName: String, infoBuilder: Info.InfoBuilder, data: JsonObject?) =
        send(Info.action(actionName, infoBuilder, data))

    /** A click of a page section under a schema: (target, section, data, page, schema). */
    fun trackAction(targetType: String, pageSection: String, data: JsonObject?, pageType: String, schemaId: String) =
        trackClickWithSchema(targetType, pageSection, data, pageType, schemaId)

    fun trackActionOnPage(pageType: String, actionName: String, data: JsonObject?) =
        send(Info.action(actionName, Info.InfoBuilder.builder().withPageType(pageType), data))

    /** A click on a target. */
    fun track(targetType: String, data: JsonObject?) = logClick(targetType, "", data)

    /** An action of a page: (page, action, data). */
    fun track(pageType: String, actionName: String, data: JsonObject?) = trackActionOnPage(pageType, actionName, data)

    /** Impressions of a target in a section. */
    fun track(targetType: String, pageSection: String, impressions: List<JsonObject>?) =
        trackImpression(targetType, pageSection, impressions)

    fun track(targetType: String, pageSection: String, data: JsonObject?, pageType: String, schemaId: String) =
        trackClickWithSchema(targetType, pageSection, data, pageType, schemaId)

    fun trackView(pageType: String, viewCommon: ViewCommon, viewInfo: JsonObject?) = logPageView(pageType, viewCommon, viewInfo)

    // endregion

    /** Makes the sources and impression builders of the feed's create-post entries. */
    object TrackingFactory {
        /** The source of an entry: 0 the feed, 1 the me tab. */
        fun createSource(source: Int): JsonObject = JsonObject().apply { addProperty("source", source) }

        fun createImpression(pageType: String, targetType: String, pageSection: String): Info.InfoBuilder =
            Info.InfoBuilder.builder().withPageType(pageType).withTargetType(targetType).withPageSection(pageSection)
    }

    companion object {
        const val CLICK = "click"

        /** The data of a login event: the way the user logged in ("email", "phone", a third party, ...). */
        @JvmStatic
        fun buildLoginTypeData(loginType: String): JsonObject =
            JsonObject().apply { addProperty("login_type", loginType) }

        /** Data for events that carry none. */
        @JvmField
        val DEFAULT_DATA = JsonObject()

        /** The empty data object that callers fall back to when theirs cannot be read. */
        @JvmField
        val EMPTY_JSON = DEFAULT_DATA

        @JvmField
        val trackingFactory = TrackingFactory

        @JvmField
        val feedSource: JsonObject = TrackingFactory.createSource(0)

        /** The page viewed last, over all trackers. */
        private var lastViewedPage = ""
    }
}
