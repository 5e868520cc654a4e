/*
 * Exposes media select, upload, deletion, status and clean-up operations to React Native as
 * GAMediaSelect. Each method wraps its promise in a PromiseResponder, parses the JSON string into
 * a request with Gson and hands both to a shared MediaProvider, which answers through the
 * responder. An exception from parsing or from the provider call becomes sendError with the
 * message, or an empty string if there is none. Select and start-upload need a current activity.
 * Export progress is wired through the global MediaSelectManager.exportListener, while upload
 * progress goes through MediaProvider.
 */
package com.dalveren.sz.library.mediabridge.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.library.mediabridge.bridge.MediaProvider
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.media.MediaSelectManager

@ReactModule(name = RNMediaSelectModule.MODULE_NAME)
class RNMediaSelectModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val MODULE_NAME = "GAMediaSelect"
    }

    /**
     * A single provider is created with the React context and shared by every call on this module
     * instance.
     */
    private val mediaProvider = MediaProvider(context)

    @ReactMethod
    fun mediaCancelUploadWithIds(action: Int, data: String?, promise: Promise) {
        val responder = PromiseResponder(context, promise)
        try {
            // Malformed JSON makes Gson throw here, and the catch reports it through the same
            // responder that the provider would have used.
            val request = GsonUtil.GSON.fromJson(data, MediaOnlyIdsRequest::class.java)
            mediaProvider.cancelUpload(request, responder)
        } catch (e: Exception) {
            responder.sendError(e.message.orEmpty())
        }
    }

    @ReactMethod
    fun mediaCleanUpWithTimestamp(action: Int, data: String?, promise: Promise) {
        val responder = PromiseResponder(context, promise)
        try {
            val request = GsonUtil.GSON.fromJson(data, MediaCleanWithTimeRequest::class.java)
            mediaProvider.cleanUpWithTimestamp(request, responder)
        } catch (e: Exception) {
            responder.sendError(e.message.orEmpty())
        }
    }

    @ReactMethod
    fun mediaDeleteWithIds(action: Int, data: String?, promise: Promise) {
        val responder = PromiseResponder(context, promise)
        try {
            val request = GsonUtil.GSON.fromJson(data, MediaOnlyIdsRequest::class.java)
            mediaProvider.deleteWithIds(request, responder)
        } catch (e: Exception) {
            responder.sendError(e.message.orEmpty())
        }
    }

    @ReactMethod
    fun mediaGetStatusWithId(action: Int, data: String?, promise: Promise) {
        val responder = PromiseResponder(context, promise)
        try {
            val request = GsonUtil.GSON.fromJson(data, MediaGetStatusRequest::class.java)
            mediaProvider.getStatusWithId(request, responder)
        } catch (e: Exception) {
            responder.sendError(e.message.orEmpty())
        }
    }

    @ReactMethod
    fun mediaSelect(action: Int, data: String?, promise: Promise) {
        // select receives the activity; without one the provider is never called and the promise
        // gets the "No current activity" error.
        currentActivity?.let {
            val responder = PromiseResponder(context, promise)
            try {
                val request = GsonUtil.GSON.fromJson(data, MediaSelectRequest::class.java)
                mediaProvider.select(it, request, responder)
            } catch (e: Exception) {
                responder.sendError(e.message.orEmpty())
            }
        } ?: PromiseResponder(context, promise).sendError("No current activity")
    }

    @ReactMethod
    fun mediaStartListeningForExportProgress(action: Int, data: String?, promise: Promise) {
        // The manager holds one listener, so this replaces any earlier one, and export events then
        // go to this responder.
        val responder = PromiseResponder(context, promise).also {
            MediaSelectManager.exportListener = ExportProgressListener(it)
        }
        // Answered at once; progress arrives later as events through the responder that the
        // listener keeps.
        responder.sendResponse(MediaResponse(0, ""))
    }

    @ReactMethod
    fun mediaStartListeningForUploadProgress(action: Int, data: String?, promise: Promise) {
        PromiseResponder(context, promise).also {
            // Unlike export progress, this listener is registered through the provider, which also
            // receives the responder to answer this call.
            mediaProvider.startListeningForUploadProgress(UploadProgressListener(it), it)
        }
    }

    @ReactMethod
    fun mediaStartUploadWithId(action: Int, data: String?, promise: Promise) {
        // Same guard as mediaSelect: startUpload needs the activity, so without one an error is
        // sent instead.
        currentActivity?.let {
            val responder = PromiseResponder(context, promise)
            try {
                val request = GsonUtil.GSON.fromJson(data, MediaStartUploadRequest::class.java)
                mediaProvider.startUpload(it, request, responder)
            } catch (e: Exception) {
                responder.sendError(e.message.orEmpty())
            }
        } ?: PromiseResponder(context, promise).sendError("No current activity")
    }

    @ReactMethod
    fun mediaStopListeningForExportProgress(action: Int, data: String?, promise: Promise) {
        val responder = PromiseResponder(context, promise).also {
            // Clearing the shared listener stops export events for whichever responder set it, not
            // only this caller's.
            MediaSelectManager.exportListener = null
        }
        responder.sendResponse(MediaResponse(0, ""))
    }

    @ReactMethod
    fun mediaStopListeningForUploadProgress(action: Int, data: String?, promise: Promise) {
        PromiseResponder(context, promise).also {
            // The provider is responsible for answering the promise through this responder.
            mediaProvider.stopListeningForUploadProgress(it)
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }
}
