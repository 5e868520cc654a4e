/*
 * Holds the torch switch and the camera-facing number for one scanning request.
 */
package com.dalveren.multifunctionalcamera.react.protocol

data class ScanningRequestConfig(
        val isTorchOn: Boolean,
        val facingMode: Int
)
