// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// fetches a bundle file over HTTP (OkHttp) and checks its md5.
package com.dalveren.leego.packagemanager

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors

object DownloadUtil {

    interface OnDownloadListener {
        fun onDownloadSuccess(path: String)

        /** [progress] in percent. */
        fun onDownloading(progress: Int)
        fun onDownloadFailed(e: Exception?)
    }

    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Fetches [url] into [target] on a worker thread. An [md5] that is not empty must match the file,
     * else the file is deleted and the download fails.
     */
    @JvmStatic
    fun download(url: String, target: File, md5: String, listener: OnDownloadListener) {
        executor.execute {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code() + " for " + url)
                    target.parentFile?.mkdirs()
                    val total = body.contentLength()
                    val digest = MessageDigest.getInstance("MD5")
                    var done = 0L
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                digest.update(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    val progress = (done * 100 / total).toInt()
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        listener.onDownloading(progress)
                                    }
                                }
                            }
                        }
                    }
                    val actual = digest.digest().joinToString("") { "%02x".format(it) }
                    if (md5.isNotEmpty() && !md5.equals(actual, ignoreCase = true)) {
                        target.delete()
                        throw IOException("md5 mismatch for " + url + ": " + actual)
                    }
                }
                listener.onDownloadSuccess(target.absolutePath)
            } catch (e: Exception) {
                listener.onDownloadFailed(e)
            }
        }
    }
}
