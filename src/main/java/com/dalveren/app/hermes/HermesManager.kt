package com.dalveren.app.hermes

import com.facebook.hermes.reactexecutor.HermesExecutor

/**
 * Whether JavaScript runs on the new Hermes (bytecode 90): it does where Hermes's native library
 * loads. Looked up once.
 */
object HermesManager {
    private val enabled: Boolean by lazy {
        try {
            HermesExecutor.loadLibrary()
            true
        } catch (e: LinkageError) {
            // The library is missing (UnsatisfiedLinkError), or the class failed to start on that earlier.
            false
        }
    }

    @JvmStatic
    fun isHermesEnable(): Boolean = enabled
}
