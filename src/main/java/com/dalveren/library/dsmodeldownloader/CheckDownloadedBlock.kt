package com.dalveren.library.dsmodeldownloader

import java.io.File

/**
 * Block of logic extracted from [DSModelDownloader.checkDownloaded]
 * enabling deferred execution after the config fetch job has completed.
 *
 * Compares local files against the model manifest and returns the missing/corrupt list.
 */
internal class CheckDownloadedBlock(
    private val appnameRegion: String,
    private val ivFeature: String,
    private val productLine: String,
    private val modelType: String
) : () -> DownloadResponse {

    /**
     * Steps run in order: config status, folder creation, endpoint parse, manifest entries. The
     * first non-success response is returned unchanged.
     */
    override fun invoke(): DownloadResponse {
        // variable initializations
        var missingFile = false
        val fileList = ArrayList<String>() //All files listed in JSON manifest
        val fileMD5List = ArrayList<String>() //All md5s listed in JSON manifest
        var missingFilename = ArrayList<String>() //Missing files in KYC folder
        var missingFileMD5 = ArrayList<String>() //MD5 of Missing files

        //block for checking download config fetch status
        if (instance.configJSONResponse.statusCode != Code.success) {
            return instance.configJSONResponse
        }

        //create folders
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
            val collectFileDataOuput =
                instance.collectFileEntries(parsedJSON, fileList, fileMD5List)
            if (collectFileDataOuput.statusCode != Code.success) {
                return collectFileDataOuput
            }
            // counter pairs each fileList entry with fileMD5List at the same index. A shorter MD5
            // list makes the lookup throw.
            var counter = 0
            for (fileElem in fileList) {
                if (!File(instance.appFolder, fileElem).exists()) {
                    missingFile = true
                    missingFilename.add(fileElem)
                    missingFileMD5.add(fileMD5List[counter])
                } else if (instance.md5OfFile(File(instance.appFolder, fileElem)) != fileMD5List[counter]) {
                    missingFile = true
                    missingFilename.add(fileElem)
                    missingFileMD5.add(fileMD5List[counter])
                }
                counter++
            }
            // An empty manifest leaves missingFile false and reports success.
            if (missingFile) {
                // Only missing or mismatched names are returned, each paired by index with its
                // expected MD5.
                return DownloadResponse(
                    Code.checkSuccessDownloadNeeded,
                    "Missing files: $missingFilename",
                    ResponseOutput(fileList = missingFilename, fileMD5List = missingFileMD5)
                )
            } else {
                return DownloadResponse(
                    Code.success,
                    "All files downloaded and available in KYC folder"
                )
            }
        } else {
            return DownloadResponse(Code.failure, "parsedJSON is null")
        }
    }
}
