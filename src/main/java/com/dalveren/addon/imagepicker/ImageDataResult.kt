/*
 * Holds one image's file path together with its pixel width and height.
 */
package com.dalveren.addon.imagepicker

data class ImageDataResult(
    val path: String,
    val width: Int,
    val height: Int
)
