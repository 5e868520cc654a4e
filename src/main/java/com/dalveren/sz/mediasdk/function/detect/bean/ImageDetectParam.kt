/*
 * Holds an image path and rotation, passing 1 to DetectParamBase.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

class ImageDetectParam(
    val picPath: String,
    val rotation: Int
) : DetectParamBase(1)
