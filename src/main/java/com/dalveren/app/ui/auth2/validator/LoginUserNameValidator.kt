package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.co.R
import com.dalveren.design.edittext.Validator

class LoginUserNameValidator protected constructor() : Validator("") {
    lateinit var context: Context
        private set
    private lateinit var symbolsPattern: String
    private var minLength: Int = 0
    private var maxLength: Int = 0

    /**
     * Blank text fails even when its length is within minLength..maxLength, and both bounds are
     * inclusive.
     */
    private fun isLengthInvalid(text: CharSequence): Boolean =
            text.isBlank() || text.length !in minLength..maxLength

    /**
     * Built on first use and cached, so minLength and maxLength must already hold their final
     * values by then.
     */
    private val errLengthMsg by lazy {
        String.format(context.getString(R.string.sp_login_username_length_error),
                minLength, maxLength)
    }

    private val errSymbolsMsg by lazy {
        context.getString(R.string.sp_login_special_sympols_error)
    }

    private fun containsSymbols(text: CharSequence): Boolean = Regex(symbolsPattern).containsMatchIn(text)

    override fun isValid(text: CharSequence, isButtonEnabled: Boolean): Boolean {
        val isLengthInvalid = isLengthInvalid(text)
        val isContainsSymbols = containsSymbols(text)

        // When both checks fail, both messages are shown on separate lines; a valid name clears
        // the message to empty.
        setErrorMessage(when {
            isLengthInvalid && isContainsSymbols -> "$errLengthMsg\n$errSymbolsMsg"
            isLengthInvalid -> errLengthMsg
            isContainsSymbols -> errSymbolsMsg
            else -> ""
        })
        return !isLengthInvalid && !isContainsSymbols
    }
}
