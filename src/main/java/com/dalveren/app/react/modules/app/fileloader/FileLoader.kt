/*
 * Serves text files from the React asset directory to a FileLoaderCallback, downloading and
 * caching them when they are absent. loadFile checks the JSON params and the resolved path on the
 * calling thread, then hands the work to FileLoadTask on BackgroundExecutor. The task reads the
 * local file if it exists. Otherwise it looks up a URL in the current manifest through
 * findAssetUrl and downloads the file, and DownloadCallback2 delivers the bytes and writes them to
 * that path for later calls. Every outcome reaches the callback as a JsonObject.
 */
package com.dalveren.app.react.modules.app.fileloader

import android.text.TextUtils
import com.beetalklib.file.common.DownloadCallback
import com.facebook.common.internal.Files
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.store.BundleStore
import com.google.gson.JsonObject
import com.dalveren.addon.fileloader.proto.FileLoaderCallback
import com.dalveren.app.manager.file.FileDownloader
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.util.ListUtils
import org.androidannotations.api.BackgroundExecutor
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

class FileLoader : com.dalveren.addon.fileloader.FileLoader {
    private val config: ReactConfig
    private val manifestStore: BundleStore

    @Throws(Exception::class)
    override fun loadFile(params: String?, buttons: String?, listener: FileLoaderCallback) {
        // Error code 2 marks rejected input. Code 1 marks lookup, download and general failures,
        // and code 3 marks I/O errors in the task.
        if (params == null || params.isEmpty()) {
            sendErrorMessage(listener, 2, "Empty params")
            return
        }
        // If filename is missing, getString throws JSONException, which propagates out of loadFile
        // instead of reaching the listener.
        val jsonParams = JSONObject(params)
        val filename = jsonParams.getString("filename")
        val assetPath: String = config.getAssetPath()
        val filePath: String = assetPath + filename
        if (TextUtils.isEmpty(filePath)) {
            sendErrorMessage(listener, 2, "Empty filename")
            return
        }
        // Rejects names that escape the asset directory, for example a filename of ../x.
        if (!isInsideAssetPath(assetPath, filePath)) {
            sendErrorMessage(listener, 2, "Invalid filename")
            return
        }
        BackgroundExecutor.execute(FileLoadTask(filePath, listener, filename))
    }

    @Throws(IOException::class)
    private fun isInsideAssetPath(assetPath: String, filePath: String): Boolean {
        // The base directory depends on assetPath. With a trailing separator, the base is
        // assetPath itself. Without one, it is the parent, so /a/b/pre gives base /a/b. An empty
        // assetPath falls back to the working directory.
        val baseDir = if (assetPath.isEmpty() || assetPath.endsWith(File.separator)) {
            File(assetPath.ifEmpty { "." })
        } else {
            File(assetPath).absoluteFile.parentFile ?: File(".")
        }
        // Appending a separator stops a sibling such as /a/b2 from matching base /a/b.
        // canonicalPath resolves .., so /a/b/../c becomes /a/c and fails the check.
        val basePath = baseDir.canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
        return File(filePath).canonicalPath.startsWith(basePath)
    }

    /**
     * Compares assetName exactly with asset paths in the strings lists. It returns the first
     * match's base URL plus its download path, or null when nothing matches.
     */
    private fun findAssetUrl(assetName: String): String? {
        val manifest: Manifest = manifestStore.getManifest()
        if (config.isPluginEnabled()) {
            // With plugins enabled, each plugin is searched in order, and the manifest-wide
            // assetsBaseURL is used.
            for (plugin in manifest.getPlugins()) {
                for (asset in plugin.strings) {
                    if (asset.path == assetName) {
                        return manifest.assetsBaseURL + asset.getDownloadPath("strings")
                    }
                }
            }
        } else {
            // Without plugins, only the first bundle is consulted, and its own assetBaseURL is
            // used.
            if (ListUtils.isNullOrEmpty(manifest.bundles)) {
                return null
            }
            val assetList: List<ReactAsset> =
                manifest.bundles[0].getAssetList("strings")
            if (!ListUtils.isNullOrEmpty(assetList)) {
                for (asset in assetList) {
                    if (asset.path == assetName) {
                        val manifestBundle = manifest.bundles[0]
                        return manifestBundle.assetBaseURL + asset.getDownloadPath("strings")
                    }
                }
            }
        }
        return null
    }

    private inner class FileLoadTask internal constructor(
        path: String,
        loaderCallback: FileLoaderCallback,
        assetName: String
    ) :
        Runnable {
        private val filePath: String
        private val listener: FileLoaderCallback
        private val assetName: String

        override fun run() {
            try {
                val file = File(filePath)
                if (file.isFile) {
                    // Load file
                    val fileBytes: ByteArray = Files.toByteArray(file)
                    sendDataMessage(listener, fileBytes)
                } else {
                    val downloadUrl = findAssetUrl(assetName)
                    if (downloadUrl == null) {
                        sendErrorMessage(
                            listener,
                            1,
                            "Couldn't retrieve file download URL"
                        )
                    } else {
                        FileDownloader.getInstance()
                            .download(downloadUrl, downloadUrl, DownloadCallback2(file))
                    }
                }
            } catch (ioE: IOException) {
                // IOException is caught first, so read failures report code 3 instead of the
                // generic code 1.
                sendErrorMessage(listener, 3, ioE.toString())
            } catch (e: Exception) {
                sendErrorMessage(listener, 1, e.toString())
            }
        }

        /**
         * Holds the target file so that a finished download is both sent to the listener and
         * cached at the same path.
         */
        private inner class DownloadCallback2 internal constructor(private val file: File) : DownloadCallback {
            override fun onFinish(bytes: ByteArray, statusCode: Int) {
                try {
                    sendDataMessage(listener, bytes)
                } catch (ex: UnsupportedEncodingException) {
                    sendErrorMessage(listener, 1, ex.toString())
                }

                // Write the retrieved bytes to the file
                file.parentFile?.mkdirs()
                // Parent directories are created first because the cache path may not exist yet.
                // The write happens after the listener has already received the data.
                file.writeBytes(bytes)
            }

            override fun onError(errorCode: Int) {
                sendErrorMessage(
                    listener,
                    1,
                    "Failed to download file with BBDownloadManager. Error code: $errorCode"
                )
            }



        }

        init {
            filePath = path
            listener = loaderCallback
            this.assetName = assetName
        }
    }

    private fun sendErrorMessage(loaderCallback: FileLoaderCallback, code: Int, message: String?) {
        val response = JsonObject()
        response.addProperty("status", 0)
        response.addProperty("error", code)
        response.addProperty("errorMessage", message)
        loaderCallback.onResult(response)
    }

    @Throws(UnsupportedEncodingException::class)
    private fun sendDataMessage(loaderCallback: FileLoaderCallback, fileBytes: ByteArray) {
        // Bytes are decoded as UTF-8, and success responses carry status 1 with the content under
        // data. Error responses carry status 0.
        val fileDataStr = String(fileBytes, Charsets.UTF_8)
        val response = JsonObject()
        response.addProperty("status", 1)
        response.addProperty("data", fileDataStr)
        loaderCallback.onResult(response)
    }

    init {
        // The config and manifest store are taken from the application component once, when the
        // loader is created.
        config = ReactApplication.get().getComponent().getReactConfig()
        manifestStore = ReactApplication.get().getComponent().getReactStore()
    }
}
