package com.dalveren.addon.commonerrorhandler.impl.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import com.dalveren.addon.commonerrorhandler.impl.data.ReportRepository
import com.dalveren.addon.commonerrorhandler.impl.ui.file.UploadStatus
import com.dalveren.addon.commonerrorhandler.impl.ui.view.ErrorInfoViewModel
import okhttp3.Call
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The issue report screen's work: the report's files (stored under the screen's feedback id),
 * their uploads, and sending the report.
 */
class IssueReportPresenter(
    val activity: IssueReportActivity,
    val feedbackId: String,
    private val repository: ReportRepository
) {

    val fileStore = FileStore(File(activity.cacheDir, "issue_report/$feedbackId"))

    val uploader = Uploader()

    /** The report's files by id (from 1; 0 means nothing was stored). */
    class FileStore(private val dir: File) {
        private val nextId = AtomicLong(1)
        private val files = ConcurrentHashMap<Long, File>()

        /** Copies a picked file in; 0 when it could not be read. */
        fun importFile(context: Context, uri: Uri): Long {
            return try {
                val input = context.contentResolver.openInputStream(uri) ?: return 0L
                val id = nextId.getAndIncrement()
                val file = File(dir, id.toString() + "_" + displayName(context, uri))
                dir.mkdirs()
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
                files[id] = file
                id
            } catch (e: IOException) {
                0L
            } catch (e: SecurityException) {
                0L
            }
        }

        /** Stores a report text as a text file; 0 when it could not be written. */
        fun saveReport(report: String): Long {
            return try {
                val id = nextId.getAndIncrement()
                val file = File(dir, "${id}_report.txt")
                dir.mkdirs()
                file.writeText(report)
                files[id] = file
                id
            } catch (e: IOException) {
                0L
            }
        }

        fun getFile(id: Long): File? = files[id]

        fun deleteFile(id: Long) {
            files.remove(id)?.delete()
        }

        private fun displayName(context: Context, uri: Uri): String {
            if (uri.scheme == "content") {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            }
            return uri.lastPathSegment ?: "file"
        }
    }

    /** Uploads the report's files; each file's state goes to the screen as it changes. */
    inner class Uploader {
        val uploadTasks = ConcurrentHashMap<Long, Call>()
        private val uploaded = ConcurrentHashMap.newKeySet<Long>()

        fun upload(fileId: Long, file: File) {
            uploaded.remove(fileId)
            uploadTasks.remove(fileId)?.cancel()
            uploadTasks[fileId] = repository.uploadFile(feedbackId, fileId, file, object : ReportRepository.UploadListener {
                override fun onProgress(uploadedBytes: Long, totalBytes: Long) {
                    val progress = if (totalBytes > 0) (uploadedBytes * 100 / totalBytes).toInt() else 100
                    activity.updateFileStatus(fileId, UploadStatus.UPLOADING, progress, uploadedBytes)
                }

                override fun onResult(success: Boolean) {
                    uploadTasks.remove(fileId)
                    if (success) uploaded.add(fileId)
                    activity.updateFileStatus(fileId, if (success) UploadStatus.UPLOADED else UploadStatus.FAILED,
                        if (success) 100 else 0, if (success) file.length() else 0L)
                }
            })
        }

        /** The ids of the files the server has, in the order they were added. */
        fun uploadedIds(): List<Long> = uploaded.sorted()

        fun cancelAll() {
            uploadTasks.values.forEach { it.cancel() }
            uploadTasks.clear()
        }
    }

    /** Sends the report in the background; the answer comes back on the main thread. */
    fun send(feature: String, issueType: String, feedback: String, errorInfo: ErrorInfoViewModel, onResult: (Boolean) -> Unit) {
        val report = ReportRepository.Report(
            feedbackId, feature, issueType, feedback, errorInfo.message, errorInfo.page,
            uploader.uploadedIds(), Build.VERSION.RELEASE ?: "", Build.MODEL ?: ""
        )
        Thread {
            val success = repository.submit(report)
            activity.runOnUiThread { onResult(success) }
        }.start()
    }
}
