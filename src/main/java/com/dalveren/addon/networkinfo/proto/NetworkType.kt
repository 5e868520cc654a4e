package com.dalveren.addon.networkinfo.proto

/**
 * The kind of the active network, sent to JavaScript as its value.
 */
enum class NetworkType(val value: Int) {
    UNKNOWN(0),
    WIFI(1),
    CELLULAR(2),
    DISCONNECTED(3)
}
