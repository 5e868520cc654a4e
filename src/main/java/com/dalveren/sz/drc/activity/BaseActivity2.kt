package com.dalveren.sz.drc.activity

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.dalveren.navigator.NavigationIntent
import com.dalveren.navigator.NavigationUtils

/**
 * Base of the evidence screens: the data the page that opened the screen sent (the route's JSON,
 * under the navigator's data key), as sent or read into a class.
 */
open class BaseActivity2 : AppCompatActivity() {

    /** The data this screen was opened with, handed on as is to the screens it opens. */
    val navigateParams: JsonObject
        get() = NavigationIntent(intent).data

    /** The data read into [klass]; null when it is no JSON object of that form. */
    fun <T> getIntentParam(klass: Class<T>): T? {
        return try {
            NavigationUtils.parseExtras(intent, klass)
        } catch (e: RuntimeException) {
            null
        }
    }
}
