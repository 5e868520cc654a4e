package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.utils.Logger
import java.util.concurrent.Callable

/**
 * A callable whose failure is logged; the future then holds null.
 */
fun interface SafeCallable<T> : Callable<T> {
    fun safeCall(): T

    @Suppress("UNCHECKED_CAST")
    override fun call(): T = try {
        safeCall()
    } catch (e: Throwable) {
        Logger.error(e)
        null as T
    }
}
