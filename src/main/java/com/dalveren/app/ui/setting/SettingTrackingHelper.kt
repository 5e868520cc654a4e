/*
 * Records analytics events for user actions on the settings screens, with one public method per
 * action. Each public method fixes a page type, an operation and an optional page section and
 * target type, then hands them to the private trackEvent. trackEvent builds an Info, wraps it in a
 * TrackingEvent and logs it through UserActionV3. Only the language change attaches extra data,
 * which is the chosen locale. The object holds no state, so calls may come in any order.
 */
package com.dalveren.app.ui.setting

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

object SettingTrackingHelper {

    @JvmStatic
    fun trackAccountView() {
        trackEvent("account_setting", "view")
    }

    @JvmStatic
    fun trackLanguageChange(locale: String) {
        // The locale is sent unchanged under the language key; for example, "en" yields
        // {"language":"en"}.
        val data = JsonObject()
        data.addProperty("language", locale)
        trackEvent(
            "account_setting_language_setting",
            "click",
            null,
            "confirm",
            data
        )
    }

    @JvmStatic
    fun trackPrivacySettingView() {
        trackEvent("privacy_setting", "view")
    }

    @JvmStatic
    fun trackSocialStatusSettingClick() {
        trackEvent("privacy_setting", "click", null, "social_status_setting")
    }

    fun trackAboutClick() {
        trackEvent("account_setting", "click", null, "about")
    }

    fun trackCommunityRulesClick() {
        trackEvent("account_setting", "click", null, "community_rules")
    }

    fun trackHelpCenterClick() {
        trackEvent("account_setting", "click", null, "help_center")
    }

    fun trackLanguageClick() {
        trackEvent("account_setting", "click", null, "language")
    }

    fun trackRateShopeeClick() {
        trackEvent("account_setting", "click", null, "rate_shopee")
    }

    fun trackShopeePoliciesClick() {
        trackEvent("account_setting", "click", null, "shopee_policies")
    }

    fun trackTipsAndTricksClick() {
        trackEvent("account_setting", "click", null, "tips_and_tricks")
    }

    @JvmStatic
    fun trackLogoutButtonClick() {
        trackEvent("account_setting", "click", null, "logout_button")
    }

    @JvmStatic
    fun trackLogoutButtonImpression() {
        trackEvent("account_setting", "impression", null, "logout_button")
    }

    /**
     * The three logout popup events share the logout_popup section and differ by operation and
     * target type, so cancel, confirm and impression stay distinct.
     */
    @JvmStatic
    fun trackLogoutPopupCancelClick() {
        trackEvent("account_setting", "click", "logout_popup", "cancel_button")
    }

    @JvmStatic
    fun trackLogoutPopupImpression() {
        trackEvent("account_setting", "impression", "logout_popup", "logout_popup")
    }

    @JvmStatic
    fun trackLogoutConfirmClick() {
        trackEvent("account_setting", "click", "logout_popup", "logout_button")
    }

    @JvmStatic
    fun trackPrivacyLiveSettingsClick() {
        trackEvent("privacy_setting", "click", null, "shopee_live_settings")
    }

    @JvmStatic
    fun trackPrivacySettingImpression() {
        trackEvent("privacy_setting", "impression", null, "shopee_live_settings")
    }

    /**
     * Operation is nullable, but every caller here passes one; each null argument skips its
     * matching builder call.
     */
    private fun trackEvent(
        pageType: String,
        operation: String?,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        val infoBuilder = Info.InfoBuilder.builder()
            .withPageType(pageType)
        if (operation != null) {
            infoBuilder.withOperation(operation)
        }
        if (pageSection != null) {
            infoBuilder.withPageSection(pageSection)
        }
        if (targetType != null) {
            infoBuilder.withTargetType(targetType)
        }
        if (data != null) {
            infoBuilder.withData(data)
        }

        // Each call builds and logs a fresh event at once, and nothing is batched here.
        UserActionV3.create(
            TrackingEvent(
                infoBuilder.build()
            )
        ).log()
    }
}
