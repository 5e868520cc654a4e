/*
 * Holds a video path and rotation, passing 2 to DetectParamBase.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

class VideoDetectParam(
    val videoPath: String,
    val rotation: Int
) : DetectParamBase(2)
