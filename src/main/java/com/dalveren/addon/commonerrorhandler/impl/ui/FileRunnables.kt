package com.dalveren.addon.commonerrorhandler.impl.ui

import android.app.Activity
import android.widget.Toast
import com.dalveren.addon.commonerrorhandler.impl.ui.file.FileItem
import com.dalveren.addon.commonerrorhandler.impl.ui.file.UploadStatus

/** Puts a stored file into the screen's list (on the main thread). */
class AddFileItemRunnable(private val item: FileItem, private val activity: IssueReportActivity) : Runnable {
    override fun run() {
        activity.fileList.add(item)
    }
}

/** Takes a removed file out of the screen's list. */
class RemoveFileItemRunnable(private val activity: IssueReportActivity, private val item: FileItem) : Runnable {
    override fun run() {
        activity.fileList.remove(item)
    }
}

/** Shows a file sent again as uploading from the start. */
class RetryFileItemRunnable(private val activity: IssueReportActivity, private val item: FileItem) : Runnable {
    override fun run() {
        activity.fileList.update(item.id, UploadStatus.UPLOADING, 0)
    }
}

/** Shows an upload's state and progress on its file. */
class FileStatusRunnable(
    private val activity: IssueReportActivity,
    private val status: UploadStatus,
    private val progress: Int,
    private val uploadedBytes: Long,
    private val fileId: Long
) : Runnable {
    override fun run() {
        activity.fileList.update(fileId, status, progress)
    }
}

/**
 * Tells the user on [activity] that a file transfer failed and may be tried again, with [e]'s reason.
 * [id] is the caller's case, as the callers number them: 3 is the DRE debug page's bundle download.
 */
class FileRetryRunnable(private val activity: Activity, private val e: Exception?, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            3 -> Toast.makeText(activity, "download failed, tap download to retry: " + e?.message, Toast.LENGTH_LONG).show()
            else -> throw IllegalStateException("No file retry for $id")
        }
    }
}
