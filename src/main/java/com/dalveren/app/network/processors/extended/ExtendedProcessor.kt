package com.dalveren.app.network.processors.extended

import android.util.Pair
import java.io.IOException

/**
 * A processor of the extended server (commands of CommandExt on a ServerID): reads a response
 * body into its proto, with the request id it answers, and handles it.
 */
interface ExtendedProcessor<T> {
    fun getServerId(): Int

    fun getCommandId(): Int

    @Throws(IOException::class)
    fun parseResponse(data: ByteArray?): Pair<String, T>

    fun handleResponse(requestId: String?, response: T?)
}
