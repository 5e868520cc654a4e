package com.dalveren.addon.commonerrorhandler.impl.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.Okio
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The issue report server: a report's files are uploaded one by one under its feedback id
 * (`feedback/{id}/files`, multipart), then the report itself is sent (`feedback`, JSON). The
 * server's address is the setting `app.report.url`; the add-on registers one repository in the
 * service router.
 */
class ReportRepository(baseUrl: String = System.getProperty("app.report.url", "https://report.example/api/")!!) {

    private val baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    /** What a report sends: the user's choices and text, the error, the uploaded files' ids. */
    class Report(
        @SerializedName("feedback_id") val feedbackId: String,
        @SerializedName("feature") val feature: String,
        @SerializedName("issue_type") val issueType: String,
        @SerializedName("feedback") val feedback: String,
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("page") val page: String,
        @SerializedName("file_ids") val fileIds: List<Long>,
        @SerializedName("os_version") val osVersion: String,
        @SerializedName("device") val device: String
    )

    interface UploadListener {
        fun onProgress(uploadedBytes: Long, totalBytes: Long)

        fun onResult(success: Boolean)
    }

    /** Starts the upload in the background; the call is returned so it can be cancelled. */
    fun uploadFile(feedbackId: String, fileId: Long, file: File, listener: UploadListener): Call {
        val fileBody = object : RequestBody() {
            override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

            override fun contentLength(): Long = file.length()

            override fun writeTo(sink: BufferedSink) {
                Okio.source(file).use { source ->
                    var sent = 0L
                    while (true) {
                        val read = source.read(sink.buffer(), 8192)
                        if (read < 0) break
                        sink.flush()
                        sent += read
                        listener.onProgress(sent, file.length())
                    }
                }
            }
        }
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file_id", fileId.toString())
            .addFormDataPart("file", file.name, fileBody)
            .build()
        val call = client.newCall(Request.Builder().url(baseUrl + "feedback/" + feedbackId + "/files").post(body).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled) listener.onResult(false)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { listener.onResult(it.isSuccessful) }
            }
        })
        return call
    }

    /** Sends the report and waits for the answer; false when the server refused it or was not reached. */
    fun submit(report: Report): Boolean {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(report))
        return try {
            client.newCall(Request.Builder().url(baseUrl + "feedback").post(body).build()).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        }
    }
}
