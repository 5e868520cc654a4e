/*
 * Passes a saved debug file's URI string and its filename to the listener's onFileSaved; a null
 * listener is skipped.
 */
package com.dalveren.multifunctionalcamera.usecase

import android.net.Uri
import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener
import java.io.File

class SaveDebugFileAction(private val file: File, private val filename: String) : LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onFileSaved(Uri.fromFile(file).toString(), filename)
    }
}
