/*
 * Forwards a liveness state number to the listener's onStateChanged; nothing happens when the
 * listener is null.
 */
package com.dalveren.multifunctionalcamera.usecase

import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener

class StateChangedAction(private val state: Int) : LivenessUseCase.LivenessAction {
    override fun dispatch(listener: CameraFunctionListener?) {
        listener?.onStateChanged(state)
    }
}
