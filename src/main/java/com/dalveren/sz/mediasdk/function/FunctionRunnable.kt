/*
 * Wraps a lambda as a Runnable and ignores whatever it returns.
 */
package com.dalveren.sz.mediasdk.function

internal class FunctionRunnable(private val action: () -> Any?) : Runnable {
    override fun run() {
        action.invoke()
    }
}
