package com.dalveren.shopeepaysdk.auth.password.ui.view

/**
 * Wraps a Kotlin function so it can be posted as a Runnable.
 */
internal class InvokeRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
