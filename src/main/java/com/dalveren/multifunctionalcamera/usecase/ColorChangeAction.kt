/*
 * Replays a liveness colour change on the camera listener; when the listener is null nothing
 * happens.
 */
package com.dalveren.multifunctionalcamera.usecase

import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener

class ColorChangeAction(private val color: Int) : LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onColorChange(color)
    }
}
