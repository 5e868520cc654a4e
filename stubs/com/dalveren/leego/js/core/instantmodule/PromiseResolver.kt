// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.js.core.instantmodule

import com.google.gson.Gson
import com.dalveren.leego.js.core.engine.binding.DREPromise

/**
 * Settles a DRE promise with a typed answer, sent to JavaScript as a JSON string (a string goes as it
 * is). A promise is settled at most once; later answers are dropped.
 */
class PromiseResolver<T>(promise: DREPromise?) {

    private var promise: DREPromise? = promise

    fun resolve(data: T) {
        take()?.resolve(if (data is String) data else GSON.toJson(data))
    }

    @Synchronized
    private fun take(): DREPromise? {
        val target = promise
        promise = null
        return target
    }

    private companion object {
        val GSON = Gson()
    }
}
