/*
 * Keeps RAM usage entries in a journal file with one JSON object per line. appendEntry opens the
 * file in append mode and writes one entry followed by a newline. readEntries parses each line
 * back with the shared Gson instance. Neither method throws: errors are printed and the method
 * returns.
 */
package com.dalveren.app.util.device.memory

import com.dalveren.app.ext.closeSilently
import com.dalveren.app.web.WebRegister
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.LineNumberReader
import java.io.OutputStreamWriter

internal class JournalFile(private val file: File) {

    fun readEntries(): List<RAMUsageEntry> {
        // A missing file means nothing has been journaled yet, so an empty list is returned
        // without opening a reader.
        if (!file.exists()) {
            return emptyList()
        }
        val entries = ArrayList<RAMUsageEntry>()
        var reader: LineNumberReader? = null
        try {
            reader = LineNumberReader(FileReader(file))
            var line: String? = null
            while (reader.readLine().also { line = it } != null) {
                val entry: RAMUsageEntry =
                    WebRegister.GSON.fromJson(line, RAMUsageEntry::class.java)
                entries.add(entry)
            }
        } catch (e: Exception) {
            // A read or parse error ends the loop early, so the caller gets the entries parsed
            // before the bad line.
            e.printStackTrace()
        } finally {
            reader?.closeSilently()
        }
        return entries
    }

    fun appendEntry(entry: RAMUsageEntry) {
        var writer: BufferedWriter? = null
        try {
            // Passing true opens the file in append mode, so earlier entries are kept.
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file, true)))
            writer.write(entry.toJson())
            writer.write("\n")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            writer?.closeSilently()
        }
    }
}
