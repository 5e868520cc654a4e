/*
 * Records click, impression and view events for dynamic pages and the about settings page. Each
 * method builds an Info.InfoBuilder, puts extra fields into a Gson JsonObject, and hands both to
 * UserActionV3 through logClick or logImpression. Most dynamic-page methods fix the builder's page
 * type to "dynamics_page_type" and carry the caller's pageType only in the data, under
 * "page_type". resolvePageType is a separate helper for picking that pageType from the current
 * activity. Nothing is stored between calls, and each method builds and logs one event.
 */
package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.setting.about.AboutActivity

object DynamicsTracker {

        // region Common utils
        private fun logClick(builder: Info.InfoBuilder, data: JsonObject) {
            // Wraps the click info in a TrackingEvent and logs it at once. Every click-style
            // method below ends here.
            UserActionV3.create(TrackingEvent(Info.click(builder, data))).log()
        }

        private fun logImpression(builder: Info.InfoBuilder, data: JsonObject) {
            // Impressions take a list, so the single data object is wrapped in a one-element list.
            UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(data)))).log()
        }

        // endregion

        // region Utils
        fun resolvePageType(currentActivity: Activity, currentPageType: String): String {
            // Only HomeActivity and AboutActivity keep the given page type. Any other activity
            // yields "unknown", whatever currentPageType was.
            return when (currentActivity) {
                is HomeActivity, is AboutActivity -> currentPageType
                else -> "unknown"
            }
        }
        // endregion

        // region Dynamic tracking
        fun trackImpression(pageType: String, targetType: String) {
            val builder = Info.InfoBuilder.builder()
                    .withPageType("dynamics_page_type")
                    .withTargetType(targetType)
            val jsonObject = JsonObject()
            jsonObject.addProperty("page_type", pageType)
            logImpression(builder, jsonObject)
        }

        fun trackClick(pageType: String, pageSection: String, targetType: String) {
            val builder = Info.InfoBuilder.builder()
                    .withPageSection(pageSection)
                    .withPageType("dynamics_page_type")
                    .withTargetType(targetType)
            val jsonObject = JsonObject()
            jsonObject.addProperty("page_type", pageType)
            logClick(builder, jsonObject)
        }

        /**
         * Builds exactly the same click event as trackClick from the same arguments.
         */
        fun trackPageClick(pageType: String, pageSection: String, targetType: String) {
            val builder = Info.InfoBuilder.builder()
                    .withPageSection(pageSection)
                    .withPageType("dynamics_page_type")
                    .withTargetType(targetType)
            val jsonObject = JsonObject()
            jsonObject.addProperty("page_type", pageType)
            logClick(builder, jsonObject)
        }

        fun trackCancel(pageType: String, pageSection: String, targetType: String, cancelCount: Int) {
            // Only "setting_about_page" keeps its own page type in the builder. For example,
            // "home" gives builder page type "dynamics_page_type", while "page_type": "home" still
            // goes into the data.
            val pageTypeTrack = if (pageType == "setting_about_page") {
                pageType
            } else {
                "dynamics_page_type"
            }
            val builder = Info.InfoBuilder.builder()
                    .withPageSection(pageSection)
                    .withPageType(pageTypeTrack)
                    .withTargetType(targetType)
            val jsonObject = JsonObject()
            jsonObject.addProperty("cancel_count", cancelCount)
            jsonObject.addProperty("page_type", pageType)
            logClick(builder, jsonObject)
        }

        /**
         * Logged as an impression, not a click. When count is null, the "cancel_count" field is
         * left out entirely rather than written as null.
         */
        fun trackCancelCount(pageType: String, targetType: String, count: Int? = null) {
            val builder = Info.InfoBuilder.builder()
                    .withPageType("dynamics_page_type")
                    .withTargetType(targetType)
            val json = JsonObject()
            json.addProperty("page_type", pageType)
            if (count != null) {
                json.addProperty("cancel_count", count)
            }
            logImpression(builder, json)
        }

        fun trackDownloadFailed(pageType: String, targetType: String, isFailed: Boolean) {
            val builder = Info.InfoBuilder.builder()
                    .withPageType("dynamics_page_type")
                    .withTargetType(targetType)
            val json = JsonObject()
            json.addProperty("page_type", pageType)
            json.addProperty("is_download_failed", isFailed)
            logImpression(builder, json)
        }
        // endregion

        // region AboutTracking
        fun trackAboutClick(pageSection: String, targetType: String) {
            val builder = Info.InfoBuilder.builder()
                    .withPageSection(pageSection)
                    .withPageType("setting_about_page")
                    .withTargetType(targetType)
            // About clicks carry no extra fields, so an empty data object is sent.
            logClick(builder, JsonObject())
        }

        fun trackAboutView() {
            val builder = Info.InfoBuilder.builder()
                    .withPageType("setting_about_page")
            // Info.view needs a ViewCommon, and none of this method's inputs supply one. A fixed
            // instance with both flags false and empty strings is passed instead.
            val emptyViewCommon = ViewCommon(false, false, "", "")
            UserActionV3.create(TrackingEvent(Info.view(builder, emptyViewCommon, JsonObject()))).log()
        }
        // endregion
    }
