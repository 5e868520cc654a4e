/*
 * Callable that reports completion code 1 straight to the task's listener.
 */
package com.dalveren.sz.mediasdk.function

internal class SSZFunctionTaskCancel1(private val task: SSZFunctionTask) : () -> Unit {

    override fun invoke() {
        task.listener?.onComplete(1)
    }
}
