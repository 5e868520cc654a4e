/*
 * Keeps template bytes in app storage under two roots, ttdownload and ttload, each split by
 * numeric type, then template key, then one file per md5 version. Reads run on the caller's
 * thread. Save, delete and clear are queued on one background thread, so each call returns before
 * its disk work is done. A save writes into the download root first, then copies that version into
 * the load root. Only the load root is listed for keys.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFiles
import com.dalveren.app.ui.home.native_home.template.utils.TemplateUtils
import java.io.File
import java.util.concurrent.Executors

object TemplateFileStore {

    /**
     * Tasks run one at a time in the order they were queued, so a save, a delete and a clear for
     * the same key never interleave.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Keys are the entry names under ttload/<type>. If that directory is missing, listFiles gives
     * null and the result is an empty set.
     */
    fun listTemplateKeys(type: Int): Set<String> {
        return mutableSetOf<String>().apply {
            (getTemplateFile(false, type).listFiles())?.forEach {
                add(it.name)
            }
        }
    }

    /**
     * Builds a path without touching the disk. For example, fromDownload false, type 3 and names
     * "banner", "v1" give filesDir/ttload/3/banner/v1. With no names, the result is the type
     * directory itself.
     */
    fun getTemplateFile(
        fromDownload: Boolean,
        type: Int,
        vararg names: String
    ): File {
        var file = if (fromDownload) File(ShopeeApplication.get().filesDir, "ttdownload") else File(ShopeeApplication.get().filesDir, "ttload")
        file = File(file, type.toString())

        for (name in names) {
            file = File(file, name)
        }
        return file
    }

    /**
     * Checks only the exact version file, so another version of the same key does not count.
     */
    fun templateFileExists(fromDownload: Boolean, type: Int, templateKey: String, templateMd5Version: String): Boolean {
        val file = this.getTemplateFile(fromDownload, type, templateKey, templateMd5Version)
        return file.exists()
    }

    /**
     * Reads block the calling thread and do not wait for the executor, so a save that is still
     * queued may not be visible yet.
     */
    fun <T : Any?> readTemplate(
        fromDownload: Boolean = false,
        templateHasher: T,
        type: Int,
        templateKey: String,
        templateMd5Version: String? = null
    ): TemplateDefinition? {
        val keyFile = this.getTemplateFile(fromDownload, type, templateKey)
        try {
            return when {
                templateMd5Version != null -> {
                    val versionFile = File(keyFile, templateMd5Version)
                    TemplateFiles.readFile(versionFile)?.let { bytes ->
                        TemplateDefinition(
                            keyFile.name,
                            versionFile.name,
                            false,
                            bytes
                        )
                    }
                }
                else -> {
                    // Files are tried in listFiles order, which is unspecified. The return inside
                    // the lambda exits readTemplate with the first file that reads. The result is
                    // null when the directory is missing or no file reads.
                    keyFile.listFiles()?.forEach { versionFile ->
                        TemplateFiles.readFile(versionFile)?.let { bytes ->
                            return TemplateUtils.toDefinition(
                                templateHasher,
                                keyFile.name,
                                versionFile.name,
                                bytes
                            )
                        }
                    }
                    null
                }
            }
        } catch (e: Exception) {
            // Unreadable templates are treated as missing
        }
        return null
    }

    /**
     * Because this is queued, both roots are removed only after every earlier save or delete has
     * finished.
     */
    fun clearTemplates() {
        executor.execute(ClearTemplatesTask)
    }

    fun deleteTemplate(type: Int, templateKey: String) {
        executor.execute(DeleteTemplateTask(type, templateKey))
    }

    fun storeTemplate(
        type: Int,
        templateKey: String,
        templateMd5Version: String,
        data: ByteArray?
    ) {
        executor.execute(SaveTemplateTask(data, type, templateKey, templateMd5Version))
    }

    private object ClearTemplatesTask : Runnable {
        override fun run() {
            val loadFile = File(ShopeeApplication.get().filesDir, "ttload")
            val downloadFile = File(ShopeeApplication.get().filesDir, "ttdownload")
            TemplateFiles.deleteFile(loadFile)
            TemplateFiles.deleteFile(downloadFile)
        }
    }

    private class DeleteTemplateTask(
        private val type: Int,
        private val templateKey: String
    ) : Runnable {
        override fun run() {
            val templateDownloadDir = getTemplateFile(true, type, templateKey)
            val templateLoadDir = getTemplateFile(false, type, templateKey)
            TemplateFiles.deleteFile(templateDownloadDir)
            TemplateFiles.deleteFile(templateLoadDir)
        }
    }

    private class SaveTemplateTask(
        private val data: ByteArray?,
        private val type: Int,
        private val templateKey: String,
        private val templateMd5Version: String,
    ) : Runnable {
        /**
         * When data is null, the write is skipped and only the move below runs, which needs the
         * version to be in the download directory already.
         */
        override fun run() {
            data?.let {
                var templateKeyDownList = getTemplateFile(
                    true, type,
                    templateKey
                )

                if (!templateKeyDownList.exists()) {
                    templateKeyDownList.mkdirs()
                }
                val versionFile = File(templateKeyDownList, templateMd5Version)
                TemplateFiles.writeFile(it, versionFile)

            }
            // Move the downloaded version into the load directory
            val templateDownloadDir = getTemplateFile(
                true, type,
                templateKey
            )
            val templateLoadDir = getTemplateFile(
                false, type,
                templateKey
            )

            // The key's load directory is emptied first so that it ends up holding only this
            // version. If deleteFile reports false, nothing is copied and the download copy stays.
            if (TemplateFiles.deleteFile(templateLoadDir)) {
                if (!templateLoadDir.exists()) {
                    templateLoadDir.mkdirs()
                }
                val version = File(templateLoadDir, templateMd5Version)
                TemplateFiles.copyFile(File(templateDownloadDir, templateMd5Version), version)
                // The download copy is removed only once the load copy exists.
                if (version.exists()) {
                    TemplateFiles.deleteFile(templateDownloadDir)
                }
            }

        }

    }


}
