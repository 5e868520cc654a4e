package com.dalveren.core.imageloader

/**
 * The bitmap format decoded images get: full colour with alpha, or the smaller RGB 565.
 */
enum class DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565,
}
