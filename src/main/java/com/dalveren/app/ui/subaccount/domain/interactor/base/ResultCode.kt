/*
 * Wraps an integer result code in which only zero counts as success.
 */
package com.dalveren.app.ui.subaccount.domain.interactor.base

open class ResultCode @JvmOverloads constructor(val code: Int = 0) {

    val isSuccess: Boolean
        get() = code == 0
}
