/*
 * Publishes events to the shared EventBus, always on its network bus type.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent

class EventBusPublisher {
    fun postEvent(eventId: String, event: EventBusEvent) {
        EventBus.post(eventId, event, EventBus.BusType.NETWORK_BUS)
    }
}
