/*
 * Carries a liveness result code and its uuid to the listener's onResult; a null listener is
 * skipped.
 */
package com.dalveren.multifunctionalcamera.usecase

import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener

class ResultAction(private val result: Int, private val uuid: String) :
        LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onResult(result, uuid)
    }
}
