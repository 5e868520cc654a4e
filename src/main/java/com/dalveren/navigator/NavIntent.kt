package com.dalveren.navigator

import android.content.Intent
import com.google.gson.JsonObject

/**
 * Reads the screen data a navigator push put into an activity's intent.
 */
class NavIntent(intent: Intent) {
    private val navigationIntent = NavigationIntent(intent)

    val data: JsonObject
        get() = navigationIntent.data
}
