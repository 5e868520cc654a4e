package com.dalveren.core.servicerouter

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Where plug-ins register the implementations of service interfaces and others look them up by
 * the interface; a lookup for an unregistered interface gives null.
 */
class ServiceRouter private constructor() {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(service: Class<T>, implementation: T) {
        services[service] = implementation
    }

    fun <T> getService(service: Class<T>): T? = service.cast(services[service])

    companion object {
        @JvmStatic
        val instance = ServiceRouter()

        fun <T : Any> register(service: Class<T>, implementation: T) = instance.register(service, implementation)

        fun <T> getService(service: Class<T>): T? = instance.getService(service)

        /** The lookup for a caller that has a context at hand; services are app-wide. */
        fun <T> getService(context: Context?, service: Class<T>): T? = instance.getService(service)

        fun <T> getInterface(service: Class<T>): T? = instance.getService(service)
    }
}
