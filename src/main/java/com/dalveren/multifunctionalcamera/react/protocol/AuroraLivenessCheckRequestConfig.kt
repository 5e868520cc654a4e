package com.dalveren.multifunctionalcamera.react.protocol

import com.google.gson.JsonElement

/**
 * auroraConfig is handed to the aurora liveness processor as JSON.
 */
data class AuroraLivenessCheckRequestConfig(val auroraConfig: JsonElement? = null)
