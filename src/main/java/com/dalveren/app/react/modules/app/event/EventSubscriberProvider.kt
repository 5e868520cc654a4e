package com.dalveren.app.react.modules.app.event

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.bridge.modules.app.event.IEventSubscriberModuleProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.util.GsonUtil

/**
 * The app's side of GAEventSubscriber: a page subscribes to app events by their names on the
 * app's event bus (the network bus, where requests and stores post their results). Each event
 * posted under a subscribed name reaches React Native as an app event, {type, data} as text (the
 * event's data as JSON), until the page unsubscribes from it.
 */
class EventSubscriberProvider(private val reactContext: ReactApplicationContext) : IEventSubscriberModuleProvider {

    private val listeners = HashMap<String, EventBusListener>()

    override fun subscribe(request: SubscribeEventsRequest, promise: PromiseResolver<DataResponse<*>>) {
        synchronized(listeners) {
            request.events.orEmpty().forEach { name ->
                if (!listeners.containsKey(name)) {
                    val listener = EventBusListener { event -> send(name, event) }
                    listeners[name] = listener
                    EventBus.register(name, listener, EventBus.BusType.NETWORK_BUS)
                }
            }
        }
        promise.resolve(DataResponse.success<Any>())
    }

    override fun unsubscribe(request: SubscribeEventsRequest, promise: PromiseResolver<DataResponse<*>>) {
        synchronized(listeners) {
            request.events.orEmpty().forEach { name ->
                listeners.remove(name)?.let { EventBus.unregister(name, it, EventBus.BusType.NETWORK_BUS) }
            }
        }
        promise.resolve(DataResponse.success<Any>())
    }

    private fun send(name: String, event: EventBusEvent?) {
        if (!reactContext.hasActiveReactInstance()) {
            return
        }
        val data = event?.data
        val payload = JsonObject()
        payload.addProperty("type", name)
        try {
            payload.addProperty("data", if (data == null || data is String) data as String? else GsonUtil.toJson(data))
        } catch (e: Exception) {
            // Data that cannot be written as JSON is left out; the page still learns of the event.
            Logger2.d(e)
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(WebRegister.RN_APP_EVENT, payload.toString())
    }
}
