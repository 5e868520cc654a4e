/*
 * A process-wide map from an integer id to a ChatCallback, kept for the life of the process.
 * Registering an id that is already present replaces its callback, and looking up an unregistered
 * id returns null.
 */
package com.dalveren.sdk.modules.chat

object CallbackRegistry {
    private val callbacks: HashMap<Int, ChatCallback> = HashMap()

    fun getCallback(id: Int): ChatCallback? {
        return callbacks[id]
    }

    fun registerCallback(id: Int, callback: ChatCallback) {
        callbacks[id] = callback
    }
}
