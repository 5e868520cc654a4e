package com.dalveren.multifunctionalcamera.react.protocol

import com.google.gson.JsonElement

/**
 * The activeConfig prop: the mode to start and its config, which is parsed by mode.
 */
data class MultiFunCameraRequest(
    val mode: Int = -1,
    val config: JsonElement? = null
)
