/*
 * Wraps an SSZDetectParam for DetectParamBase(3), and getDefault always returns the same shared
 * holder with an empty param.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

class DetectParamHolder(val detectParams: SSZDetectParam) : DetectParamBase(3) {

    companion object {
        private val defaultInstance = DetectParamHolder(SSZDetectParam())

        fun getDefault(): DetectParamHolder {
            return defaultInstance
        }
    }
}
