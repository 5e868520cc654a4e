package com.dalveren.addon.commonerrorhandler.impl.ui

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
