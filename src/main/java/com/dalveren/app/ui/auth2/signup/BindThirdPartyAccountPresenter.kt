/*
 * Presenter for binding a third-party account. The bind methods pass their arguments to the
 * listener in delegate, adding this presenter where the listener takes it. sendPhoneNumber marks a
 * send as pending and starts a PhoneValidator check. onCheckNumberResult then hides progress,
 * copies the number when the result is RESPONSE, and submits the phone only if a send was pending,
 * clearing the flag.
 */
package com.dalveren.app.ui.auth2.signup

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.PhoneValidator
import com.dalveren.phonenumber.CheckNumberValidData

class BindThirdPartyAccountPresenter : BasePresenter2<BindThirdPartyAccountView>() {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forBindThirdPartyAccountPresenter(this)
    private val viewDelegate: BindThirdPartyAccountView by lazy { mView ?: throw IllegalAccessException() }
    /**
     * Must be assigned before any bind method runs, or the lateinit access throws.
     */
    lateinit var delegate: BindThirdPartyAccountListener

    private var pendingSend = false

    override fun onInit() {
        eventHandler.register()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    fun bindWithEmail(email: String, password: String) {
        delegate.showBindError(email, password)
    }

    fun bindWithToken(mToken: String, phoneNumber: String, isEncrypted: Boolean) {
        delegate.showBindDialog(mToken, phoneNumber, isEncrypted, this)
    }

    fun bindWithPhone(phoneNumber: String, isEncrypted: Boolean) {
        delegate.showPhoneVerify(phoneNumber, isEncrypted, this)
    }

    fun sendPhoneNumber(phoneNumber: String) {
        pendingSend = true
        PhoneValidator.checkNumberValid(phoneNumber)
    }

    fun onCheckNumberResult(data: CheckNumberValidData) {
        view.hideProgress()

        if (data.result == CheckNumberValidData.Result.RESPONSE) {
            view.copyPhoneNumber()
        }

        // A result that arrives without an earlier sendPhoneNumber still updates the view but does
        // not submit.
        if (pendingSend) {
            view.submitPhone()
            pendingSend = false
        }
    }

    fun cancelRequest() {
        PhoneValidator.checkNumberAsync()
    }

    val view: BindThirdPartyAccountView
        get() = viewDelegate
}
