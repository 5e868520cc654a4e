/*
 * Parses, validates, formats and masks phone numbers with libphonenumber, using appCountry and the
 * SIM country codes as region hints. Validation accepts valid mobile numbers, rejects numbers
 * impossible as fixed line or mobile, and checks the rest against a server whitelist held by a
 * lazily created PhoneWhitelistManager. The synchronous checks only read the cached list, while
 * checkNumberValid and requestAPI may fetch it and answer through a ValidationListener. Formatting
 * runs from formatPhoneAsYouType into formatPhoneInPlace, which tries several regions in turn and
 * writes the first valid result back into the Editable. In flags, bit value 1 skips validation and
 * bit value 2 skips formatting, in the methods that check them.
 */
package com.dalveren.phonenumber

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber.CountryCodeSource
import com.dalveren.simtelephonymanager.SimCardInfo
import com.dalveren.simtelephonymanager.SimTelephonyManager
import retrofit2.Retrofit

open class PhoneUtil (
    private val retrofit: Retrofit,
    private val allowInternationalPrefix: Boolean,
    private val appCountry: String
) {
    companion object {

        /**
         * Optional leading '+' followed by one or more digits, '-', '*' or '#': "12-34#" matches,
         * "ab12" does not. Compiled once on first use and shared by all instances.
         */
        private val maybePhoneRegex: Regex by lazy {
            Regex("(\\+?)[0-9\\-*#]+")
        }
    }

    /**
     * Created on first use, so the Retrofit service is only built when a whitelist lookup or
     * request happens.
     */
    private val whitelistManager: PhoneWhitelistManager by lazy {
        PhoneWhitelistManager(retrofit.create(PhoneValidationApi::class.java))
    }

    /**
     * Exposes the manager's live list, which is cleared and refilled after each successful fetch;
     * reading it creates the manager.
     */
    val whitelistedNumbers
        get() = whitelistManager.whitelist

    /**
     * Synchronous counterpart of validateNumber: the whitelist is only read from cache (doFetch
     * false, no listener), so a number needing the whitelist counts as invalid until a fetch has
     * filled it.
     */
    private fun isValidNumber(number: Phonenumber.PhoneNumber?, flags: Int): Boolean {
        if (number == null) {
            return false
        }
        if (shouldSkipValidation(flags)) {
            return true
        }
        // mobile numbers are considered valid
        if (isMobileNumber(number)) {
            return true
        }
        // not a possible fixed line or mobile number
        if (isNotFixedLineOrMobile(number)) {
            return false
        }
        // other numbers are checked against the whitelist
        val key = number.countryCode.toString() + number.nationalNumber.toString()
        // The key joins country code and national number, e.g. 852 and 55551578 give
        // "85255551578".
        return whitelistManager.isWhitelisted(key, false, null)
    }

    /**
     * Only checks that the parsed number is possible as fixed line or mobile; unlike isValidNumber
     * it never checks mobile validity or the whitelist. Unparseable text gives false.
     */
    fun isPhoneValid(phone: String?, flags: Int): Boolean {
        if (shouldSkipValidation(flags)) {
            return true
        }
        return parseNumber(phone, null)?.let { !isNotFixedLineOrMobile(it) } ?: false
    }

    /**
     * With the flag set, "0085255551578" gives true; null always gives false.
     */
    fun isInternationalPrefixed(phone: String?): Boolean {
        // True only when allowed and the text starts with "00".
        return allowInternationalPrefix && phone?.startsWith("00") ?: false
    }

    /**
     * Appends the SIM and network country ISO codes, skipping empty values and codes already
     * listed, so the order of first appearance is kept.
     */
    private fun addSimNumbers(list: ArrayList<String>, simCardInfo: SimCardInfo) {
        val simCountry = simCardInfo.simCountryIso
        if (!simCountry.isNullOrEmpty() && !list.contains(simCountry)) {
            list.add(simCountry)
        }
        val networkCountry = simCardInfo.networkCountryIso
        if (!networkCountry.isNullOrEmpty() && !list.contains(networkCountry)) {
            list.add(networkCountry)
        }
    }

    /**
     * Formats the phone number if it is valid, otherwise returns null
     */
    private fun formatValidNumber(phone: String?, region: String?, flags: Int): String? {
        val number = parseNumber(phone, region)
        // The output is formatPhoneNumber's international form, so the region only steers parsing.
        return if (isValidNumber(number, flags)) formatPhoneNumber(number, null) else null
    }

    /**
     *  return 2 if the number is valid or was formatted, 1 for an email address,
     *  3 if it does not look like a phone number, -1 if it is invalid.
     */
    private fun formatPhoneInPlace(
        context: Context,
        editable: Editable,
        forceReplace: Boolean,
        flags: Int
    ): Int {
        // Trims every char up to and including space, i.e. control chars and spaces, at both ends.
        var phone = editable.toString().trim { it <= ' ' }
        // Such text is left as it is even with forceReplace, since this return comes before the
        // replace step.
        if (isInternationalPrefixed(phone)) {
            /* 00 is appended before country code to signify they
                     * are an international number */
            return 2
        }
        // Stays 1 for an email address, so an email is only rewritten (trimmed) when forceReplace
        // is set.
        var result = 1
        /* their phone can also just be an email address */
        if (!isEmailAddress(phone)) {
            val digits: String = phone.removeValidSpacesAndBrackets()
            /*
             * If check phone number:
             * +852 55551578
             * (852) 55551578
             * */
            if (digits.contains("+")) {
                // Text with '+' carries its own country code, so it is parsed with no region; a
                // failure marks it invalid with no further attempt.
                val internationalNumber = formatValidNumber(digits, null, flags)
                if (!TextUtils.isEmpty(internationalNumber)) {
                    if (internationalNumber != null) {
                        phone = internationalNumber
                    }
                    result = 2
                } else {
                    result = -1
                }
            } else if (!maybePhoneRegex.matches(digits)) {
                /* additional checks here to see that it is a valid phone number pattern
                 * if it is not a phone number pattern, then we dont indicate invalid
                 * since the user might have an email address */
                result = 3
            } else {
                /*
                 * If phone number: (852 7000 4854, 77776666, 0137000114)
                 * 1. formatValidNumber(phone) -> country code user set
                 * 2. formatValidNumber(phone, "+") -> countrycode + phone
                 * 3. findStandardizedNumber(context, phoneStandardize)
                 */
                val localNumber = formatValidNumber(digits, appCountry, flags)
                // The first attempt uses appCountry. A number starting with '0' that fails there
                // is rejected at once, since prefixing '+' to it cannot give a country code.
                if (!TextUtils.isEmpty(localNumber)) {
                    if (localNumber != null) {
                        phone = localNumber
                    }
                    result = 2
                } else if (digits.startsWith("0")) {
                    result = -1
                } else {
                    // Next tries the digits as if they began with a country code, e.g.
                    // "85255551578" becomes "+85255551578".
                    val intlNumber = formatValidNumber("+$digits", null, flags)
                    if (!TextUtils.isEmpty(intlNumber)) {
                        if (intlNumber != null) {
                            phone = intlNumber
                        }
                        result = 2
                    } else {
                        // The last resort tries each SIM or network country as region, in the
                        // order getSimPhoneNumbers lists them.
                        val standardizedPhoneNumber =
                            findStandardizedNumber(context, digits, flags)
                        if (!TextUtils.isEmpty(standardizedPhoneNumber)) {
                            if (standardizedPhoneNumber != null) {
                                phone = standardizedPhoneNumber
                            }
                            result = 2
                        } else {
                            result = -1
                        }
                    }
                }
            }
        }
        // With forceReplace the trimmed or formatted text is written back even for results 1, 3
        // and -1.
        if (result == 2 || forceReplace) {
            editable.replace(0, editable.length, phone, 0, phone.length)
        }
        return result
    }

    /**
     * Parses without a region and applies isValidNumber, apart from the '00' prefix bypass; the
     * whitelist is only read from cache, never fetched.
     */
    fun isNumberValidWithoutAPI(phone: String?, flags: Int = 0): Boolean {
        if (!shouldSkipValidation(flags) && !isInternationalPrefixed(phone)) {
            val n = parseNumber(phone, null)
            return isValidNumber(n, flags)
        }
        return true
    }

    /**
     * The listener gets VALID at once for skipped or '00'-prefixed input; otherwise validateNumber
     * decides, possibly after a network fetch.
     */
    fun checkNumberValid(phone: String?, flags: Int, listener: ValidationListener) {
        if (shouldSkipValidation(flags) || isInternationalPrefixed(phone)) {
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.VALID))
        } else {
            val n = parseNumber(phone, null)
            validateNumber(n, listener)
        }
    }

    /**
     * With validation skipped the listener gets RESPONSE at once and no whitelist download starts.
     */
    fun requestAPI(flags: Int = 0, listener: ValidationListener) {
        if (shouldSkipValidation(flags)) {
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.RESPONSE))
        } else {
            whitelistManager.requestWhitelist(listener)
        }
    }

    /**
     * Calls ensureInitialized on the singleton; any Throwable is printed and swallowed, so callers
     * never see a failure.
     */
    fun releaseSimTelephony(context: Context) {
        try {
            SimTelephonyManager.getInstance(context).ensureInitialized()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Removes everything but ASCII digits, e.g. "+852 5555-1578" gives "85255551578"; null gives
     * an empty string.
     */
    fun stripNonDigits(phone: String?) = phone?.replace("[^0-9]+".toRegex(), "") ?: ""

    /**
     * Returns country ISO codes rather than numbers: the current slot's first, then each slot's,
     * without duplicates. Any Exception yields null rather than a partial list.
     */
    fun getSimPhoneNumbers(context: Context): List<String>? {
        try {
            val simCountryList = ArrayList<String>()
            SimTelephonyManager.getInstance(context).getCurrentSlot()?.let { addSimNumbers(simCountryList, it) }
            SimTelephonyManager.getInstance(context).getSimSlots().forEach {
                addSimNumbers(simCountryList, it)
            }
            return simCountryList
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Text without '+' and with a null region fails to parse, so a second try prefixes '+':
     * "85255551578" then parses with country code 852. A second failure gives null.
     */
    fun parseNumber(phone: String?, region: String?): Phonenumber.PhoneNumber? {
        if (phone == null) {
            return null
        }
        return try {
            PhoneNumberUtil.getInstance().parse(phone, region)
        } catch (e: Exception){
            return try {
                PhoneNumberUtil.getInstance().parse("+$phone", region)
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun isEmailAddress(email: String?): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /*
     * Try formatting the number with each sim country as region.
     * Otherwise return null
     */
    fun findStandardizedNumber(
        context: Context,
        phoneStandardize: String,
        flags: Int,
    ): String? {
        // Both a null list (telephony error) and an empty one lead to null.
        val simCountryList = getSimPhoneNumbers(context)
        if (simCountryList != null && simCountryList.isNotEmpty()) {
            for (simCountry in simCountryList) {
                // Uppercases each code to the region form libphonenumber expects, e.g. "hk"
                // becomes "HK"; the first valid result wins.
                val phoneE164Format = formatValidNumber(
                    phoneStandardize,
                    simCountry.uppercase(),
                    flags,
                )
                if (!TextUtils.isEmpty(phoneE164Format)) {
                    return phoneE164Format
                }
            }
        }
        return null
    }

    /**
     * Format phone without forcing a replacement.
     */
    fun formatPhoneInput(context: Context, editable: Editable?, flags: Int) =
        if (shouldSkipFormat(flags)) 2
        else formatPhoneAsYouType(context, editable, false, flags)

    /**
     * Returns formatPhoneInPlace's codes; skipped formatting gives 2 and a null Editable gives -1.
     */
    fun formatPhoneAsYouType(
        context: Context,
        editable: Editable?,
        forceReplace: Boolean,
        flags: Int = 0,
    ): Int {
        if (shouldSkipFormat(flags)) {
            return 2
        }
        if (editable == null) {
            return -1
        }
        val inPlaceResult = formatPhoneInPlace(context, editable, forceReplace, flags)
        // Any result but -1 is final; only invalid input gets the retry below.
        if (inPlaceResult != -1) {
            return inPlaceResult
        }
        val phone = editable.toString().trim { it <= ' ' }
        // The retry uses only the text after a closing bracket, as returned by takeAllAfter, so a
        // bracketed part the parser rejects can be dropped.
        val whatsAfterClosingBracket = phone.takeAllAfter(')')
        if (!TextUtils.isEmpty(whatsAfterClosingBracket) &&
            !TextUtils.equals(phone, whatsAfterClosingBracket)
        ) {
            // Works on a copy, so the original changes only if the retry succeeds.
            val newEditable = SpannableStringBuilder(whatsAfterClosingBracket)
            val newResult = formatPhoneInPlace(context, newEditable, forceReplace, flags)
            // A successful retry that yields identical text falls through and reports the first
            // result, -1.
            if (newResult == 2 && !TextUtils.equals(editable, newEditable)) {
                editable.replace(0, editable.length, newEditable, 0, newEditable.length)
                return 2
            }
        }
        return inPlaceResult
    }

    /**
     * Checks only whether the number's length is possible for fixed line or mobile in its region,
     * a weaker test than isValidNumber.
     */
    private fun isNotFixedLineOrMobile(number: Phonenumber.PhoneNumber): Boolean {
        return !PhoneNumberUtil.getInstance().isPossibleNumberForType(number, PhoneNumberType.FIXED_LINE_OR_MOBILE)
    }

    /**
     * Requires full validity first; FIXED_LINE_OR_MOBILE counts as mobile because libphonenumber
     * returns it where a region cannot tell the two apart.
     */
    private fun isMobileNumber(number: Phonenumber.PhoneNumber?): Boolean {
        return if (number != null && PhoneNumberUtil.getInstance().isValidNumber(number)) {
            val numberType = PhoneNumberUtil.getInstance().getNumberType(number)
            (numberType == PhoneNumberType.MOBILE ||
                numberType == PhoneNumberType.FIXED_LINE_OR_MOBILE)
        } else {
            false
        }
    }

    /**
     * The listener gets INVALID for null or impossible numbers, VALID for mobiles, and otherwise
     * whatever the whitelist manager reports, which is RESPONSE when a fetch was needed.
     */
    private fun validateNumber(
        number: Phonenumber.PhoneNumber?,
        listener: ValidationListener,
    ) {
        if (number == null) {
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.INVALID))
        } else if (isMobileNumber(number)) {
            // mobile numbers are considered valid
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.VALID))
        } else if (isNotFixedLineOrMobile(number)) {
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.INVALID))
        } else {
            // other numbers are checked against the whitelist
            val key = number.countryCode.toString() + number.nationalNumber.toString()
            whitelistManager.isWhitelisted(key, true, listener)
        }
    }

    /**
     * forceReplace is true, so the result is at least the trimmed input even when no format is
     * found.
     */
    fun formatPhoneNow(context: Context, phone: String?, flags: Int = 0): String {
        if (shouldSkipFormat(flags)) {
            return phone ?: ""
        }
        val e = SpannableStringBuilder(phone)
        formatPhoneAsYouType(context, e, true, flags)
        return e.toString()
    }

    /**
     * Formats a detached copy, then sets the whole text at once.
     */
    fun formatPhoneInEditText(context: Context, editText: EditText?, flags: Int) {
        if (!shouldSkipFormat(flags) && editText != null) {
            val e = SpannableStringBuilder(editText.text.toString())
            formatPhoneAsYouType(context, e, true, flags)
            editText.setText(e.toString())
        }
    }

    /**
     * Returns formatted number in INTERNATIONAL format
     */
    fun formatPhoneNumber(pn: Phonenumber.PhoneNumber?, format: String?): String {
        if (pn == null) {
            return ""
        }
        // Sets countryCodeSource on the caller's object, so the passed PhoneNumber is changed too.
        pn.countryCodeSource = CountryCodeSource.FROM_NUMBER_WITH_PLUS_SIGN
        val formatted =
            PhoneNumberUtil.getInstance().formatOutOfCountryCallingNumber(pn, format)

        // format to (countryCode)
        val countryCode = pn.countryCode
        // If the formatted text contains "+852", every such occurrence becomes "(+852)".
        val tempCountryCode = "+$countryCode"
        return if (formatted.contains(tempCountryCode)) {
            formatted.replace(tempCountryCode, "(+$countryCode)")
        } else {
            formatted
        }
    }

    /**
     * Null gives an empty string; text that cannot be parsed even with a '+' prefix is returned
     * unchanged.
     */
    fun normalizeNumber(number: String?, flags: Int): String {
        return if (number == null) {
            ""
        } else if (shouldSkipFormat(flags)) {
            number
        } else parseNumber(number, null)
            ?.let { formatPhoneNumber(it, null) }
            ?: number
    }

    /**
     * Mask a phone number as five * followed by its last 2 characters
     *
     * @return masked number, or the normalized number if it is shorter than 2 characters
     */
    fun maskPhoneNumber(phone: String?, flags: Int): String {
        return when {
            phone == null -> {
                ""
            }
            shouldSkipFormat(flags) -> {
                phone
            }
            else -> {
                // E.g. "85255551578" normalizes to text starting "(+852)" and is masked as
                // "*****78"; a normalized form shorter than 2 characters is returned unmasked.
                val displayPhone = normalizeNumber(phone, flags)
                when {
                    TextUtils.isEmpty(phone) || displayPhone.length < 2 -> {
                        displayPhone
                    }
                    else -> {
                        "*****${displayPhone.substring(displayPhone.length - 2)}"
                    }
                }
            }
        }
    }

    /**
     * Independent of the validation bit, so flags 3 skips both formatting and validation.
     */
    private fun shouldSkipFormat(flags: Int) = (flags and 2) != 0

    private fun shouldSkipValidation(flags: Int) = (flags and 1) != 0

}
