package com.dalveren.sz.mediasdk.editpage.compress

import android.util.SparseArray
import com.dalveren.sz.mediasdk.MediaJobManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.util.MediaConfigUtil

/**
 * Hands the edit page's compressed files to the job, as the album's compress does: each file
 * (status 0, or -1002 when it has none), then the completed event with all of them by their
 * index (failed ones too); the job is let go unless its process type (3) keeps it. The page then hears the end, and
 * the failure when a file is missing.
 */
abstract class CompressResultHandler(
    protected val action: EditCompressAction,
    protected val firstMedia: SSZEditPageMediaEntity,
    protected val composeEntity: SSZEditPageComposeEntity
) {

    /** What this kind of result adds to each file before the job gets it. */
    protected abstract fun fill(result: SSZMediaResultFile)

    fun handle(results: List<SSZMediaResultFile>?, indexOffset: Int) {
        val files = SparseArray<SSZMediaResultFile>(8)
        var failed = results.isNullOrEmpty()
        val job = SSZMediaManager.getInstance().getJob(action.jobId)
        results?.forEach { result ->
            result.sourceIndex += indexOffset
            fill(result)
            val status = if (result.compressedUri.isNullOrEmpty()) -1002 else 0
            if (status != 0) {
                failed = true
            }
            job?.mediaDidCompleteCompress(result, status)
            files.put(result.sourceIndex, result)
        }
        Logger2.info(TAG, "compress done: ${files.size()} files, failed = $failed, job = ${job != null}")
        if (job != null) {
            job.mediaDidReceiveEvent("event_compress_completed", files)
            if (MediaConfigUtil.getExportConfig(action.jobId).processType != 3) {
                MediaJobManager.getMediaJobManager().removeJobIfUnlocked(action.jobId)
            }
        }
        action.onComplete()
        if (failed) {
            action.onFail()
        }
    }

    companion object {
        private const val TAG = "SSZMultipleEditCompressAction"
    }
}
