package com.dalveren.navigator

import com.google.gson.Gson

/**
 * The navigator's Gson ([GsonProvider.gson]) under the name bridge modules use.
 */
object NavigatorGson {
    @JvmField
    val GSON: Gson = GsonProvider.gson
}
