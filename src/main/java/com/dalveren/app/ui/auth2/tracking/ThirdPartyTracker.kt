/*
 * Builds sign-up tracking parameters for a third-party presenter and sends them, or logs a sign-up
 * session with the derived channel. registerChannel is worked out from the presenter's concrete
 * class on each read. presenter must therefore be set before buildParams, trackEvent or
 * reportSession is called.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.ui.auth2.AuthFlowUtil

class ThirdPartyTracker(private val biTrackerV3: TrackingV3Tracker) {
    lateinit var presenter: AbstractThirdPartyPresenter

    private val registerChannel: String
        get() = presenter.run {
            // Any presenter subclass not listed here yields "", which is still written as
            // register_channel.
            when (this) {
                is FacebookSignUpPresenter -> "fb"
                is LineSignUpPresenter -> "line"
                is GoogleSignUpPresenter -> "google"
                is AppleSignUpPresenter -> "apple"
                else -> ""
            }
        }

    var fromSource: String? = null

    fun buildParams() = JsonObject().also { j ->
        j.addProperty("register_channel", registerChannel)
        fromSource?.takeIf { it.isNotEmpty() }?.let { j.addProperty("from_source", it) }

        // acquisition_source is copied from the flow data when getFlowData returns a map. Chars,
        // booleans and numbers are added as JSON primitives, and strings only when non-empty. Null
        // and any other type leave the key out.
        AuthFlowUtil.getFlowData()?.run {
            when (val source =  this["acquisition_source"]) {
                is Char -> j.addProperty("acquisition_source", source)
                is Boolean -> j.addProperty("acquisition_source",source)
                is Number-> j.addProperty("acquisition_source",source)
                is String -> source.takeIf { it.isNotEmpty() }
                    ?.let {
                        j.addProperty("acquisition_source", it)
                    }
            }
        }
    }

    fun trackEvent(targetType: String) {
        val params = buildParams()
        biTrackerV3.track(targetType, params)
    }

    fun reportSession() {
        // The channel string, such as "google", stands in the place where SetPasswordTracker
        // passes "phone".
        AccountFlowTrackingSession.logSignUpSuccess(registerChannel, fromSource)
    }
}
