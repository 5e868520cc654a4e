package com.dalveren.app.ui.chat2

// Adapts a Kotlin function to a Runnable.
private class LambdaRunnable(
    private val callback: () -> Unit
) : Runnable {

    /**
     * The callback runs on the calling thread, and its exceptions propagate.
     */
    override fun run() {
        callback.invoke()
    }
}
