/*
 * Holds photo capture settings; the defaults give flash and facing 0 and no album save.
 */
package com.dalveren.multifunctionalcamera.react.protocol

data class TakePhotoRequestConfig(
    val flashMode: Int = 0,
    val facingMode: Int = 0,
    val output: ImgOutputData = ImgOutputData(),
    val saveToDeviceAlbum: Boolean = false,
)
