package com.dalveren.app.safemode.data.api.serialize

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The one Gson the app's own small JSON records are read and written with (nulls left out). */
object GsonProvider {
    @JvmStatic
    val gson: Gson = GsonBuilder().create()
}
