package com.dalveren.multifunctionalcamera.react.protocol

import com.google.gson.JsonElement

/**
 * facialConfig is handed to the liveness engine as JSON; null leaves the engine's defaults.
 */
data class LivenessCheckRequestConfig(val facialConfig: JsonElement? = null)
