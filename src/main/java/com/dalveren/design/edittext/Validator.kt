/*
 * Base type for one text rule, with the message shown when the rule fails.
 */
package com.dalveren.design.edittext

abstract class Validator(errorMessage: String) {
    abstract fun isValid(s: CharSequence, isEmpty: Boolean): Boolean

    private var errorMessage: String? = errorMessage

    /**
     * Returns "" when the message is null, which setError treats as no error.
     */
    fun getErrorMessage(): String = errorMessage ?: ""

    fun setErrorMessage(errorMessage: String) {
        this.errorMessage = errorMessage
    }
}
