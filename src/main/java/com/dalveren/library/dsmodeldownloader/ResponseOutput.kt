package com.dalveren.library.dsmodeldownloader

import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * All fields stay null unless a step sets them, for example filePathDict by
 * loadModel and loadProductLineModels. Fields are mutable after construction.
 */
data class ResponseOutput(
    var jobArray: ArrayList<Any>? = null,
    var json: JSONObject? = null,
    var fileList: ArrayList<String>? = null,
    var filePathDict: HashMap<String, String>? = null,
    var fileMD5List: ArrayList<String>? = null,
    var endpointUrl: String? = null,
    var downloadTimeSec: Float? = null,
    var fileSizeKb: Float? = null,
    var deferred: Deferred<DownloadResponse>? = null
) {
    override fun toString(): String {
        return "ResponseOutput(jobArray=$jobArray, json=$json, " +
                "fileList=$fileList, filePathDict=$filePathDict, " +
                "fileMD5List=$fileMD5List, endpointUrl=$endpointUrl, " +
                "downloadTimeSec=$downloadTimeSec, fileSizeKb=$fileSizeKb, " +
                "deferred=$deferred)"
    }
}
