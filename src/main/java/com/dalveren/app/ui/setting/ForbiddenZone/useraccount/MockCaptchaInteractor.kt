/*
 * Answers a captcha check without any network call: when run, it places
 * MockCaptchaResponse.create() on the network bus's check-captcha result channel and fires it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.NetworkEventBus

class MockCaptchaInteractor(private val dataEventBus: NetworkEventBus) : BaseInteractor(dataEventBus) {

    override fun onExecute() {
        val bus = dataEventBus.networkBus.checkCaptchaResult
        bus.setData(MockCaptchaResponse.create())
        bus.fire()
    }

    override fun getName(): String {
        return "MockCheckCaptchaInteractor"
    }
}
