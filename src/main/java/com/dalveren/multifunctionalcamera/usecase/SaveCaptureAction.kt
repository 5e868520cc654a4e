/*
 * Passes a saved capture file, turned into a file URI string, to the listener's onError; a null
 * listener does nothing.
 */
package com.dalveren.multifunctionalcamera.usecase

import android.net.Uri
import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener
import java.io.File

class SaveCaptureAction(private val file:File) : LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onError(Uri.fromFile(file).toString())
    }
}
