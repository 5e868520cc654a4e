/*
 * Idle and Failure both count as finished; only Failure counts as failure.
 */
package com.dalveren.app.ui.subaccount.domain.data

sealed class ViewState {

    object Idle : ViewState()
    object Failure : ViewState()

    fun isFailure() = this is Failure

    fun isFinished() = this is Idle || this is Failure
}
