/*
 * Serves the "contact" data point by running a contact interaction and routing its event-bus
 * results to the caller's listener. Each fetch builds a new event handler around a
 * ContactDataCallback and registers it. Then it runs the interactor. The observable property keeps
 * at most one registration live.
 */
package com.dalveren.app.ui.datapoint.sources

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.app.ui.follow.following.ContactInteractor
import javax.inject.Provider
import kotlin.properties.Delegates

class ContactDataPointSource(private val contactInteractorProvider: Provider<ContactInteractor>) :
    IDataPointProvider.DataPointHandler {

    override val contentType = "contact"

    // Replacing the handler unregisters the previous one
    private var activeHandler: EventBusRegistration? by Delegates.observable<EventBusRegistration?>(null) { _, oldHandler, _ ->
        oldHandler?.unregister()
    }

    override fun fetch(listener: IDataPointProvider.DataPointListener) {
        // Assigning here unregisters the previous fetch's handler, so an earlier listener stops
        // receiving results.
        activeHandler = EventHandlerFactory.forContactDataCallback(ContactDataCallback(listener))
        activeHandler?.register()
        // Registration happens before this call, so results delivered while the interactor runs
        // already have a handler.
        contactInteractorProvider.get().execute()
    }

    override fun onDestroy() {
        // Setting null unregisters the current handler through the property observer.
        activeHandler = null
    }
}
