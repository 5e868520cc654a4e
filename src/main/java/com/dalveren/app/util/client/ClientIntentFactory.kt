package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.navigator.routing.NavigationPath2

/**
 * Makes the intents the client's navigation opens for a path: the page itself, and the page a
 * launch falls back to.
 */
abstract class ClientIntentFactory {
    abstract fun buildIntent(
        activity: Activity,
        path: NavigationPath2,
        params: JsonObject?,
        useStandard: Boolean
    ): Intent

    abstract fun buildFallbackIntent(
        activity: Activity,
        path: NavigationPath2,
        params: JsonObject?,
        useStandard: Boolean
    ): Intent
}
