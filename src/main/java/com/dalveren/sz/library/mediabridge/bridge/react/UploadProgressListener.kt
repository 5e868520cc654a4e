/*
 * Turns upload progress callbacks into MEDIA_SELECT_UPLOAD_PROGRESS_EVENT events sent through the
 * responder it was created with.
 */
package com.dalveren.sz.library.mediabridge.bridge.react

import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.upload.UploadListener

class UploadProgressListener(private val responder: PromiseResponder) : UploadListener {

    override fun onUploadProgress(value: JsonObject) {
        responder.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", value)
    }
}
