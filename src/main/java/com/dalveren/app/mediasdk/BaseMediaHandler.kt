package com.dalveren.app.mediasdk

import android.content.Context
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaCallBackDefaults
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent

/**
 * Base of the chat pages' media job observers. A chat page acts on the compressed files and on the
 * page's result (its subclass); it sends the files itself, so the SDK's uploads, upload progress
 * and job events are not its concern, and the interface's defaults hold for the rest (no operation
 * intercepted).
 */
abstract class BaseMediaHandler : SSZMediaCallBack {

    override fun shouldInterceptMediaOperation(context: Context?, source: Int, jobId: String?, obj: Any?): Boolean =
        SSZMediaCallBackDefaults.`$default$shouldInterceptMediaOperation`(this, context, source, jobId, obj)

    override fun mediaDidCompressFirstFrame(jobId: String?, position: Int, success: Boolean, errMsg: String?) =
        SSZMediaCallBackDefaults.`$default$mediaDidCompressFirstFrame`(this, jobId, position, success, errMsg)

    override fun mediaDidReceivePageTrackEvent(event: Int, jobId: String?, trackEvent: SSZMediaBaseTrackEvent?) =
        SSZMediaCallBackDefaults.`$default$mediaDidReceivePageTrackEvent`(this, event, jobId, trackEvent)

    override fun mediaDidCompleteUpload(jobId: String?, uploadTask: SSZMediaComposeModel?) = Unit

    override fun mediaDidReceiveUploadProcess(jobId: String?, taskId: String?, uploadProcess: Float) = Unit

    override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, data: Any?) = Unit
}
