package com.dalveren.core.servicerouter

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Where plug-ins register the implementations of service interfaces and others look them up by
 * the interface; a lookup for an unregistered interface gives null.
 */
class ServiceRouter private constructor() {

    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val suppliers = ConcurrentHashMap<Class<*>, () -> Any>()

    fun <T : Any> register(service: Class<T>, implementation: T) {
        suppliers.remove(service)
        services[service] = implementation
    }

    /** The implementation is made by [supplier] at the first lookup, and kept from then on. */
    fun <T : Any> register(service: Class<T>, supplier: () -> Any) {
        services.remove(service)
        suppliers[service] = supplier
    }

    fun <T> getService(service: Class<T>): T? {
        val implementation = services[service]
            ?: synchronized(this) {
                services[service] ?: suppliers[service]?.invoke()?.also {
                    services[service] = it
                    suppliers.remove(service)
                }
            }
        return service.cast(implementation)
    }

    companion object {
        @JvmStatic
        val instance = ServiceRouter()

        fun <T : Any> register(service: Class<T>, implementation: T) = instance.register(service, implementation)

        fun <T : Any> register(service: Class<T>, supplier: () -> Any) = instance.register(service, supplier)

        fun <T> getService(service: Class<T>): T? = instance.getService(service)

        /** The lookup for a caller that has a context at hand; services are app-wide. */
        fun <T> getService(context: Context?, service: Class<T>): T? = instance.getService(service)

        fun <T> getInterface(service: Class<T>): T? = instance.getService(service)
    }
}
