/*
 * Turns user actions on the bind-account, enter-phone and third-party-connection pages into
 * tracking events. Each public track method fixes a page type, an operation ("click", "view",
 * "impression" or an action name), an optional page section, a target type and a data object, then
 * hands them to sendEvent. sendEvent builds an Info and logs it at once through UserActionV3. Most
 * bind-account methods attach the same has_password/has_phone flags through buildStatusParams.
 * reportError skips sendEvent and forwards to AccountFlowTrackingSession.logErrorToast instead.
 * The object keeps no mutable state, so its methods can be called in any order.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

object AccountFlowTracker {
    /**
     * The page ids are read from AccountFlowTrackingSession.PageType when the object is first
     * used, so every event for one page carries the same id string.
     */
    private val bindAccountPageId = AccountFlowTrackingSession.PageType.BIND_ACCOUNT.id
    private val bindAccountEnterPhonePageId = AccountFlowTrackingSession.PageType.BIND_ACCOUNT_ENTER_PHONE.id
    private val thirdPartyConnectionPageId = AccountFlowTrackingSession.PageType.THIRD_PARTY_CONNECTION.id

    /**
     * A fresh JsonObject is built on each call, so events never share a data object. Both keys are
     * always written: (true, false) gives {"has_password":true,"has_phone":false}.
     */
    private fun buildStatusParams(hasPassword: Boolean, hasPhone: Boolean): JsonObject {
        return JsonObject().apply {
            addProperty("has_password", hasPassword)
            addProperty("has_phone", hasPhone)
        }
    }

    /**
     * Errors default to the bind_account entry point (the scenario) with an empty resource. Pass
     * the entry point to report errors from other flows.
     */
    fun reportError(
        pageType: String,
        errorCode: Int?,
        errorResource: String = "",
        entryPoint: String? = "bind_account",
        fromSource: String? = null,
    ) {
        // The names change on the way through: errorCode goes out as beErrorCode, errorResource as
        // feErrorMessage and entryPoint as scenario. Passing entryPoint = null sends a null
        // scenario rather than the "bind_account" default.
        AccountFlowTrackingSession.logErrorToast(
            pageType = pageType,
            beErrorCode = errorCode,
            feErrorMessage = errorResource,
            scenario = entryPoint,
            fromSource = fromSource,
        )
    }

    private fun sendEvent(
        pageType: String,
        operation: String?,
        pageSection: String?,
        targetType: String?,
        data: JsonObject?,
    ) {
        // Only pageType is required. Each nullable argument is applied to the builder only when it
        // is non-null, so a null argument leaves that builder field unset. For example,
        // trackEnterPhoneView sets only the page type and operation "view".
        val builder = Info.InfoBuilder.builder().withPageType(pageType)
        operation?.let { builder.withOperation(it) }
        pageSection?.let { builder.withPageSection(it) }
        targetType?.let { builder.withTargetType(it) }
        data?.let { builder.withData(it) }
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    fun trackBindAndLoginClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "bind_and_login_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackContinueWithPhoneClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "continue_with_phone_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    /**
     * The enter-phone page methods send no data, so their events carry no has_password/has_phone
     * flags, unlike the bind-account ones.
     */
    fun trackEnterPhoneHelpClick() {
        sendEvent(
            pageType = bindAccountEnterPhonePageId,
            operation = "click",
            pageSection = null,
            targetType = "help_button",
            data = null,
        )
    }

    fun trackNextClick() {
        sendEvent(
            pageType = bindAccountEnterPhonePageId,
            operation = "click",
            pageSection = null,
            targetType = "next_button",
            data = null,
        )
    }

    fun trackEnterPhoneView() {
        sendEvent(
            pageType = bindAccountEnterPhonePageId,
            operation = "view",
            pageSection = null,
            targetType = null,
            data = null,
        )
    }

    fun trackForgotClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "forgot_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    /**
     * This uses the same "help_button" target type as trackEnterPhoneHelpClick. The two are told
     * apart only by page type and by the status data sent here.
     */
    fun trackBindHelpClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "help_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackNoAccessLinkClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "no_access_link_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    /**
     * The three no_phone_access_popup methods are the only ones that set pageSection. The
     * impression event uses the popup name as both its section and its target type.
     */
    fun trackNoPhoneAccessCancelClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = "no_phone_access_popup",
            targetType = "cancel_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackNoPhoneAccessContactClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = "no_phone_access_popup",
            targetType = "contact_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackNoPhoneAccessImpression(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "impression",
            pageSection = "no_phone_access_popup",
            targetType = "no_phone_access_popup",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackSendSmsClick(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "click",
            pageSection = null,
            targetType = "send_sms_button",
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackBindAccountSuccess(bindMethod: String?, bindChannel: String?, withoutVerification: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "action_bind_account_success",
            pageSection = null,
            targetType = null,
            data = JsonObject().apply {
                // orEmpty turns a null method or channel into "", so both keys are always present
                // in the event.
                addProperty("bind_method", bindMethod.orEmpty())
                addProperty("bind_channel", bindChannel.orEmpty())
                addProperty("without_verification", withoutVerification)
            },
        )
    }

    /**
     * Same page and operation as the enter-phone view, but on the bind-account page and with the
     * status flags attached.
     */
    fun trackBindAccountView(hasPassword: Boolean, hasPhone: Boolean) {
        sendEvent(
            pageType = bindAccountPageId,
            operation = "view",
            pageSection = null,
            targetType = null,
            data = buildStatusParams(hasPassword, hasPhone),
        )
    }

    fun trackThirdPartyConnectedSuccess(
        registerChannel: String?,
        isNewCreatedThirdParty: Boolean?,
        isEmailEmpty: Boolean,
    ) {
        // This is the only event sent for the third-party connection page.
        sendEvent(
            pageType = thirdPartyConnectionPageId,
            operation = "action_connected_third_party_success",
            pageSection = null,
            targetType = null,
            data = JsonObject().apply {
                addProperty("register_channel", registerChannel.orEmpty())
                // Comparing to true maps both null and false to false, so the field is always a
                // plain boolean.
                addProperty("is_new_created_third_party", isNewCreatedThirdParty == true)
                addProperty("is_email_empty", isEmailEmpty)
            },
        )
    }
}
