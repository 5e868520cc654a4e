package com.lib.crypto.luna

/**
 * Identifies the client in a signed request: client id, resource, app and SDK versions, app id.
 */
data class RequestInfo(
    val cId: String,
    val rVer: String,
    val aVer: String,
    val sVer: String,
    val aId: String,
)
