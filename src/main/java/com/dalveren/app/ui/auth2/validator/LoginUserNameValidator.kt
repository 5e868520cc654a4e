/*
 * Checks a login name against a length range and a caller-supplied symbol pattern, then sets an
 * error message naming each rule that failed before returning the result. The messages are built
 * lazily from string resources, so each is formatted only the first time it is needed.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.co.R
import com.dalveren.design.edittext.Validator

class LoginUserNameValidator(
    context: Context,
    symbolsPattern: String,
    minLength: Int,
    maxLength: Int
) : Validator("") {
    var context: Context = context
        private set
    private var symbolsPattern: String = symbolsPattern
    private var minLength: Int = minLength
    private var maxLength: Int = maxLength

    /**
     * Whitespace-only text counts as invalid even when its length is inside the range.
     */
    private fun isLengthInvalid(text: CharSequence): Boolean =
            text.isBlank() || text.length !in minLength..maxLength

    private val errLengthMsg by lazy {
        String.format(context.getString(R.string.sp_login_username_length_error),
                minLength, maxLength)
    }

    private val errSymbolsMsg by lazy {
        context.getString(R.string.sp_login_special_sympols_error)
    }

    /**
     * A match anywhere in the text counts, not only a full match, and the pattern is compiled
     * again on each call.
     */
    private fun containsSymbols(text: CharSequence): Boolean = Regex(symbolsPattern).containsMatchIn(text)

    override fun isValid(text: CharSequence, isButtonEnabled: Boolean): Boolean {
        val isLengthInvalid = isLengthInvalid(text)
        val isContainsSymbols = containsSymbols(text)

        // When both rules fail, the two messages are joined by a newline; when both pass, an empty
        // message is set.
        setErrorMessage(when {
            isLengthInvalid && isContainsSymbols -> "$errLengthMsg\n$errSymbolsMsg"
            isLengthInvalid -> errLengthMsg
            isContainsSymbols -> errSymbolsMsg
            else -> ""
        })
        return !isLengthInvalid && !isContainsSymbols
    }
}
