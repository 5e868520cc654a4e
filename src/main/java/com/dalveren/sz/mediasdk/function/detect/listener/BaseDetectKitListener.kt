/*
 * Gives detect-kit listeners an abstract base whose three hooks (canHandle, createCustomTask and
 * interceptTask) each pass their arguments unchanged to the default bodies in
 * SSZBaseDetectKit.DetectListener, so a subclass overrides only the hooks it needs.
 */
package com.dalveren.sz.mediasdk.function.detect.listener

import com.dalveren.sz.mediasdk.function.detect.SSZBaseDetectKit
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask

abstract class BaseDetectKitListener : SSZBaseDetectKit.DetectListener {
    override fun canHandle(mediaResource: DetectParamBase, vararg args: Any?): Boolean {
        // The spread operator passes args on as separate varargs; without it the whole array would
        // reach the default body as one element.
        return super.canHandle(mediaResource, *args)
    }

    override fun createCustomTask(mediaResource: DetectParamBase, vararg args: Any?): BaseDetectTask<*>? {
        return super.createCustomTask(mediaResource, *args)
    }

    override fun interceptTask(task: BaseDetectTask<*>, mediaResource: DetectParamBase, vararg args: Any?): Boolean {
        return super.interceptTask(task, mediaResource, *args)
    }

}
