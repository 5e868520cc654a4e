/*
 * Builds analytics payloads for the OTP verification screen and sends them through
 * TrackingV3Tracker. Payloads are layered: buildBasePayload holds the identity and source fields,
 * buildStatusPayload adds WhatsApp registration state and the current channel, and each track
 * method adds its own fields. Every payload reads the tracker's mutable properties when it is
 * built, so the owner must set the presenter, the enabled flag and the state fields before calling
 * the matching track method. Most events are dropped unless enabled is true, but
 * trackBiErrorToast, trackTarget, trackNewOtpIfRequested, trackView and the two confirm methods
 * send regardless of it.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

class VerifyOtpTracker(private val biTrackerV3: TrackingV3Tracker) {
    /**
     * Read by scenario, by both payload builders and by the confirm methods, so calling any of
     * them before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: VerifyOtpPresenter
    /**
     * Starts false, so gated events are silently discarded until the owner switches tracking on.
     */
    var enabled = false

    var operationCode = VcodeOperationType.GENERAL.value
    var currentChannel = VcodeActionType.SEND_SMS_OTP.value

    /**
     * These two are written into status payloads only when non-null, while waInstallationResult is
     * always sent and reads "unknown" until set.
     */
    var waRegistrationStatus: Int? = null
    var waRegistrationStatusTimestamp: Int? = null
    var waInstallationResult = "unknown"
    /**
     * Defaults to an empty string rather than null, so "id" is sent as "" until a real id is
     * assigned.
     */
    var trackingId: String? = ""
    /**
     * Cleared by trackNewOtpIfRequested, so one request yields at most one action_get_new_otp
     * event.
     */
    var newOtpRequested = false
    var fromSource: String? = null
    var flow = 5


    /**
     * Recomputed on every read from the presenter's delegate type, and the first matching branch
     * wins. An unrecognised delegate gives "", which trackBiErrorToast leaves out but the base and
     * simple payloads still send.
     */
    val scenario: String
        get() = when (presenter.delegate) {
            is SignUpFlow -> "sign_up"
            is LoginWithSmsFlow -> "login_with_sms"
            is ForgotPasswordFlow2 -> "forgot_password"
            is LoginWithPasswordFlow -> "login_with_password"
            is AccountFlowPresenter -> "bind_account"
            else -> ""
        }

    private fun JsonObject.putClickOption(clickOption: Int) {
        this.addProperty("click_option", clickOption)
    }

    private fun JsonObject.putCoolDownTimeLeft(coolDownTimeLeft: Int) {
        this.addProperty("cool_down_time_left", coolDownTimeLeft)
    }

    /**
     * A null code leaves the key out entirely instead of writing a null value.
     */
    private fun JsonObject.putBeErrorCode(errorCode: Int?) {
        errorCode?.let {
            this.addProperty("be_error_code", errorCode)
        }
    }

    // Empty messages are left out of the payload
    private fun JsonObject.putFeErrorMessage(errorMessage: String?) {
        errorMessage?.let {
            if (it.isNotEmpty()) {
                this.addProperty("fe_error_message", errorMessage)
            }
        }
    }

    private fun JsonObject.putMethodType(methodType: String?) {
        this.addProperty("method_type", methodType)
    }

    /**
     * Takes the operationCode property as it is at call time, so it must be updated before the
     * event is tracked.
     */
    private fun JsonObject.putOperationCode() {
        this.addProperty("operation_code", operationCode)
    }

    private fun JsonObject.putVerificationResult(verificationResult: Int) {
        this.addProperty("verification_result", verificationResult)
    }

    private fun buildBasePayload() = JsonObject().apply {
        this.addProperty("phone", presenter.encodedPhone)
        this.addProperty("id", trackingId)
        this.addProperty("scenario", scenario)
        // Unlike buildSimplePayload, a null fromSource or trackingId is still added here; Gson
        // stores it as JsonNull.
        this.addProperty("from_source", fromSource)
        this.addProperty("flow", flow)
        this.addProperty("wa_installation_result", waInstallationResult)
    }

    // Base payload plus the WhatsApp registration state and the current OTP channel
    private fun buildStatusPayload() = this.buildBasePayload().apply {
        waRegistrationStatus?.let {
            this.addProperty("wa_registration_status", it)
        }
        waRegistrationStatusTimestamp?.let {
            this.addProperty("wa_registration_status_timestamp", it)
        }
        this.addProperty("current_channel", currentChannel)
    }

    /**
     * Not gated by enabled. It starts from an empty object rather than the base payload, and it
     * reports against whatever page the tracker currently holds instead of "phone_otp". Because
     * errorResource is non-null, only an empty string drops fe_error_message.
     */
    fun trackBiErrorToast(errorCode: Int?, errorResource: String) {
        val payload = JsonObject().apply {
            putBeErrorCode(errorCode)
            putFeErrorMessage(errorResource)
            scenario.let {
                if (it.isNotEmpty()) {
                    this.addProperty("scenario", it)
                }
            }
            fromSource?.let {
                if (it.isNotEmpty()) {
                    this.addProperty("from_source", it)
                }
            }
        }
        biTrackerV3.trackActionOnPage(
            biTrackerV3.currentPageType(), "action_error_toast", payload
        )
    }

    /**
     * Same event name as trackBiErrorToast, but gated, pinned to "phone_otp", and it carries the
     * full status payload plus the operation code.
     */
    fun trackErrorToast(errorCode: Int?, errorMessage: String?) {
        if (!enabled) {
            return
        }
        val payload =
            buildStatusPayload().apply {
                putOperationCode()
                putBeErrorCode(errorCode)
                putFeErrorMessage(errorMessage)
            }
        biTrackerV3.trackActionOnPage(
            "phone_otp", "action_error_toast", payload
        )
    }

    fun trackOtpSend() {
        if (!enabled) {
            return
        }
        biTrackerV3.trackActionOnPage(
            "phone_otp", "action_otp_send", buildStatusPayload()
        )
    }

    /**
     * Adds the verification result and the remaining cool-down to the status payload.
     */
    fun trackOtpVerify(verificationResult: Int, coolDownTimeLeft: Int) {
        if (!enabled) {
            return
        }
        val payload =
            buildStatusPayload().apply {
                putVerificationResult(verificationResult)
                putCoolDownTimeLeft(coolDownTimeLeft)
            }

        biTrackerV3.trackActionOnPage(
            "phone_otp", "action_otp_verify", payload
        )
    }

    /**
     * Not gated by enabled. It sends a plain click built from the lighter simple payload, with no
     * page argument.
     */
    fun trackTarget(targetType: String) {
        biTrackerV3.trackClick(
            targetType,
            buildSimplePayload()
        )
    }

    fun trackBackButton() {
        if (!enabled) {
            return
        }
        val payload =
            buildStatusPayload().apply {
                putOperationCode()
            }

        biTrackerV3.trackClickOnPage(
            "back_button",
            "",
            payload,
            "phone_otp"
        )
    }

    /**
     * Adds the option clicked, the chosen method and the remaining cool-down, but not the
     * operation code.
     */
    fun trackOtherMethod(clickOption: Int, methodType: String, coolDownTimeLeft: Int) {
        if (!enabled) {
            return
        }
        val payload =
            this.buildStatusPayload().apply {
                putClickOption(clickOption)
                putMethodType(methodType)
                putCoolDownTimeLeft(coolDownTimeLeft)
            }

        biTrackerV3.trackClickOnPage(
            "other_method",
            "",
            payload,
            "phone_otp"
        )
    }

    fun trackResend(clickOption: Int) {
        if (!enabled) {
            return
        }
        val payload =
            buildStatusPayload().apply {
                putClickOption(clickOption)
            }

        biTrackerV3.trackClickOnPage(
            "resend",
            "",
            payload,
            "phone_otp"
        )
    }

    /**
     * Public, and lighter than the base payload: it has no flow or WhatsApp fields, and
     * from_source is included only when it is non-null and non-empty.
     */
    fun buildSimplePayload() = JsonObject().apply {
        this.addProperty("phone", presenter.encodedPhone)
        this.addProperty("id", trackingId)
        this.addProperty("scenario", scenario)
        fromSource?.let {
            if (it.isNotEmpty()) {
                this.addProperty("from_source", it)
            }
        }
    }

    fun trackVoiceOtpPopup(targetType: String) {
        if (!enabled) {
            return
        }
        biTrackerV3.trackClickOnPage(
            targetType,
            "voice_otp_popup",
            buildBasePayload(),
            "phone_otp"
        )
    }

    /**
     * Not gated by enabled. The flag is reset even when nothing is sent, so a second call in a row
     * sends nothing.
     */
    fun trackNewOtpIfRequested() {
        if (newOtpRequested) {
            biTrackerV3.trackAction("action_get_new_otp", "", "", buildSimplePayload())
        }
        newOtpRequested = false
    }

    fun trackOtherMethodWithInfo(clickOption: Int, methodType: String) {
        if (!enabled) {
            return
        }
        // Passes the unbuilt InfoBuilder, set to page "phone_otp" and target "other_method",
        // straight to trackImpressions with a one-element payload list.
        var info =
            Info.InfoBuilder.builder().withPageType("phone_otp")
                .withTargetType("other_method")
        val payload =
            buildStatusPayload().apply {
                putClickOption(clickOption)
                putMethodType(methodType)
            }

        biTrackerV3.trackImpressions(info, listOf(payload))
    }

    fun trackResendWithInfo(clickOption: Int) {
        if (!enabled) {
            return
        }
        // Impression counterpart of trackResend, carrying the same status payload with the click
        // option.
        var info =
            Info.InfoBuilder.builder().withPageType("phone_otp")
                .withTargetType("resend")
        val payload =
            buildStatusPayload().apply {
                putClickOption(clickOption)
            }

        biTrackerV3.trackImpressions(info, listOf(payload))
    }

    fun trackVoiceOtpPopupWithInfo() {
        if (!enabled) {
            return
        }
        // Sets a page section instead of a target type, and sends the base payload without
        // registration state or channel.
        var info =
            Info.InfoBuilder.builder().withPageType("phone_otp")
                .withPageSection("voice_otp_popup")

        biTrackerV3.trackImpressions(info, listOf(buildBasePayload()))
    }

    /**
     * Not gated by enabled and sends only the simple payload, whereas trackPageView is gated and
     * sends status fields plus the operation code on "phone_otp".
     */
    fun trackView() {
        biTrackerV3.trackAction(
            "view",
            "",
            "",
            buildSimplePayload()
        )
    }

    fun trackPageView() {
        if (!enabled) {
            return
        }
        val payload =
            buildStatusPayload().apply {
                putOperationCode()
            }
        biTrackerV3.trackActionOnPage(
            "phone_otp",
            "view",
            payload
        )
    }

    fun trackVoiceCallConfirm() {
        // Only the SignUpFlow delegate produces an event; any other delegate is a no-op. Not gated
        // by enabled, and it sends a fixed payload on the "sign_up" page.
        when (presenter.delegate) {
            is SignUpFlow -> {
                val bi =
                    JsonObject().apply {
                        this.addProperty("register_channel", "phone")
                        this.addProperty("verification_method", "voice_call")
                    }
                biTrackerV3.trackClickOnPage("ok", "otp_confirmation_popup", bi, "sign_up")
            }
        }
    }

    fun trackWhatsAppConfirm() {
        // Mirrors trackVoiceCallConfirm with "whatsapp" as the verification method.
        when (presenter.delegate) {
            is SignUpFlow -> {
                val bi =
                    JsonObject().apply {
                        this.addProperty("register_channel", "phone")
                        this.addProperty("verification_method", "whatsapp")
                    }
                biTrackerV3.trackClickOnPage("ok", "otp_confirmation_popup", bi, "sign_up")
            }
        }
    }
}
