/*
 * Routes a captcha request either to a web popup or to the native VerifyCaptchaActivity, depending
 * on a feature toggle and the constructor's split flag. Callers fill a CaptchaExtras through its
 * Builder and pass it, with an Activity, to launch, which re-checks the toggle on every call. The
 * popup path sends only a small JSON payload built around the scene. The native path copies each
 * extra into the activity intent and either just starts the activity or starts it for a result.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity.TrackingScenario
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.navigator.NavigationPath

/**
 * Handles routing based on the feature toggle.
 */
class CaptchaLauncher @JvmOverloads constructor(
    private val isSplitWebPopupVerification: Boolean = false,
    private val scenarioType: VerifyCaptchaActivity.ScenarioType = VerifyCaptchaActivity.ScenarioType.OTHERS
) {
    private val featureToggleManager: FeatureToggleManager = ShopeeApplication.get().appComponent().featureToggleManager()
    private val navigator = ShopeeApplication.get().appComponent().navigator2()

    /**
     * Re-evaluated on each call rather than cached, so a toggle change takes effect on the next
     * launch; a true isSplitWebPopupVerification forces false without consulting the toggle at
     * all.
     */
    private fun isWebPopupEnabled() = !isSplitWebPopupVerification && featureToggleManager.isEnabled("33acc37a0f6bc768d252dc7944a99f5e2963a52669bececce223f45a1d8aabf9")

    /**
     * Derived from scenarioType only when the popup is enabled: LOGIN gives "login_otp", SIGNUP
     * gives "signup", and RESET_PW, PAYMENT or OTHERS all give "others"; with the popup disabled
     * it is empty.
     */
    val scene: String
        get() = if (isWebPopupEnabled()) {
            when (scenarioType) {
                VerifyCaptchaActivity.ScenarioType.LOGIN -> "login_otp"
                VerifyCaptchaActivity.ScenarioType.SIGNUP -> "signup"
                else -> "others"
            }
        } else ""

    fun launch(activity: Activity, captchaExtras: CaptchaExtras) {
        if (isWebPopupEnabled()) {
            // The popup payload carries only the fixed app key, the scene and the event-bus flag;
            // none of the CaptchaExtras fields reach this path.
            val data = JsonObject().apply {
                addProperty("appKey", "User.APP")
                addProperty("scene", scene)
                addProperty("isUseEventBus", true)
            }
            navigator.pushWithData(activity, NavigationPath.ofPath("/n/WEB_CAPTCHA_POPUP"), data)
        } else {
            // The builder class is generated by AndroidAnnotations for the @EActivity host, and
            // several extras are renamed on the way: autoSubmit becomes useV4, sourceLabel becomes
            // sessionToken, forceRefresh becomes skipPreCheck, skipValidation becomes
            // skipPostCheck and extraData becomes fromSource.
            val intentBuilder = VerifyCaptchaActivity_.intent(activity)
                .primaryValue(captchaExtras.accountId)
                .secondaryValue(captchaExtras.phoneNumber)
                .scenario(scenarioType)
                .trackingScenario(captchaExtras.trackingScenario)
                .useV4(captchaExtras.autoSubmit)
                .scenarioV4(captchaExtras.scenarioV4)
                .sessionToken(captchaExtras.sourceLabel)
                .skipPreCheck(captchaExtras.forceRefresh)
                .skipPostCheck(captchaExtras.skipValidation)
                .fromSource(captchaExtras.extraData)
            // retryCount doubles as the request code: null starts the activity with no result
            // expected, while a value such as 5 calls startForResult(5), so the caller's
            // onActivityResult sees requestCode 5.
            val retryCount = captchaExtras.retryCount
            if (retryCount == null) {
                intentBuilder.start()
            } else {
                intentBuilder.startForResult(retryCount)
            }
        }
    }

    /**
     * The private constructor means instances come only from Builder.build, so every field not
     * explicitly set takes the builder's default.
     */
    class CaptchaExtras private constructor (
        val accountId: String?,
        val phoneNumber: String?,
        val trackingScenario: TrackingScenario?,
        val autoSubmit: Boolean,
        val scenarioV4: String,
        val sourceLabel: String?,
        val forceRefresh: Boolean?,
        val skipValidation: Boolean?,
        val extraData: String?,
        val retryCount: Int?,
    ) {
        /**
         * Defaults are null for every nullable field, false for autoSubmit and an empty string for
         * scenarioV4; each setter returns the builder for chaining, and a repeated call simply
         * overwrites the earlier value.
         */
        class Builder() {
            private var accountId: String? = null
            private var phoneNumber: String? = null
            private var trackingScenario: TrackingScenario? = null
            private var autoSubmit: Boolean = false
            private var sourceLabel: String? = null
            private var scenarioV4: String = ""
            private var forceRefresh: Boolean? = null
            private var skipValidation: Boolean? = null
            private var extraData: String? = null
            private var retryCount: Int? = null

            fun setAccountId(accountId: String?) = apply { this.accountId = accountId }
            fun setPhoneNumber(phoneNumber: String?) = apply { this.phoneNumber = phoneNumber }
            fun setTrackingScenario(trackingScenario: TrackingScenario?) = apply { this.trackingScenario = trackingScenario }
            fun setAutoSubmit(autoSubmit: Boolean) = apply { this.autoSubmit = autoSubmit }
            fun setScenarioV4(scenarioV4: String) = apply { this.scenarioV4 = scenarioV4 }
            fun setSourceLabel(sourceLabel: String?) = apply { this.sourceLabel = sourceLabel }
            fun setForceRefresh(forceRefresh: Boolean?) = apply { this.forceRefresh = forceRefresh }
            fun setSkipValidation(skipValidation: Boolean?) = apply { this.skipValidation = skipValidation }
            fun setExtraData(extraData: String?) = apply { this.extraData = extraData }
            fun setRetryCount(retryCount: Int?) = apply { this.retryCount = retryCount }

            /**
             * No validation happens here, and build can be called more than once, each call
             * producing a new CaptchaExtras from the values set so far.
             */
            fun build() = CaptchaExtras(
                accountId = accountId,
                phoneNumber = phoneNumber,
                trackingScenario = trackingScenario,
                autoSubmit = autoSubmit,
                scenarioV4 = scenarioV4,
                sourceLabel = sourceLabel,
                forceRefresh = forceRefresh,
                skipValidation = skipValidation,
                extraData = extraData,
                retryCount = retryCount,
            )
        }
    }
}
