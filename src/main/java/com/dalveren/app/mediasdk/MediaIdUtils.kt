package com.dalveren.app.mediasdk

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile

/**
 * Unique per file within a job: job "abc", index 2 gives "abc_2".
 */
fun SSZMediaResultFile.getMediaId(jobId: String) : String {
    return "${jobId}_${sourceIndex}"
}

/** The same id for the callers that name the helper: [getMediaId] of [file] in job [jobId] (a null job reads "null"). */
object MediaIdUtils {
    fun getMediaId(file: SSZMediaResultFile, jobId: String?): String = file.getMediaId(jobId.toString())
}
