/*
 * Carries the sensitivity value for a request to start shake detection.
 */
package com.dalveren.web.sdk.bridge.protocol.shake

data class StartShakeDetectionRequest(
    val sensitivity: Int,
)
