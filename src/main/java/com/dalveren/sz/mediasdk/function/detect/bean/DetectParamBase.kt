package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * Base of a detection's input; type says which kind it is (1 image, 2 video, 3 camera frame).
 */
open class DetectParamBase(val type: Int)
