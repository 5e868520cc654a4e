package com.dalveren.app.util.device.memory

import com.dalveren.app.application.ShopeeApplication
import java.io.File

object RAMUsageJournalManager {
    /**
     * Created on first access, so the folder exists before any journal file is read or written.
     */
    private val rootFolder by lazy {
        val app = ShopeeApplication.get()
        val folder = File(app.filesDir, "ramUsage")
        folder.mkdirs()
        folder
    }

    /**
     * Journal file
     */
    private fun journalFile(): File {
        return File(rootFolder, "journal")
    }

    /**
     * Delete journal file
     */
    @Synchronized
    fun clear() {
        journalFile().delete()
    }

    /**
     * Upload journal entries and delete the journal file if the upload succeeds
     *
     * @param upload upload action
     */
    @Synchronized
    fun uploadAndClear(upload: (entries: List<RAMUsageEntry>) -> Boolean) {
        val journal = JournalFile(journalFile())
        // A false result keeps the journal for a later call. The shared lock stops appends landing
        // between the read and the delete.
        if (upload(journal.readEntries())) {
            journalFile().delete()
        }
    }

    /**
     * Append entry to journal
     */
    @Synchronized
    fun append(entry: RAMUsageEntry) {
        val journal = JournalFile(journalFile())
        journal.appendEntry(entry)
    }
}
