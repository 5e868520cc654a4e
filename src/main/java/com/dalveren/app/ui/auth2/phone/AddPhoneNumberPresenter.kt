/*
 * Drives the add-phone screen. sendPhoneNumber marks a send as pending and starts a number check
 * through PhoneValidator. onCheckNumberResult later updates the view and, if a send was pending,
 * asks the view to finish with the number. The event registration is active only between onInit
 * and onDestroy.
 */
package com.dalveren.app.ui.auth2.phone

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.PhoneValidator
import com.dalveren.phonenumber.CheckNumberValidData

class AddPhoneNumberPresenter : BasePresenter2<AddPhoneNumberView>() {

    private val eventHandler: EventBusRegistration = EventHandlerFactory.forAddPhoneNumberPresenter(this)

    private var pendingSend = false

    /**
     * Resolved once on first access and cached after that; throws IllegalAccessException if no
     * view is attached at that moment.
     */
    private val viewDelegate: AddPhoneNumberView by lazy { mView ?: throw IllegalAccessException() }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    fun sendPhoneNumber(phoneNumber: String) {
        pendingSend = true
        PhoneValidator.checkNumberValid(phoneNumber)
    }

    fun onCheckNumberResult(data: CheckNumberValidData) {
        view.showLoading()

        if (data.result == CheckNumberValidData.Result.RESPONSE) {
            view.showEmptyError()
        }

        if (pendingSend) {
            view.finishWithPhoneNumber()
            pendingSend = false
        }
    }

    fun cancelRequest() {
        PhoneValidator.checkNumberAsync()
    }

    val view: AddPhoneNumberView
        get() = viewDelegate
}
