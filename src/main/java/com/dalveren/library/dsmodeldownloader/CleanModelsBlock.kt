package com.dalveren.library.dsmodeldownloader

/**
 * Block of logic extracted from [DSModelDownloader.cleanModels]
 * enabling deferred execution.
 *
 * Operates in "keep mode" when [keepMode] is true (only removes files
 * not listed in the manifest); otherwise removes all manifest-listed files.
 */
internal class CleanModelsBlock(
    private val appnameRegion: String,
    private val ivFeature: String,
    private val productLine: String,
    private val modelType: String,
    private val keepMode: Boolean
) : () -> DownloadResponse {

    override fun invoke(): DownloadResponse {
        val cleanedFiles = ArrayList<String>()
        val filesListInJson = ArrayList<String>()

        //Block for checking download config fetch status
        if (instance.configJSONResponse.statusCode != Code.success) {
            return instance.configJSONResponse
        }

        //Create folder
        val folderResponse = instance.createKycFolder(instance.appFolder)
        if (folderResponse.statusCode != Code.success) {
            return folderResponse
        }

        val parseEndpointOutput = instance.parseModelEndpoint(
            instance.configJSON,
            appnameRegion,
            ivFeature,
            productLine,
            modelType
        )
        if (parseEndpointOutput.statusCode != Code.success) {
            return parseEndpointOutput
        }
        val parsedJSON = parseEndpointOutput.output.jsonData
        if (parsedJSON != null) {
            // Only file names are collected here; MD5s are not needed to delete files.
            val collectFileDataOuput =
                instance.collectFileEntries(parsedJSON, filesListInJson)
            if (collectFileDataOuput.statusCode != Code.success) {
                return collectFileDataOuput
            }
            // Keep mode removes every entry in appFolder that the manifest does not name.
            // Otherwise only the manifest-listed files are removed.
            if (keepMode) {
                // list() returns null when appFolder is not a directory or cannot be read; this is
                // reported as already empty.
                val filesInStorage = instance.appFolder.list()
                    ?: return DownloadResponse(
                        Code.cleanSuccessFileEmpty,
                        "App storage directory is already empty"
                    )
                for (file in filesInStorage) {
                    // Names from list() are single path segments, compared exactly and
                    // case-sensitively with the manifest entries.
                    if (!filesListInJson.contains(file)) {
                        val cleanFileOutput = instance.cleanFile(file, instance.appFolder)
                        // Stops at the first failure. Files already deleted stay deleted and are
                        // named in the message.
                        if (cleanFileOutput.statusCode == Code.cleanFailure) {
                            return DownloadResponse(
                                Code.cleanFailure,
                                cleanFileOutput.statusMessage + ", however, " +
                                    "the following files were successfully removed: " +
                                    cleanedFiles.toString()
                            )
                        } else if (cleanFileOutput.statusCode == Code.cleanSuccess) {
                            // Only cleanSuccess counts as removed. Any other status is skipped
                            // without ending the loop.
                            cleanedFiles.add(file)
                        }
                    }
                }
            } else {
                for (file in filesListInJson) {
                    val cleanFileOutput = instance.cleanFile(file, instance.appFolder)
                    if (cleanFileOutput.statusCode == Code.cleanFailure) {
                        return DownloadResponse(
                            Code.cleanFailure,
                            cleanFileOutput.statusMessage + ", however, " +
                                "the following files were successfully removed: " +
                                cleanedFiles.toString()
                        )
                    } else if (cleanFileOutput.statusCode == Code.cleanSuccess) {
                        cleanedFiles.add(file)
                    }
                }
            }
            // An empty cleanedFiles list still counts as success, for example when none of the
            // target files existed.
            if (cleanedFiles.size == 0) {
                return DownloadResponse(
                    Code.success,
                    "Clean success. No files were removed as the target files do" +
                        " not exist in the app storage directory"
                )
            } else {
                return DownloadResponse(
                    Code.success,
                    "Clean success. The following files were successfully removed: " +
                        "$cleanedFiles"
                )
            }
        } else {
            return DownloadResponse(Code.failure, "parsed JSON is null")
        }
    }
}
