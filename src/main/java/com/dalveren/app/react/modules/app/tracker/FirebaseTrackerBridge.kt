/*
 * Forwards tracking calls from the addon interface to the app's Firebase tracker. logEvent parses
 * the request's values string as a JSON object, logs it through FirebaseTracker, then reports the
 * event name to TrackingEventDispatcher. trackScreen keeps the last screen name it was given and
 * sets it on Firebase Analytics from the UI thread.
 */
package com.dalveren.app.react.modules.app.tracker

import android.app.Activity
import com.facebook.react.bridge.UiThreadUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest
import com.dalveren.app.tracking.FirebaseTracker
import com.dalveren.utilities.trackingtest.TrackingEventDispatcher

class FirebaseTrackerBridge(private val mFirebaseTracker: FirebaseTracker) :
  com.dalveren.addon.firebasetracker.FirebaseTracker {
  override fun logEvent(firebaseTrackActionRequest: FirebaseTrackActionRequest) {
    try {
      // Any exception here ends the call quietly, such as values that are not a JSON object. A
      // parse failure skips both the Firebase log and the dispatcher log.
      val jsonObject =
        JsonParser.parseString(firebaseTrackActionRequest.values).asJsonObject
      mFirebaseTracker.logEventWithJson(firebaseTrackActionRequest.name, jsonObject)

      firebaseTrackActionRequest.name?.let { name ->
        TrackingEventDispatcher.log(1, "GAFirebaseTracker.trackAction", name, firebaseTrackActionRequest.values)
      }
    } catch (ignore: Exception) {
      /*Do nothing on exception*/
    }
  }

  /**
   * Holds the last screen name received. A null request reuses it, so the previous screen is sent
   * again.
   */
  private var screenName: String? = null

  override fun trackScreen(activity: Activity, request: FirebaseSetScreenNameRequest?) {
    request?.let {
      screenName = it.name
    }
    setScreenOnUiThread(activity, screenName)
  }

  private fun setScreenOnUiThread(activity: Activity, name: String?) {
    UiThreadUtil.runOnUiThread(SetScreenRunnable(name, activity))
  }

  private class SetScreenRunnable(private val name: String?,
                                  private val activity: Activity) : Runnable {
    override fun run() {
      // If no name has ever been received, nothing is sent.
      if (name != null) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        firebaseAnalytics.setCurrentScreen(activity, name, null)
      }
    }
  }
}
