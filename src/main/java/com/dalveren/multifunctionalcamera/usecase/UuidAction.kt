/*
 * Forwards a generated liveness UUID to the listener's onGeneratedUUID; a null listener means no
 * call.
 */
package com.dalveren.multifunctionalcamera.usecase

import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener

class UuidAction(private val uuid: String) : LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onGeneratedUUID(uuid)
    }
}
