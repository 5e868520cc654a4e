package com.dalveren.multifunctionalcamera.react.protocol

/**
 * The photo to write: size, JPEG quality, thumbnail bounds and quality, and the preferred
 * orientation (1 portrait, 2 landscape). 0 leaves the take-photo builder's default.
 */
data class ImgOutputData(
    val width: Int = 0,
    val height: Int = 0,
    val quality: Int = 0,
    val tnWidth: Int = 0,
    val tnHeight: Int = 0,
    val tnQuality: Int = 0,
    val preferOrientation: Int = 0
)
