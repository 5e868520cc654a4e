package com.dalveren.app.util

import android.content.Context
import android.text.Editable
import android.widget.EditText
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.phonenumber.CheckNumberValidData
import com.dalveren.phonenumber.PhoneUtil
import com.dalveren.phonenumber.ValidationListener

/**
 * Built on first use from the application component, so the application must be set up before
 * anything touches this object.
 */
object PhoneValidator : PhoneUtil(ShopeeApplication.get().component.retrofit(), false, "CO") {
    private val eventBus: NetworkEventBus = ShopeeApplication.get().component.dataEventBus()
    private val settingConfigStore: SettingConfigStore = ShopeeApplication.get().component.settingConfigStore()

    /**
     * Every wrapper below passes the current skipMode, so both settings flags apply to each call.
     */
    @JvmStatic
    fun validateInput(
        context: Context,
        editable: Editable?
    ): Int {
        return formatPhoneInput(context, editable, skipMode)
    }

    @JvmStatic
    fun formatNumber(
        context: Context,
        number: String?
    ): String {
        return formatPhoneNow(context, number, skipMode)
    }

    @JvmStatic
    fun formatInputText(
        context: Context,
        text: EditText?
    ) {
        formatPhoneInEditText(context, text, skipMode)
    }

    @JvmStatic
    fun normalizeNumber(
        number: String?
    ): String {
        return normalizeNumber(number, skipMode)
    }

    /** The validator as the phone library's util (for `releaseSimTelephony`). */
    @JvmStatic
    val phoneUtil: PhoneUtil
        get() = this

    /** The number as five stars and its last two digits (as the captcha screen shows it). */
    @JvmStatic
    fun mask(number: String?): String {
        return maskPhoneNumber(number, skipMode)
    }

    @JvmStatic
    fun stripFormatting(
        number: String
    ): String {
        return normalizeNumber(number, skipMode)
    }

    // 3: skip both, 1: skip validation only, 2: skip formatting only, 0: skip none
    private val skipMode: Int
        get() {
            // Read on every access, so a settings change takes effect on the next call without
            // rebuilding this object.
            val isSkipValidation = settingConfigStore.isSkipPhoneValidationEnabled
            val isFormattingSkipped = settingConfigStore.isSkipPhoneFormattingEnabled
            // Both flags are checked first; otherwise the validation-only branch would return 1
            // when both are set.
            if (isSkipValidation && isFormattingSkipped) {
                return 3
            }
            if (isSkipValidation) {
                return 1
            }
            return if (isFormattingSkipped) 2 else 0
        }

    /**
     * If you don't care the result, simply ignore the validate callback. Just call the method and wait result from the event bus.
     *
     * @param number phone number need to be validated
     */
    @JvmStatic
    fun checkNumberValid(
        number: String?
    ) {
        checkNumberValid(number, skipMode, object : ValidationListener {
            override fun onResult(data: CheckNumberValidData) {
                val channel = eventBus.networkBus.checkNumberValidEvent
                // The data is set before send so that listeners get this result.
                channel.setData(data)
                channel.send()
            }
        })
    }

    @JvmStatic
    fun isNumberValid(number: String?): Boolean {
        return isNumberValidWithoutAPI(number, skipMode)
    }

    @JvmStatic
    fun isNumberFormatted(number: String?): Boolean {
        return isPhoneValid(number, skipMode)
    }

    @JvmStatic
    fun checkNumberAsync() {
        // This shares the checkNumberValidEvent channel with checkNumberValid, so listeners cannot
        // tell which call produced a result.
        requestAPI(skipMode, object : ValidationListener {
            override fun onResult(data: CheckNumberValidData) {
                val channel = eventBus.networkBus.checkNumberValidEvent
                channel.setData(data)
                channel.send()
            }
        })
    }
}
