package com.dalveren.library.dsmodeldownloader

import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * All fields stay null unless a step sets them, for example filePathDict by
 * LoadProductLineModelsBlock. Fields are mutable after construction.
 */
data class ResponseOutput(
    var jobArray: ArrayList<Any>? = null,
    var JSON: JSONObject? = null,
    var fileList: ArrayList<String>? = null,
    var filePathDict: HashMap<String, String>? = null,
    var fileMD5List: ArrayList<String>? = null,
    var endpointUrl: String? = null,
    var downloadTimeSeconds: Float? = null,
    var fileSizeKbs: Float? = null,
    var deferred: Deferred<DownloadResponse>? = null
) {
    override fun toString(): String {
        return "ResponseOutput(jobArray=$jobArray, JSON=$JSON, " +
                "fileList=$fileList, filePathDict=$filePathDict, " +
                "fileMD5List=$fileMD5List, endpointUrl=$endpointUrl, " +
                "downloadTimeSeconds=$downloadTimeSeconds, fileSizeKbs=$fileSizeKbs, " +
                "deferred=$deferred)"
    }
}
