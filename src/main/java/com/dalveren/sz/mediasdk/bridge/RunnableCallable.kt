/*
 * Adapts a Runnable into a Callable that returns Unit.
 */
package com.dalveren.sz.mediasdk.bridge

import java.util.concurrent.Callable

internal class RunnableCallable(private val runnable: Runnable) : Callable<Unit> {
    override fun call() {
        runnable.run()
    }
}
