package com.dalveren.core.imageloader

/**
 * How a decoded image is fitted to its target size.
 */
enum class ImageScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
}
