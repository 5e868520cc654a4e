package com.dalveren.library.dsmodeldownloader

import java.io.File

/**
 * Checks that every file listed for this region, feature, product line and model type exists in
 * the app folder with a matching MD5. Returns the first failure, or a map from MD5-dictionary keys
 * to local paths.
 */
class LoadModel1(
        private val appnameRegion: String,
        private val ivFeature: String,
        private val productLine: String,
        private val modelType: String
) : () -> DownloadResponse {
    override operator fun invoke(): DownloadResponse {
        val filePathDict : MutableMap<String, String> = mutableMapOf()

        // A failed config load is returned as it is, so the caller sees the original code and
        // message.
        if (DSModelDownloader.getConfigJSONResponse().statusCode != Code.success) {
            return DSModelDownloader.getConfigJSONResponse()
        }

        val fileCreationResponse = DSModelDownloader.createKycFolder(DSModelDownloader.getAppFolder())
        if (fileCreationResponse.statusCode != Code.success) {
            return fileCreationResponse
        }
        val endpointParseResponse = DSModelDownloader.parseModelEndpoint(
                DSModelDownloader.getConfigJSON()
                , appnameRegion, ivFeature, productLine, modelType)
        if (endpointParseResponse.statusCode != Code.success) {
            return endpointParseResponse
        }

        val jsonData = endpointParseResponse.output.jsonData
        if (jsonData != null) {
            try {
                val iter = jsonData.keys()
                while (iter.hasNext()) {
                    val objkey = iter.next()
                    // Every JSON key must be in the MD5 dictionary. One unknown key fails the
                    // whole load with loadFailure.
                    val md5Key = DSModelDownloader.getMd5Dict()[objkey]
                    if (md5Key == null) {
                        val errorMessage = "key '$objkey' is an unexpected value, JSON might be corrupt"
                        return DownloadResponse(
                                Code.loadFailure,
                                errorMessage
                        )

                    } else {
                        // Each value must be an array of [filename, md5]. A wrong shape or type
                        // throws and is caught below as loadFailure.
                        val jsonArr = jsonData.getJSONArray(objkey)
                        val filename = jsonArr.get(0) as String
                        val md5 = jsonArr.get(1) as String
                        val filepathObj = DSModelDownloader.getAppFolder()

                        val filepath = File(filepathObj, filename)

                        if (filepath.exists()) {
                            val fileMd5 = DSModelDownloader.md5OfFile(filepath)
                            // A file that exists but has different content gives checksumFailure,
                            // not loadFailure.
                            if (fileMd5 == md5) {
                                val localPath = filepath.path
                                // The map is keyed by the dictionary value, not by the JSON key.
                                filePathDict[md5Key] = localPath
                            } else {
                                val errorMessage = "File with '${md5Key}': '$filename' failed MD5 " +
                                        "check, file might be corrupted."
                                return DownloadResponse(
                                        Code.checksumFailure,
                                        errorMessage
                                )
                            }

                        } else {
                            val errorMessage = "File with '${md5Key}': '$filename' does not exist in app directory"
                            return DownloadResponse(
                                    Code.loadFailure,
                                    errorMessage
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                val errorMessage = "Unknown error while parsing JSON to form filePathDict." + " Error - " + e.message
                return DownloadResponse(
                        Code.loadFailure,
                        errorMessage
                )

            }

            // An empty jsonData object still returns success, with an empty map.
            return DownloadResponse(
                    Code.success,
                    "Model files loaded",
                    ResponseOutput(filePathDict = filePathDict.toMutableMap() as HashMap<String, String>)
            )
        } else {
            val errorMessage = "parsed JSON is null"
            return DownloadResponse(
                    Code.failure,
                    errorMessage
            )
        }

    }
}
