/*
 * Downloads a URL into the app's download directory with OkHttp and reports progress, failure and
 * completion as network-bus events keyed by that URL. download stores the URL and calls execute.
 * onExecute then builds a client copy whose network interceptor wraps each response body so that
 * reads emit percentage progress, and enqueues the request. The callback picks a file name from
 * the headers, adds a timestamp so an existing file is not overwritten, saves the body and sends
 * the complete event with the saved path. The enqueued call is kept so that cancel can abort it.
 */
package com.dalveren.app.domain.interactor

import android.webkit.URLUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.ResponseBodyFileSaver
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlin.math.roundToInt
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

class FileDownloadInteractor(eventBus: NetworkEventBus, private val client: OkHttpClient) :
    BaseInteractor(eventBus) {

    /**
     * Set by download and read at the start of each onExecute, so a new download replaces it.
     */
    private var url: String? = null
    /**
     * Holds only the most recently enqueued call.
     */
    private var call: Call? = null
    private val downloadDirectory: String = BBPathManager.getInstance().getDownloadDir()

    /**
     * Wraps a response body so that every read through its source adds to a running byte count and
     * passes the percentage to listener. Length and content type pass through from the wrapped
     * body unchanged.
     */
    private class ProgressResponseBody2(
        private val body: ResponseBody,
        private val listener: (Int) -> Unit,
    ) : ResponseBody() {
        // Built once per wrapper, so all reads of this body share one totalRead.
        private val bufferedSource = Okio.buffer(object : ForwardingSource(body.source()) {
                private var totalRead: Double = 0.toDouble()

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // A result of -1 marks the end of the stream and is not counted.
                    if (bytesRead != -1L) {
                        totalRead += bytesRead.toDouble()

                        // Report progress as a percentage of the content length
                        if (body.contentLength() > 0L) {
                            // For example, 512 of 2048 bytes read gives 25. A report is made on
                            // every read, so the same percentage can repeat. When the length is
                            // unknown (-1) or zero, no progress is reported.
                            listener((totalRead / body.contentLength() * 100.toDouble()).roundToInt())
                        }
                    }
                    return bytesRead
                }
            })

        override fun contentLength(): Long = body.contentLength()

        override fun contentType(): MediaType? = body.contentType()

        override fun source(): BufferedSource = bufferedSource
    }

    override fun onExecute() {
        // A null url stops here before any request is built.
        val s = url.takeIf { it != null } ?: run {
            eventBus.networkBus.fileDownloadFailedEvent.setData(FileDownloadErrorEvent(url))
            return
        }

        try {
            // The interceptor goes on a copy built from the given client, so that client itself
            // gains no interceptor. As a network interceptor it sees each network response and
            // swaps in the wrapped body.
            val progressClient = client.newBuilder()
                .addNetworkInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalResponse = chain.proceed(chain.request())
                        return originalResponse.newBuilder()
                            .body(
                                ProgressResponseBody2(originalResponse.body()!!) { progress ->
                                    val progressEvent = eventBus.networkBus.fileDownloadProgressEvent
                                    progressEvent.setData(UrlWithRequestId(s, progress))
                                    progressEvent.send()
                                },
                            )
                            .build()
                    }
                })
                .build()

            call = progressClient.newCall(
                Request.Builder()
                    .url(s)
                    .build(),
            )

            // enqueue runs the request asynchronously, so the catch below covers only building and
            // enqueueing, not the callbacks.
            call?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    val errorEvent = eventBus.networkBus.fileDownloadFailedEvent
                    errorEvent.setData(FileDownloadErrorEvent(s))
                    errorEvent.send()
                }

                override fun onResponse(call: Call, response: Response) {
                    // A non-successful response is closed after the failed event, since its body
                    // is never read.
                    if (!response.isSuccessful) {
                        val errorEvent = eventBus.networkBus.fileDownloadFailedEvent
                        errorEvent.setData(FileDownloadErrorEvent(s))
                        errorEvent.send()
                        response.close()
                        return
                    }

                    // This 100 is sent as soon as the response arrives, before the body is saved.
                    val progressEvent = eventBus.networkBus.fileDownloadProgressEvent
                    progressEvent.setData(UrlWithRequestId(s, 100))
                    progressEvent.send()

                    val disposition = response.header("Content-Disposition")
                    val filename = run {
                        // guessFileName builds a name from the URL, the Content-Disposition header
                        // and the Content-Type header.
                        var fileName: String = URLUtil.guessFileName(s, disposition, response.header("Content-Type"))

                        // A binary name may come with the real name and its encoding in the filename* parameter
                        if (fileName.contains(".bin") && disposition != null) {
                            // For example, filename*=UTF-8''my%20report.pdf gives encoding UTF-8
                            // and the name my report.pdf. The pattern needs an empty language part
                            // between the quotes. Without a match, the guessed name is kept.
                            val encodingAndLanguagePattern = "filename\\*=(.*)''(.*)".toRegex(RegexOption.IGNORE_CASE)
                            val encodingAndLanguageMatches = encodingAndLanguagePattern.find(disposition, 0)
                            val encodingAndLanguageResult = encodingAndLanguageMatches?.groupValues
                            val encodedFileName = encodingAndLanguageResult?.getOrNull(2).orEmpty()
                            val encoding = encodingAndLanguageResult?.getOrNull(1).orEmpty()
                            if (encoding.isNotEmpty() && encodedFileName.isNotEmpty()) {
                                try {
                                    // An unsupported encoding name makes decode throw, and the
                                    // guessed name is then kept.
                                    fileName = URLDecoder.decode(encodedFileName, encoding)
                                } catch (ignore: java.lang.Exception) {
                                }
                            }
                        }

                        // Surrounding double quotes are trimmed first, so sanitizeFileName does
                        // not turn them into dashes.
                        return@run sanitizeFileName(fileName.trim('"'))
                    }

                    val file = File(downloadDirectory, filename)
                    // For example, if report.pdf exists, the file becomes report-<current
                    // millis>.pdf, and a name with no extension gets no trailing dot. The
                    // timestamped name is not checked for existence again.
                    val finalFilename = if (file.exists()) {
                        val extension = file.extension.takeUnless { it.isEmpty() }?.let { ".$it" } ?: ""
                        "${file.nameWithoutExtension}-${System.currentTimeMillis()}$extension"
                    } else {
                        filename
                    }
                    val path = File(downloadDirectory, finalFilename).path
                    val body = response.body()
                    // A null result from the saver counts as failure. Otherwise the complete event
                    // pairs the URL with the saved path.
                    if (ResponseBodyFileSaver.saveResponseToFile(body, path) == null) {
                        val errorEvent = eventBus.networkBus.fileDownloadFailedEvent
                        errorEvent.setData(FileDownloadErrorEvent(s))
                        errorEvent.send()
                        return
                    }

                    val completeEvent = eventBus.networkBus.fileDownloadCompleteEvent
                    completeEvent.setData(UrlFilePair(s, path))
                    completeEvent.send()
                }
            })
        } catch (e: Exception) {
            // Reached when building the client or request throws, for example on a URL that OkHttp
            // cannot parse.
            Logger2.logException(e)
            val errorEvent = eventBus.networkBus.fileDownloadFailedEvent
            errorEvent.setData(FileDownloadErrorEvent(s))
            errorEvent.send()
        }
    }

    fun cancel() {
        // Does nothing if no call has been enqueued yet.
        call?.cancel()
    }

    fun download(url: String) {
        this.url = url
        execute()
    }

    /**
     * Each of \ / : * ? " < > | becomes '-', so a:b?.txt becomes a-b-.txt.
     */
    private fun sanitizeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|]"), "-")

    override fun getName() = "FileDownloadInteractor"
}
