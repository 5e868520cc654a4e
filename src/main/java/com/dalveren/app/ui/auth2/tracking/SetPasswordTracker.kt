/*
 * Reports set-password events with a scenario worked out from which flow the presenter's delegate
 * belongs to. getTrackingType maps the delegate to a SetPasswordTrackingType, and buildParams
 * drops any type the caller excludes. Every send method silently skips tracking when buildParams
 * returns null. presenter is lateinit and is read by all public methods, so it must be set before
 * any of them is called.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter

class SetPasswordTracker(private val biTrackerV3: TrackingV3Tracker) {
    lateinit var presenter: SetPasswordPresenter
    var fromSource: String? = null

    private fun getTrackingType(): SetPasswordTrackingType? {
        return when (presenter.delegate) {
            is SignUpFlow -> SetPasswordTrackingType.SIGN_UP
            is LoginWithSmsFlow -> SetPasswordTrackingType.LOGIN_WITH_SMS
            is ForgotPasswordFlow2 -> {
                // presenter is a var, so presenter.delegate is not smart-cast and needs an
                // explicit cast. The logged-in variant is chosen only when isFromLoggedIn()
                // returns true.
                if ((presenter.delegate as ForgotPasswordFlow2).isFromLoggedIn()) {
                    SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
                } else SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE
            }
            else -> null
        }
    }

    // Returns null when the current flow is not tracked or is one of the excluded types.
    private fun buildParams(vararg excludeType: SetPasswordTrackingType): JsonObject? {
        val type = getTrackingType()
        // Example: a SignUpFlow delegate called with excludeType = [SIGN_UP] returns null, so no
        // event is sent.
        return if (type != null && !excludeType.contains(type)) {
            JsonObject().apply {
                addProperty("scenario", type.scenario)
            }
        } else null
    }

    private fun reportSession(phoneOrEmail: String) {
        AccountFlowTrackingSession.logSignUpSuccess(phoneOrEmail, fromSource)
    }

    /**
     * The default empty array excludes nothing, so the result is null only for untracked
     * delegates.
     */
    fun getTrackingParams(vararg excludeType: SetPasswordTrackingType = emptyArray()): JsonObject? {
        return buildParams(*excludeType)
    }

    fun trackEvent(targetType: String, vararg excludeType: SetPasswordTrackingType) {
        val params = buildParams(*excludeType)
        if (params != null) {
            biTrackerV3.track(targetType, params)
        }
    }

    fun trackErrorToast(excludeType: Array<SetPasswordTrackingType>, errorCode: Int, errorMessage: String) {
        val params = buildParams(*excludeType)
        if (params != null) {
            // A zero code and an empty message are treated as absent and left out. The code is
            // sent as a string.
            if (errorCode != 0)
                params.addProperty("be_error_code", errorCode.toString())
            if (errorMessage.isNotEmpty())
                params.addProperty("fe_error_message", errorMessage)
            biTrackerV3.track("set_password", "action_error_toast", params)
        }
    }

    fun trackSetPasswordSuccess(vararg excludeType: SetPasswordTrackingType) {
        val params = buildParams(*excludeType)
        if (params != null) {
            biTrackerV3.track("set_password", "action_set_new_password_success", params)
        }
    }

    fun reportPhoneEntry() {
        val delegate = presenter.delegate
        // Only the sign-up and SMS-login flows log a session, and they pass the literal "phone" as
        // the identifier.
        if (delegate is SignUpFlow || delegate is LoginWithSmsFlow) {
            reportSession("phone")
        }
    }
}
