package com.dalveren.library.dsmodeldownloader

import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * Steps run in a fixed order: config, then folder, then download. The first non-success response
 * is returned unchanged. Any unknown key, missing file or MD5 mismatch fails the whole load, so no
 * partial map is ever returned.
 */
class LoadProductLineModelsBlock(
    private val appnameRegion: String,
    private val ivFeature: String,
    private val productLine: String
) : () -> DownloadResponse {
    override fun invoke(): DownloadResponse {

        with(DSModelDownloader.instance) {

            // LinkedHashMap keeps entries in JSON iteration order. A repeated key/id pair
            // overwrites the earlier path.
            val filePathDict: HashMap<String, String> = linkedMapOf()

            val response = configJSONResponse
            if (response.statusCode != Code.success) {
                return response
            }

            val response2 = createKycFolder(appFolder)
            if (response2.statusCode != Code.success) {
                return response2
            }

            val response3 = downloadModels(configJSON, appnameRegion, ivFeature, productLine)
            if (response3.statusCode != Code.success) {
                return response3
            }

            // Null JSON gives Code.failure, not loadFailure. An empty object gives success with an
            // empty map.
            response3.output.JSON?.let {
                try {
                    val keysIterator: Iterator<String> = it.keys()
                    while (keysIterator.hasNext()) {
                        val key1: String = keysIterator.next()
                        val value1: JSONObject = it.getJSONObject(key1)
                        // JSON keys are hashed names; md5Dict maps them back to the plain names
                        val key = md5Dict[key1]
                        if (key == null) {
                            return DownloadResponse(
                                Code.loadFailure, "key '$key1' is an unexpected value, " +
                                        "JSON might be corrupt"
                            )
                        } else {
                            val keysIterator2 = value1.keys()
                            while (keysIterator2.hasNext()) {
                                val key2 = keysIterator2.next()
                                val id = md5Dict[key2]
                                if (id == null) {
                                    return DownloadResponse(
                                        Code.loadFailure,
                                        "key '$key2' is an unexpected value, JSON might be corrupt"
                                    )
                                } else {
                                    // Each entry must be an array of [file name, expected MD5].
                                    // Any other shape throws and is reported by the catch below.
                                    val value2 = value1.getJSONArray(key2)
                                    val fileName = value2[0] as String
                                    val fileMD5 = value2[1] as String
                                    val file = File(appFolder, fileName)
                                    if (!file.exists()) {
                                        return DownloadResponse(
                                            Code.loadFailure,
                                            "File with '$id': '$fileName' does not exist in app directory"
                                        )
                                    } else {
                                        val generatedMD5 = md5OfFile(file)
                                        // Exact, case-sensitive string comparison. Any difference
                                        // in the digest text counts as a mismatch.
                                        if (generatedMD5 != fileMD5) {
                                            return DownloadResponse(
                                                Code.checksumFailure, "File with '$id': '$fileName' failed MD5 check, " +
                                                        "file might be corrupted."
                                            )
                                        } else {
                                            // For example, key "face" and id "detector" give
                                            // "faceDetectorPath". Titlecase uses the default
                                            // locale.
                                            val loadedModelKey = key + id.replaceFirstChar { char ->
                                                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                                            } + "Path"
                                            filePathDict[loadedModelKey] = file.path
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return DownloadResponse(
                        Code.success,
                        "Model files loaded",
                        ResponseOutput(
                            filePathDict = filePathDict
                        )
                    )
                } catch (e: Exception) {
                    // JSONException and ClassCastException from the lookups and casts above end up
                    // here as loadFailure.
                    return DownloadResponse(
                        Code.loadFailure, "Unknown error while parsing JSON to form filePathDict. Error - ${e.message}"
                    )
                }
            } ?: run {
                return DownloadResponse(Code.failure, "parsed JSON is null")
            }
        }
    }
}
