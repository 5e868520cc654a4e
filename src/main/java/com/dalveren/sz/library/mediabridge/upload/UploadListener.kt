package com.dalveren.sz.library.mediabridge.upload

import com.google.gson.JsonObject

/** Told of each upload event (progress, done, failed, cancelled) of the uploads a caller started. */
interface UploadListener {

    fun onUploadProgress(value: JsonObject)
}
