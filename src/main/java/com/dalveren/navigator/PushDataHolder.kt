package com.dalveren.navigator

/**
 * What a screen reads when it was started without push data: an empty JSON object.
 */
object PushDataHolder {
    @JvmField
    val defaultPushData: String = GsonProvider.EMPTY_JSON
}
