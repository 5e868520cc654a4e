/*
 * Lets app code dispatch an SdkEvent on EventBus2 by its key, wrapping its data in a DataEvent.
 */
@file:JvmName("EventEmitterKt")

package com.dalveren.app.sdk.ext

import com.dalveren.app.sdk.events.SdkEvent
import com.dalveren.sdk.event.DataEvent
import com.dalveren.sdk.event.EventBus2

internal fun EventBus2.emit(event: SdkEvent) {
    this.dispatch(event.key, DataEvent(event.data))
}
