/*
 * An interactor outcome: Success holds the data, and Error holds an optional exception, a code
 * (default 0) and a message.
 */
package com.dalveren.app.domain.interactor.base

sealed class InteractorResult<out R> {
    data class Success<out T>(val data: T) : InteractorResult<T>()
    data class Error(
        val exception: Exception? = null,
        val errorCode: Int = 0,
        val errorMsg: String? = null
    ) : InteractorResult<Nothing>()
}
