/*
 * Turns export progress callbacks into MEDIA_SELECT_EXPORT_PROGRESS_EVENT events sent through the
 * responder it was created with.
 */
package com.dalveren.sz.library.mediabridge.bridge.react

import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.export.ExportListener

class ExportProgressListener(private val responder: PromiseResponder) : ExportListener {

    override fun onExportProgress(value: JsonObject) {
        responder.sendEvent("MEDIA_SELECT_EXPORT_PROGRESS_EVENT", value)
    }
}
