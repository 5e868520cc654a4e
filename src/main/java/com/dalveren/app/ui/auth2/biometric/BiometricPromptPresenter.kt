package com.dalveren.app.ui.auth2.biometric

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusRegistration

/**
 * The prompt's state: the user whose secret is used and the screen. While the screen lives it
 * listens for a logout, which ends the prompt unanswered (-10000).
 */
class BiometricPromptPresenter {
    var view: BiometricPromptActivity? = null

    var userId: Long = 0

    private val logoutListener = EventBusListener { _: EventBusEvent? ->
        view?.finishWithError(-10000)
    }

    val eventBus: EventBusRegistration = object : EventBusRegistration {
        override fun register() {
            EventBus.subscribe(LOGOUT_EVENT, logoutListener, EventBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            EventBus.unsubscribe(LOGOUT_EVENT, logoutListener, EventBus.BusType.NETWORK_BUS)
        }

        override fun registerUI() = Unit

        override fun unregisterUI() = Unit
    }

    companion object {
        const val LOGOUT_EVENT = "LOGOUT_SUCCESS"
    }
}
