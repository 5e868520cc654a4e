package com.dalveren.sz.mmsimageprocessor

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** The answer of one call: code 0 (ERROR_CODE_SUCCESS) with the image, else the error code and message. */
class ProcessResult(val code: Int, val message: String?, val imageData: ImageData? = null) {

    fun isSuccess(): Boolean = code == ERROR_CODE_SUCCESS

    fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putInt("code", code)
        map.putString("message", message ?: "")
        imageData?.let {
            map.putString("filePath", it.filePath)
            map.putInt("width", it.width)
            map.putInt("height", it.height)
            map.putDouble("imageType", it.imageType.toDouble())
            map.putDouble("fileSize", it.fileSize.toDouble())
            if (it.quality > 0) {
                map.putInt("quality", it.quality)
            }
        }
        return map
    }

    companion object {
        const val ERROR_CODE_SUCCESS = 0
        const val ERROR_CODE_INVALID_BIZ_ID = -1
        const val ERROR_CODE_UNKNOWN = -10000
    }
}
