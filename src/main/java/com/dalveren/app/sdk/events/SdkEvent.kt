package com.dalveren.app.sdk.events

import com.google.gson.JsonObject

/**
 * An event the app sends to the SDK's listeners: the name they listen under and its JSON data.
 */
abstract class SdkEvent(val key: String) {
    abstract val data: JsonObject
}
