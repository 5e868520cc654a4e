package com.dalveren.sz.library.mediabridge.export

import com.google.gson.JsonObject

/** Told when a picked video's export (the media SDK's compressed file) is done. */
interface ExportListener {

    fun onExportProgress(value: JsonObject)
}
