/*
 * Checks a login id as a phone number through PhoneValidator. submitLoginId marks a check as
 * pending and starts it, and onCheckNumberResult later handles the CheckNumberValidData answer.
 * eventHandler is registered in onInit and unregistered in onDestroy. The view is reached through
 * requireView, which throws if no view is attached.
 */
package com.dalveren.app.ui.auth2.password.reset

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.PhoneValidator
import com.dalveren.phonenumber.CheckNumberValidData

class ResetPasswordPresenter : BasePresenter2<ResetPasswordInputView>() {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forResetPasswordPresenter(this)
    /**
     * Once the lazy succeeds, the first non-null view is cached and reused even if view changes
     * later. A null view throws IllegalAccessException, and that failure is not cached, so the
     * next call tries again.
     */
    private val viewLazy = lazy {
        view?: throw IllegalAccessException()
    }
    /**
     * Results that arrive without a preceding submitLoginId are only partly handled, stopping at
     * the early return below.
     */
    private var pendingCheck = false

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    fun submitLoginId(loginId: String) {
        pendingCheck = true
        PhoneValidator.checkNumberValid(loginId)
    }

    fun onCheckNumberResult(data: CheckNumberValidData) {
        // showProgress, and hiding the keyboard on RESPONSE, happen for every result, even when no
        // check is pending.
        requireView().showProgress()
        if (data.result == CheckNumberValidData.Result.RESPONSE) {
            requireView().hideKeyboardIfNotEmpty()
        }
        if (!pendingCheck) return

        // RESPONSE re-checks the view's current login id synchronously, INVALID maps to false and
        // VALID maps to true. The resulting Boolean goes to handleValidation.
        when(data.result) {
            CheckNumberValidData.Result.RESPONSE -> PhoneValidator.isNumberValid(requireView().getLoginId())
            CheckNumberValidData.Result.INVALID -> false
            CheckNumberValidData.Result.VALID -> true
        }.let(requireView()::handleValidation)

        // Cleared after handling, so a repeated result with no new submit is ignored.
        pendingCheck = false
    }

    fun clearPendingState() = PhoneValidator.checkNumberAsync()

    fun requireView(): ResetPasswordInputView = viewLazy.value

}
