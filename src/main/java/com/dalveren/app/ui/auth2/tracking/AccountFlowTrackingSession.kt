/*
 * Builds tracking-v3 user-action events for the account flows and logs them through UserActionV3.
 * Each public logger packs its arguments into a JsonObject, leaving out null or empty values. It
 * then passes that object to logEvent with a fixed operation name and a page type taken from
 * PageType. logEvent alone assembles the Info, so every event follows the same rule of omitting
 * absent optional fields.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth2.AuthFlowUtil

object AccountFlowTrackingSession {

    /**
     * Only pageType is always set on the builder. operation, pageSection and targetType are
     * skipped when null or empty, but data is skipped only when null, so an empty JsonObject is
     * still attached.
     */
    private fun logEvent(pageType: String, operation: String?, pageSection: String?, targetType: String?, data: JsonObject?) {
        val infoBuilder = Info.InfoBuilder.builder()
                .withPageType(pageType)
        if (!operation.isNullOrEmpty()) {
            infoBuilder.withOperation(operation)
        }
        if (!pageSection.isNullOrEmpty()) {
            infoBuilder.withPageSection(pageSection)
        }
        if (!targetType.isNullOrEmpty()) {
            infoBuilder.withTargetType(targetType)
        }
        if (data != null) {
            infoBuilder.withData(data)
        }
        UserActionV3.create(TrackingEvent(infoBuilder.build())).log()
    }

    /**
     * A beErrorCode of 0 is still written because only null is filtered, while empty strings are
     * dropped; for example ("login", 401, "", null, "home") yields data {be_error_code: 401,
     * from_source: "home"}.
     */
    fun logErrorToast(pageType: String, beErrorCode: Int?, feErrorMessage: String?, scenario: String?, fromSource: String?) {
        val data = JsonObject().apply {
            beErrorCode?.let { addProperty("be_error_code", it) }
            if (!feErrorMessage.isNullOrEmpty()) addProperty("fe_error_message", feErrorMessage)
            if (!scenario.isNullOrEmpty()) addProperty("scenario", scenario)
            if (!fromSource.isNullOrEmpty()) addProperty("from_source", fromSource)
        }
        logEvent(pageType, "action_error_toast", null, null, data)
    }

    /**
     * The id strings are what reach the tracker as page types; LoginTrackingSession and
     * AvatarLoginTrackingSession take their page ids from these entries.
     */
    enum class PageType(val id: String) {
        LOGIN("login"),
        LOGIN_AVATAR("login_avatar"),
        LOGIN_WITH_SMS("login_with_sms"),
        LOGIN_WITH_PASSWORD("login_with_password"),
        SIGN_UP("sign_up"),
        SIGN_UP_EXISTING_ACCOUNT("sign_up_existing_account"),
        SET_PASSWORD("set_password"),
        PHONE_OTP("phone_otp"),
        BIND_ACCOUNT("bind_account"),
        BIND_ACCOUNT_ENTER_PHONE("bind_account_enter_phone"),
        THIRD_PARTY_CONNECTION("third_party_connection"),
        DELINK_PHONE("delink_phone")
    }

    fun logLoginSuccess(loginType: String, fromSource: String?) {
        // The login-type payload comes from the tracker's companion builder, and from_source is
        // added to that same object before logging.
        val data = TrackingV3Tracker.Companion.buildLoginTypeData(loginType).also {
            if (!fromSource.isNullOrEmpty()) it.addProperty("from_source", fromSource)
        }
        logEvent(pageType = PageType.LOGIN.id,
                operation = "action_login_success",
                pageSection = null,
                targetType = null,
                data = data)
    }

    fun logSignUpSuccess(registerChannel: String?, fromSource: String?) {
        val data = JsonObject().apply {
            if (!registerChannel.isNullOrEmpty()) addProperty("register_channel", registerChannel)
            if (!fromSource.isNullOrEmpty()) addProperty("from_source", fromSource)
            // The flow data value is untyped, so only kinds that JsonObject.addProperty accepts
            // are written: Char, Boolean, Number or a non-empty String; null or any other type
            // leaves acquisition_source out.
            val acquisitionSource = AuthFlowUtil.getFlowData()?.get("acquisition_source")
            when (acquisitionSource) {
                is Char -> addProperty("acquisition_source", acquisitionSource)
                is Boolean -> addProperty("acquisition_source", acquisitionSource)
                is Number -> addProperty("acquisition_source", acquisitionSource)
                is String -> if (acquisitionSource.isNotEmpty()) addProperty("acquisition_source", acquisitionSource)
            }
        }

        logEvent(pageType = PageType.SIGN_UP.id,
                operation = "action_sign_up_success",
                pageSection = null,
                targetType = null,
                data = data)
    }
}
