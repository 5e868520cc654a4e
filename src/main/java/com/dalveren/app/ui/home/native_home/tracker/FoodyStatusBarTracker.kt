/*
 * Builds JSON descriptions of the food status bar's tracking events and sends two of them, a
 * close-button click and a pre-redirect event, through the shared tracker in HomeActivityTracker.
 * Every payload has the same shape: page type home, page section foody_status_bar, an operation, a
 * target type, and a data object holding the session id, plus the url for redirects. The build
 * functions only return JSON, as a JSONObject or a string, and send nothing. The track functions
 * send and return nothing.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.web.WebRegister
import org.json.JSONObject

/**
 * Component: Foody Status Bar
 * Tracked events: action_first_appear, action_disappear, click, impression
 */
 object FoodyStatusBarTracker {

    //Track Action: First Appear
    fun buildFirstAppearJson(sessionId: Long): JSONObject {
        return JSONObject()
            .put("pageType", "home")
            .put("operation", "action_first_appear")
            .put("pageSection", "foody_status_bar")
            .put("targetType", "foody_status_bar")
            .put("data",
                JSONObject()
                    .put("session_id", sessionId)
            )
    }

    //Track Action: Disappear
    fun buildDisappearJson(sessionId: Long): JSONObject {
        return JSONObject()
            .put("pageType", "home")
            .put("operation", "action_disappear")
            .put("pageSection", "foody_status_bar")
            .put("targetType", "foody_status_bar")
            .put("data",
                JSONObject()
                    .put("session_id", sessionId)
            )
    }

    //Click on close button
    fun buildCloseButtonJson(sessionId: Long): JSONObject {
        return JSONObject()
            .put("pageType", "home")
            .put("operation", "click")
            .put("pageSection", "foody_status_bar")
            .put("targetType", "close_button")
            .put("data",
                JSONObject()
                    .put("session_id", sessionId)
            )
    }

    //Track Event: Click close button
    fun trackCloseButton(sessionId: Long){
        // The data is built with org.json and then reparsed through a string into a Gson
        // JsonObject, the type that trackClick takes.
        val jsonObject = JSONObject().apply {
            put("session_id", sessionId)
        }

        // Falls back to the tracker's EMPTY_JSON if parsing gives null.
        val jsonElement = WebRegister.GSON.fromJson(jsonObject.toString(), JsonObject::class.java) ?: TrackingV3Tracker.EMPTY_JSON
        // When biTracker is null, the call is skipped and no event is recorded.
        HomeActivityTracker.biTracker?.trackClick("close_button", "foody_status_bar", jsonElement, "home")
    }

    /**
     * Same payload as buildFirstAppearJson but with operation impression, returned already
     * serialised.
     */
    fun buildImpressionJson(sessionId: Long): String {
        return JSONObject()
            .put("pageType", "home")
            .put("operation", "impression")
            .put("pageSection", "foody_status_bar")
            .put("targetType", "foody_status_bar")
            .put("data",
                JSONObject()
                    .put("session_id", sessionId)
            ).toString()
    }

    fun buildImpressionWithUrlJson(redict_url: String, sessionId: Long): String {
        return JSONObject()
            .put("pageType", "home")
            .put("operation", "impression")
            .put("pageSection", "foody_status_bar")
            .put("targetType", "foody_status_bar")
            .put("data",
                JSONObject()
                    .put("session_id", sessionId)
                    .put("url", redict_url)
            ).toString()
    }

    //Track Impression before application redirection
    fun trackRedirectImpression(redict_url: String, sessionId: Long){
        val jsonObject = JSONObject().apply {
            put("session_id", sessionId)
            put("url", redict_url)
        }

        val jsonElement = WebRegister.GSON.fromJson(jsonObject.toString(), JsonObject::class.java) ?: TrackingV3Tracker.EMPTY_JSON
        // This is recorded through trackClick, with foody_status_bar as the target, and carries
        // both the session id and the url.
        HomeActivityTracker.biTracker?.trackClick("foody_status_bar", "foody_status_bar", jsonElement, "home")

    }

}
