/*
 * Runs the system content picker and turns the chosen content into FileData entries for a
 * FilePickerCallback. pickFiles converts the requested types into picker MIME types plus MIME and
 * extension filters, stores the callback and launches ACTION_GET_CONTENT. onActivityResult, which
 * must follow, collects the returned URIs and posts copyFilesToCache through BGThreadUtil. That
 * step keeps readable local files in place, copies other content into cacheDirectory, and drops
 * entries that pass neither filter. The callback and filter arrays are instance state, so a new
 * pickFiles call replaces those of any pending one.
 */
package com.dalveren.addon.filepicker.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.MimeTypeFilter
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.react.sdk.util.BGThreadUtil
import java.io.File

class FilePickerImpl(private val cacheDirectory: File) : FilePicker {
    /**
     * Set by pickFiles and read by onActivityResult; because of the null checks, results that
     * arrive before any pickFiles call are dropped.
     */
    private var listener: FilePickerCallback? = null

    /**
     * Returns the DISPLAY_NAME of the first cursor row, or null when the query gives no cursor or
     * no rows, or throws.
     */
    private fun readDisplayName(context: Context, uri: Uri): String? {
        try {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            return cursor?.use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Types offered to the picker, including wildcards for unknown extensions.
     */
    private var pickerMimeTypes: Array<String> = arrayOf()
    /**
     * MIME patterns that a selected item's reported type is matched against.
     */
    private var mimeTypeFilters: Array<String> = arrayOf()
    /**
     * Extensions that admit an item whose type did not match.
     */
    private var extensionFilters: Array<String> = arrayOf()

    private fun applyFileTypes(fileTypes: MutableList<String>) {
        if (fileTypes.isEmpty()) {
            pickerMimeTypes = arrayOf("*/*")
            mimeTypeFilters = arrayOf("*/*")
            extensionFilters = arrayOf()
            return
        }
        val forPicker = HashSet<String>()
        val filterMimes = HashSet<String>()
        val filterExts = HashSet<String>()
        val instance = MimeTypeMap.getSingleton()
        for (fileType in fileTypes) {
            // A single wildcard or empty entry discards everything collected so far and accepts
            // all types.
            if (fileType == "*/*" || fileType.isEmpty()) {
                pickerMimeTypes = arrayOf("*/*")
                mimeTypeFilters = arrayOf("*/*")
                extensionFilters = arrayOf()
                return
            }
            if (fileType.contains('/')) {
                filterMimes.add(fileType)
                instance.getExtensionFromMimeType(fileType)?.let { filterExts.add(it) }
            } else {
                // A leading dot is optional: ".pdf" and "pdf" both give "pdf".
                val ext = fileType.substringAfterLast('.')
                val mime = instance.getMimeTypeFromExtension(ext)
                if (mime != null) {
                    filterMimes.add(mime)
                } else {
                    // Extension unknown to the system map; the picker gets an override or a wildcard and
                    // the extension filter below decides.
                    forPicker.add(MIME_OVERRIDES[ext] ?: "*/*")
                }
                filterExts.add(ext)
            }
        }
        // Sets drop duplicates, so ["image/png", "image/png"] leaves one picker type and pickFiles
        // takes the single-type branch.
        forPicker.addAll(filterMimes)
        pickerMimeTypes = forPicker.toTypedArray()
        mimeTypeFilters = filterMimes.toTypedArray()
        extensionFilters = filterExts.toTypedArray()
    }

    /**
     * Stops at the first open or copy failure with code 3 and discards the files already gathered;
     * otherwise it reports code 2 when nothing passed the filters.
     */
    private fun copyFilesToCache(context: Context, uris: List<Uri>, callback:FilePickerCallback) {
        val files = arrayListOf<FileData>()
        for (uri in uris) {
            val mimeType = context.contentResolver.getType(uri)
            // An item passes when its reported type matches mimeTypeFilters, or, failing that,
            // when its extension is in extensionFilters.
            val typeMatched = MimeTypeFilter.matches(mimeType, mimeTypeFilters) != null
            try {
                val path = uri.getRealFilePath(context)
                if (path != null) {
                    val file = File(path)
                    val readable = try {
                        file.canRead()
                    } catch (e: Exception) {
                        false
                    }
                    // A readable regular file on disk is referenced in place rather than copied;
                    // continue skips the copy even when the filters reject the file.
                    if (file.isFile && readable) {
                        if (typeMatched || file.extension in extensionFilters) {
                            files.add(FileData(Uri.fromFile(file).toString(), file.length()))
                        }
                        continue
                    }
                }
            } catch (exception:Exception) {
                //Do nothing
            }
            // Content without a usable path is copied into cacheDirectory.
            try {
                // The name falls back to the URI's last segment, then to the current time in
                // milliseconds.
                val name = readDisplayName(context, uri)?:uri.lastPathSegment?:System.currentTimeMillis().toString()
                // A name without a dot has the extension "" here.
                if (!typeMatched && name.substringAfterLast('.', "") !in extensionFilters) {
                    continue
                }
                // Characters illegal in file names become '-', so "a:b/c.pdf" becomes "a-b-c.pdf";
                // an existing cache file with that name is overwritten.
                val destFile = File(cacheDirectory,name.replace("[\\\\/:*?\"<>|]".toRegex(),"-"))
                val inputStream = context.contentResolver.openInputStream(uri)
                if (inputStream == null) {
                    callback.onError(3, "Could not open file: $uri")
                    return
                }
                // If the destination cannot be opened, the input stream is closed and the
                // exception reaches the outer catch.
                val outputStream = try {
                    destFile.outputStream()
                } catch (e: Exception) {
                    inputStream.close()
                    throw e
                }
                try {
                    inputStream.copyTo(outputStream)
                    files.add(FileData(Uri.fromFile(destFile).toString(), destFile.length()))
                } catch (e:Exception) {
                    callback.onError(3, "Failed to copy file: $uri: ${e.message?:""}")
                    return
                } finally {
                    // This runs before the catch's return, so both streams are closed on success
                    // and on failure.
                    inputStream.close()
                    outputStream.close()
                }
            } catch (e:Exception) {
                callback.onError(3, "Failed to copy file: $uri: ${e.message?:""}")
                return
            }
        }
        if (files.isEmpty()) {
            callback.onError(2, "Invalid file type selected")
        } else {
            callback.onSelected(files)
        }
    }

    override fun pickFiles(activity: Activity, fileTypes: MutableList<String>, multiple: Boolean, callback: FilePickerCallback) {
        applyFileTypes(fileTypes)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && pickerMimeTypes.size > 1) {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, pickerMimeTypes)
        } else {
            if (pickerMimeTypes.size > 1) {
                intent.type = "*/*"
            } else {
                // Index 0 exists because applyFileTypes never leaves the array empty.
                intent.type = pickerMimeTypes[0]
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // The callback is stored before launching so that onActivityResult can find it.
        listener = callback

        try {
            activity.startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE)
        } catch (e:Exception) {
            callback.onError(4, "Failed to start file picker")
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with a null activity or another request code are ignored.
        if (activity != null) {
            when (requestCode) {
                REQUEST_CODE -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        try {
                            val uris = arrayListOf<Uri>()
                            // A single pick arrives in data; when clipData holds several items,
                            // for example three selected files, all three URIs come from clipData
                            // instead.
                            var uri:Uri?
                            if (data.data != null && (data.clipData?.itemCount ?: 0) <= 1) {
                                uri = data.data
                                uri?.let { uris.add(it) }
                            } else {
                                val clipData = data.clipData
                                clipData?.let {
                                    for (index in 0 until clipData.itemCount) {
                                        val item = clipData.getItemAt(index)
                                        item.uri?.let {
                                            uris.add(it)
                                        }
                                    }
                                }
                            }

                            // An OK result with no URIs is treated like a cancel, code 1.
                            if (uris.isEmpty()) {
                                listener?.onError(1, "Cancelled by user")
                            } else {
                                // Copying runs in a PostResultTask posted to BGThreadUtil, so the
                                // callback is invoked from that task, not from this method.
                                listener?.let { callback ->
                                    BGThreadUtil.post(PostResultTask(callback, this, activity, uris))
                                }
                            }
                        } catch (e: Exception) {
                            listener?.let { callback ->
                                callback.onError(4, "Error while getting result: ${e.message ?: ""}")
                            }
                        }
                    } else {
                        // Any non-OK result code or missing data counts as a cancel, code 1.
                        listener?.let { callback ->
                            callback.onError(1, "Cancelled by user")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Holds the activity so that its application context is read when the task runs.
     */
    private class PostResultTask(private val callback: FilePickerCallback, private val impl: FilePickerImpl,
                                 private val activity:Activity, private val uris: MutableList<Uri>) : Runnable{
        override fun run() {
            impl.copyFilesToCache(activity.applicationContext, uris, callback)
        }
    }

    companion object {
        private const val REQUEST_CODE = 139

        // Extensions not in Android's static MimeTypeMap mapped to a wildcard MIME type for the picker.
        private val MIME_OVERRIDES = mapOf(
            "xlsm" to "*/*"
        )
    }
}
