package com.dalveren.app.domain.interactor

import android.app.NotificationManager
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.NetworkEventBus

/** Clears the app's notifications from the tray (run when the app comes back to the foreground). */
class ClearNotificationInteractor(
    eventBus: NetworkEventBus,
    private val app: ShopeeApplication,
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()
    }

    override fun getName(): String = "ClearNotificationInteractor"
}
