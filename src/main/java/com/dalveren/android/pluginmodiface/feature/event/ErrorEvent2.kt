/*
 * Sends a makeup-engine error to the React Native side as an event on one view. The companion's
 * toErrorCode turns an engine ErrorType into an integer, and the caller passes that integer to the
 * constructor. dispatch then emits it under the event name onError, with the code stored in a map
 * under errCode.
 */
package com.dalveren.android.pluginmodiface.feature.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.selverel.mfemakeupkit.MFEMakeupEngine
import com.selverel.mfemakeupkit.MFEMakeupEngine.ErrorType

class ErrorEvent2(viewTag: Int, errorCode: Int) : Event<ErrorEvent2>(viewTag) {
    private val errorCode: Int = errorCode
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            viewTag,
            eventName,
            serializeEventData()
        )
    }

    override fun getEventName(): String {
        return "onError"
    }

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("errCode", errorCode)
        }
    }

    companion object {
        /**
         * Maps a SelveRel engine error type to the error code sent to JS; unknown types map to 10.
         */
        fun toErrorCode(original: MFEMakeupEngine.ErrorType): Int {
            // The six listed types get the codes 101 to 106 in the order they appear here, so
            // ErrorType.Render yields 104.
            val result = when (original) {
                ErrorType.CaptureOutput -> 101
                ErrorType.RenderInBackground -> 102
                ErrorType.CameraFrameProcessing -> 103
                ErrorType.Render -> 104
                ErrorType.SurfaceSetup -> 105
                ErrorType.SurfaceRender -> 106
                else -> 10
            }
            return result
        }
    }
}
