/*
 * Compares two phone number checks side by side on a test screen. A tap on the button trims the
 * typed number and shows the loading overlay. It then fills the first result panel at once from
 * libphonenumber, using the fixed region in countryCode, and starts
 * PhoneValidator.checkNumberValid. When onNumberValidated runs, the overlay is hidden and the
 * second panel is filled from PhoneValidator, using the number kept by the last tap. The setting
 * component built in injectComponent supplies loadingProcess, and the event bus registration lasts
 * from onCreateContent to onDestroy.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.phonenumber.CheckNumberValidData
import java.util.Locale
import javax.inject.Inject

open class PhoneValidationActivity : BaseActivity2(), Provider2<SettingComponent> {

    /**
     * Set and registered in onCreateContent and null until then, so onDestroy unregisters through
     * a safe call.
     */
    private var eventBusHandle: EventBusRegistration? = null

    /**
     * The trimmed text from the last tap that passed the blank check; the second panel is built
     * from this value, not from the field's current text.
     */
    private var phoneNumber: String = ""

    /**
     * Nothing in this class changes it, so every parse and the AsYouTypeFormatter use region CO,
     * and the prefix label shows this region code rather than a dialing code.
     */
    private var countryCode: String = "CO"

    private lateinit var settingComponent: SettingComponent

    /**
     * Filled by settingComponent.inject in injectComponent; being lateinit, it throws
     * UninitializedPropertyAccessException if it is used before that.
     */
    @Inject
    lateinit var loadingProcess: com.dalveren.app.ui.common.LoadingOverlay

    companion object {
        fun start(context: Context) {
            // Opens this screen through FZPhoneValidationActivity_'s builder with no extras.
            FZPhoneValidationActivity_
                .builder(context)
                .start()
        }
    }

    override fun get(): SettingComponent {
        return settingComponent
    }

    override fun injectComponent(component: UserComponent) {
        val builder = SettingComponentImpl.builder()
        builder.userComponent(component)
        builder.activityModule(ActivityModule(this))
        // Kept so that get() hands this screen's setting graph to code that asks for it.
        settingComponent = builder.build()
        settingComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBusHandle?.unregister()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.activity_fz_phone_validation, null)
        setMainView(view)

        eventBusHandle = EventHandlerFactory.forPhoneValidationActivity(this)
        eventBusHandle!!.register()

        val bt = requireViewById<AppCompatButton>(R.id.ID_FZ_PHONE_VALIDATION_BTN)

        val phoneCode =
            requireViewById<android.widget.TextView>(R.id.ID_FZ_PHONE_VALIDATION_PREFIX_COUNTRY_CODE)

        phoneCode.text = countryCode

        bt.setOnClickListener {
            val etText = requireViewById<EditText>(R.id.ID_FZ_PHONE_VALIDATION_ET)

            phoneNumber = etText.text?.trim().toString()

            // A blank entry ends the tap here, before the overlay is shown, so nothing is left
            // waiting for hide().
            if (phoneNumber.isBlank()) {
                return@setOnClickListener
            }

            loadingProcess.show()

            // Runs before the validity check starts, so the first panel is filled right away; if
            // parsing fails, that panel holds only the exception message, and the check below
            // still runs.
            showGoogleParseResult(phoneNumber, countryCode)

            // The overlay stays up until onNumberValidated hides it.
            PhoneValidator.checkNumberValid(phoneNumber)
        }

        val clearBt = requireViewById<AppCompatButton>(R.id.ID_FZ_PHONE_VALIDATION_CLEAR)
        clearBt.setOnClickListener {
            val etText = requireViewById<EditText>(R.id.ID_FZ_PHONE_VALIDATION_ET)
            etText.setText("")
        }
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle("Phone Validation Test")
        builder.setStyle(0)
    }

    private fun showGoogleParseResult(phoneNumBer: String, countryCode: String) {
        val sb = StringBuilder()

        val phoneUtil = PhoneNumberUtil.getInstance()

        // A number without a leading + is read in countryCode's region; a number that starts with
        // +, such as +44…, carries its own country code, 44, whatever the region.
        val phoneNumber = try {
            phoneUtil.parse(phoneNumBer, countryCode)
        } catch (e: NumberParseException) {
            requireViewById<android.widget.TextView>(R.id.ID_FZ_PHONE_VALIDATION_RESULT_GOOGLE).text =
                "--- Parsing Result: ---\n${e.message}"
            return
        }
        sb.apply {
            append("--- Parsing Result: ---")
            append("\nCountry code: ${phoneNumber.countryCode}")
            append("\nNational number: ${phoneNumber.nationalNumber}")
            append("\nCountry code source: ${phoneNumber.countryCodeSource}")
            append("\n\n--- Validation Results: ---")
            append("\nPossible phone number: ${phoneUtil.isPossibleNumber(phoneNumber)}")
            append("\nValid phone number: ${phoneUtil.isValidNumber(phoneNumber)}")
            append("\nRegion code for number: ${phoneUtil.getRegionCodeForNumber(phoneNumber)}")
            append("\nNumber type: ${phoneUtil.getNumberType(phoneNumber)}")
            append("\n\n--- Formatting Results: ---")
            append("\nOriginal format: ${phoneUtil.formatInOriginalFormat(phoneNumber, countryCode)}")
            append(
                "\nNational format: ${
                    phoneUtil.format(
                        phoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                    )
                }"
            )
            append(
                "\nInternational format: ${
                    phoneUtil.format(
                        phoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    )
                }"
            )
            append("\n\n--- AsYouTypeFormatter Results: ---")
        }

        val formatter = phoneUtil.getAsYouTypeFormatter(countryCode)
        // Feeds the raw input one char at a time. Each inputDigit call returns the whole formatted
        // text so far, so the lines show the number building up as it would while typing.
        for (i in 0 until phoneNumBer.length) {
            val nextChar = phoneNumBer[i]
            sb.append(
                "\nChar entered: ${nextChar} Output: ${
                    formatter.inputDigit(nextChar)
                }"
            )
        }
        formatter.clear()

        val resultTv = requireViewById<android.widget.TextView>(R.id.ID_FZ_PHONE_VALIDATION_RESULT_GOOGLE)
        resultTv.text = sb
    }

    private fun showShopeeParseResult() {
        val sb = StringBuilder()

        val phoneUtil = PhoneValidator.phoneUtil
        sb.apply {
            append(
                "All sim card region codes: ${
                    phoneUtil.getSimPhoneNumbers(this@PhoneValidationActivity)
                        ?.joinToString().orEmpty().uppercase(Locale.getDefault())
                }"
            )
            append("\nWhitelist from API: ${phoneUtil.whitelistedNumbers.joinToString()}")

            // Both checks below receive this formatted result, not the raw input.
            val formattedNumber = PhoneValidator.formatNumber(
                this@PhoneValidationActivity,
                phoneNumber
            )
            append("\nPhone number format: $formattedNumber")
            append("\nPossible phone number: ${PhoneValidator.isNumberFormatted(formattedNumber)}")
            append("\nValid phone number: ${PhoneValidator.isNumberValidWithoutAPI(formattedNumber)}")
        }

        val resultTv = requireViewById<android.widget.TextView>(R.id.ID_FZ_PHONE_VALIDATION_RESULT_SHOPEE)
        resultTv.text = sb
    }

    // Called once the number validity check has completed.
    fun onNumberValidated(data: CheckNumberValidData) {
        // Hides the overlay shown by the tap before the second panel is filled.
        loadingProcess.hide()
        showShopeeParseResult()
    }
}
