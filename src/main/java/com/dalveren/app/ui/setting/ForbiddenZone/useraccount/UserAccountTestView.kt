/*
 * Provides a debug settings screen where a tester can stage captcha and OTP failure cases and
 * toggle two phone-handling skip flags. On construction the view injects itself from the context's
 * component, inflates its layout, binds its views, seeds the switches from SettingConfigStore and
 * attaches listeners. Each pick in a chooser dialog writes an error code, and sometimes a message,
 * into the shared CaptchaResultHolder object before it starts the captcha or OTP screen. The event
 * chooser opens one of three code dialogs, and each of those resets the holder before applying its
 * pick.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

/**
 * Debug view for triggering captcha and OTP error scenarios.
 */
class UserAccountTestView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ScrollView(context, attrs, defStyle) {
    // Filled by the inject call in init, which must run before initViews reads it to seed the
    // switches.
    @Inject
    lateinit var settingConfigStore: SettingConfigStore
    private lateinit var captchaVerification: TextView
    private lateinit var otpVerification: TextView
    private lateinit var phoneValidation: TextView
    private lateinit var phoneValidationLogic: SwitchCompat
    private lateinit var phoneFormattingLogic: SwitchCompat

    // Order matters here: injection comes first because initViews reads settingConfigStore, and
    // inflation comes before initViews because the views can only be found once the layout is
    // attached.
    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        // Passing this as the root attaches the inflated layout as a child of this ScrollView.
        inflate(context, R.layout.layout_user_account_test_view, this)
        initViews()
    }

    private fun initViews() {
        // requireViewById throws if an id is absent, so the layout must contain all five ids.
        captchaVerification = requireViewById(R.id.captcha_verification)
        otpVerification = requireViewById(R.id.otp_verification)
        phoneValidation = requireViewById(R.id.phone_validation)
        phoneValidationLogic = requireViewById(R.id.switch_phone_validation_logic)
        phoneFormattingLogic = requireViewById(R.id.switch_phone_formatting_logic)
        // Switch states are seeded before initClickListeners attaches the change listeners, so
        // this seeding does not write back to the store.
        phoneValidationLogic.isChecked = settingConfigStore.isSkipPhoneValidationEnabled()
        phoneFormattingLogic.isChecked = settingConfigStore.isSkipPhoneFormattingEnabled()
        initClickListeners()
    }

    private fun initClickListeners() {
        captchaVerification.setOnClickListener { triggerCaptchaErrorDialog() }
        otpVerification.setOnClickListener { triggerEventErrorDialog() }
        phoneValidation.setOnClickListener { PhoneValidationActivity.start(context) }
        // Each toggle writes straight through to the store with no confirmation, so the flag
        // persists as soon as the switch moves.
        phoneValidationLogic.setOnCheckedChangeListener { _, isChecked ->
            settingConfigStore.setSkipPhoneValidationEnabled(isChecked)
        }
        phoneFormattingLogic.setOnCheckedChangeListener { _, isChecked ->
            settingConfigStore.setSkipPhoneFormattingEnabled(isChecked)
        }
    }

    // The list index chooses the code and message pair. For example, tapping the third item
    // "Code=TIMEOUT" (which = 2) sets errorCode -100 with a null message.
    private fun triggerCaptchaErrorDialog() {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "Code=PERM",
                    "Code=ERROR_CAPTCHA_NOT_MATCH",
                    "Code=TIMEOUT",
                    "Code=-1\nMsg=Custom error message"
                )
            ) { _, which ->
                val errorCode: Int
                val errorMsg: String?
                when (which) {
                    0 -> {
                        errorCode = 2
                        errorMsg = null
                    }
                    1 -> {
                        errorCode = 23500100
                        errorMsg = null
                    }
                    2 -> {
                        errorCode = -100
                        errorMsg = null
                    }
                    3 -> {
                        errorCode = -1
                        errorMsg = "Custom error message"
                    }
                    else -> {
                        // Any index outside 0..3 falls back to -1 with no message.
                        errorCode = -1
                        errorMsg = null
                    }
                }

                // The holder is written before the activity starts, so the values are in place
                // when the captcha screen launches.
                CaptchaResultHolder.errorCode = errorCode
                CaptchaResultHolder.errorMessage = errorMsg

                // The captcha screen starts in the signup scenario with the mock interactor flag
                // set and a fixed session token.
                VerifyCaptchaActivity_.intent(context)
                    .scenario(VerifyCaptchaActivity.ScenarioType.SIGNUP)
                    .trackingScenario(VerifyCaptchaActivity.TrackingScenario.SIGN_UP)
                    .useMockInteractor(true)
                    .sessionToken("+65-900-0000-0")
                    .start()
            }
            .show()
    }

    // Top-level event chooser. Each of the three items opens its own code dialog, and dismissing
    // this dialog without a pick starts nothing.
    private fun triggerEventErrorDialog() {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "Event=SEND_V_CODE_FAIL",
                    "Event=PHONE_VERIFY_ERROR",
                    "Event=LOGIN_FAIL"
                )
            ) { _, which ->
                when (which) {
                    0 -> triggerSendVCodeFailDialog()
                    1 -> triggerPhoneVerifyErrorDialog()
                    2 -> triggerLoginFailDialog()
                }
            }
            .show()
    }

    // Item order maps to codes: BANNED 9, NEED_IVS 98, PERM 2, TIMEOUT -100 and NOTFOUND 4.
    private fun triggerLoginFailDialog() {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "Code=BANNED",
                    "Code=NEED_IVS",
                    "Code=PERM",
                    "Code=TIMEOUT",
                    "Code=NOTFOUND",
                    "Code=-1\nMsg=Custom error message",
                    "Code=-1"
                )
            ) { _, which ->
                CaptchaResultHolder.apply {
                    // All four holder fields are reset on every pick, so values from an earlier
                    // pick cannot leak into this run. requestId tags which event the OTP screen is
                    // staged for.
                    requestId = "LOGIN_FAIL"
                    errorCode = -1
                    errorMessage = null
                    response = null
                }
                // Only one field is overridden per branch. Item 5 keeps code -1 but adds the
                // custom message, and the last item "Code=-1" matches no branch, leaving -1 and
                // null.
                when (which) {
                    0 -> CaptchaResultHolder.errorCode = 9
                    1 -> CaptchaResultHolder.errorCode = 98
                    2 -> CaptchaResultHolder.errorCode = 2
                    3 -> CaptchaResultHolder.errorCode = -100
                    4 -> CaptchaResultHolder.errorCode = 4
                    5 -> CaptchaResultHolder.errorMessage = "Custom error message"
                }
                navigateToOtpVerification()
            }
            .show()
    }

    // Same reset-then-override pattern as the login dialog, tagged PHONE_VERIFY_ERROR, with its
    // own code table.
    private fun triggerPhoneVerifyErrorDialog() {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "Code=PERM",
                    "Code=ERROR_VCODE_NOT_MATCH",
                    "Code=TIMEOUT",
                    "Code=-1\nMsg=Custom error message",
                    "Code=-1"
                )
            ) { _, which ->
                CaptchaResultHolder.apply {
                    requestId = "PHONE_VERIFY_ERROR"
                    errorCode = -1
                    errorMessage = null
                    response = null
                }
                // The final "Code=-1" item (which = 4) has no branch, so the reset values stand.
                when (which) {
                    0 -> CaptchaResultHolder.errorCode = 2
                    1 -> CaptchaResultHolder.errorCode = 23500153
                    2 -> CaptchaResultHolder.errorCode = -100
                    3 -> CaptchaResultHolder.errorMessage = "Custom error message"
                }
                navigateToOtpVerification()
            }
            .show()
    }

    // This is the largest table, with eleven items. The first nine map to distinct codes, the
    // tenth adds only a message, and the eleventh keeps the reset values.
    private fun triggerSendVCodeFailDialog() {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "Code=NEED_VOICE_OTP",
                    "Code=ERROR_VCODE_NEED_VOICE",
                    "Code=NEED_WHATS_APP_OTP",
                    "Code=ERROR_VCODE_NEED_WHATS_APP",
                    "Code=EXPIRE",
                    "Code=ERROR_PHONE_TAKEN",
                    "Code=PARAM",
                    "Code=TIMEOUT",
                    "Code=LIMIT",
                    "Code=-1\nMsg=Custom error message",
                    "Code=-1"
                )
            ) { _, which ->
                CaptchaResultHolder.apply {
                    requestId = "SEND_V_CODE_FAIL"
                    errorCode = -1
                    errorMessage = null
                    response = null
                }
                when (which) {
                    // Tapping "Code=NEED_WHATS_APP_OTP" (which = 2) sets errorCode 77 under
                    // requestId SEND_V_CODE_FAIL.
                    0 -> CaptchaResultHolder.errorCode = 38
                    1 -> CaptchaResultHolder.errorCode = 23500151
                    2 -> CaptchaResultHolder.errorCode = 77
                    3 -> CaptchaResultHolder.errorCode = 23500152
                    4 -> CaptchaResultHolder.errorCode = 7
                    5 -> CaptchaResultHolder.errorCode = 23500051
                    6 -> CaptchaResultHolder.errorCode = 1
                    7 -> CaptchaResultHolder.errorCode = -100
                    8 -> CaptchaResultHolder.errorCode = 3
                    9 -> CaptchaResultHolder.errorMessage = "Custom error message"
                }
                navigateToOtpVerification()
            }
            .show()
    }

    // Shared by all three event dialogs, each of which calls it only after filling the holder.
    private fun navigateToOtpVerification() {
        // OtpTestSetup runs before the OTP screen is started, after the caller has already filled
        // CaptchaResultHolder.
        OtpTestSetup(context).run()
        VerifyOtpActivity_.intent(context).start()
    }
}
