package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.facebook.react.bridge.ReactContext
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.upload.UploadListener

/**
 * The media bridge for React: each call runs the web page's bridge of the same name on the
 * current activity, answering through the caller's responder instead of a page. The uploads'
 * events go to the upload listener JS registered, while it listens.
 */
class MediaProvider(private val context: ReactContext) {

    /** Set by the start-listening call, cleared by the stop. */
    private var uploadListener: UploadListener? = null

    fun cancelUpload(request: MediaOnlyIdsRequest, responder: MediaResponder) =
        run(CancelUploadWithIdsBridge(currentActivity()), request, responder)

    fun cleanUpWithTimestamp(request: MediaCleanWithTimeRequest, responder: MediaResponder) =
        run(CleanUpWithTimestampBridge(currentActivity()), request, responder)

    fun deleteWithIds(request: MediaOnlyIdsRequest, responder: MediaResponder) =
        run(DeleteWithIdsBridge(currentActivity()), request, responder)

    fun getStatusWithId(request: MediaGetStatusRequest, responder: MediaResponder) =
        run(GetStatusWithIdBridge(currentActivity()), request, responder)

    fun select(activity: Activity, request: MediaSelectRequest, responder: MediaResponder) =
        run(SelectBridge(activity), request, responder)

    fun startUpload(activity: Activity, request: MediaStartUploadRequest, responder: MediaResponder) =
        run(StartUploadWithIdBridge(activity), request, responder)

    /** The shared listening switch the uploads read is turned on, as the page's start bridge does. */
    fun startListeningForUploadProgress(listener: UploadListener, responder: MediaResponder) {
        uploadListener = listener
        MediaBaseBridge.isListening = true
        responder.sendResponse(MediaResponse(0, ""))
    }

    fun stopListeningForUploadProgress(responder: MediaResponder) {
        uploadListener = null
        MediaBaseBridge.isListening = false
        responder.sendResponse(MediaResponse(0, ""))
    }

    private fun currentActivity(): Activity =
        context.currentActivity ?: throw IllegalStateException("no current activity")

    private fun <R> run(bridge: MediaBaseBridge<R>, request: R, responder: MediaResponder) {
        bridge.responder = object : MediaResponder {
            override fun sendResponse(response: MediaResponse) = responder.sendResponse(response)

            override fun sendEvent(eventName: String, response: JsonObject) {
                uploadListener?.onUploadProgress(response)
            }
        }
        bridge.handleRequest(request)
    }
}
