package com.dalveren.library.dsmodeldownloader

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

/**
 * Downloads one file and appends its timing and status to the shared JSON array. The outcome is
 * reported only through the two shared flags, which are only ever set to true.
 */
class DownloadBlockDownloadTask1(
        private val file: String,
        private val filesToDownloadMD5: ArrayList<String>,
        private val index: Int,
        private val filesInfoList: JsonArray,
        private val fail1Check: Ref.BooleanRef,
        private val success1Check: Ref.BooleanRef
) {
    operator fun invoke() {
        val fileInfo = JsonObject()
        fileInfo.addProperty("start_time",System.currentTimeMillis())
        val downloadResponse = DSModelDownloader
            .downloadFile(
                file,
                    filesToDownloadMD5[index],
                    DSModelDownloader.getAppFolder()
           )
        fileInfo.addProperty("finish_time",System.currentTimeMillis())
        fileInfo.addProperty("status", downloadResponse.statusCode.name)
        fileInfo.addProperty("status_message", downloadResponse.statusMessage)
        fileInfo.addProperty("name",file)
        filesInfoList.add(fileInfo)
        // Across several tasks both flags can end up true: one marks any failure, the other any
        // success.
        if(downloadResponse.statusCode != Code.success){
            fail1Check.element = true
        }else{
            success1Check.element = true
        }
        // The file leaves the in-progress set after its result is recorded, whether or not the
        // download succeeded.
        DSModelDownloader.getInProgressFiles().remove(file)
    }
}
