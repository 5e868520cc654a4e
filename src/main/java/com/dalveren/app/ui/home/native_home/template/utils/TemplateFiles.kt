/*
 * Copies, deletes, reads and writes template files, guarding each path with a KeyedReadWriteLocks
 * entry keyed by File.path. Reads take the shared read lock, while writes, deletes and copies take
 * the exclusive write lock. A reader of a path therefore waits for any writer using the same path
 * string. Failures are logged through Logger2 and become a null, false or no-op result instead of
 * an exception.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import com.ixtefen.android.appkit.logging.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object TemplateFiles {
    private val locks = KeyedReadWriteLocks()

    fun copyFile(
        file: File?,
        targetFile: File
    ) {
        // A null or missing source file skips the copy without error.
        file?.let {
            if (it.exists()) {
                val fileName = it.path
                val targetFileName = targetFile.path
                // Both source and target take write locks, source first, and copyTo with overwrite
                // true replaces an existing target.
                locks.acquire(fileName)
                locks.acquire(targetFileName)
                try {
                    it.copyTo(targetFile, true)
                } catch (e: Exception) {
                    Logger2.d(e)
                } finally {
                    locks.release(fileName)
                    locks.release(targetFileName)
                }
            }
        }
    }

    fun deleteFile(file: File): Boolean {
        if (!file.exists()) {
            // A missing file counts as already deleted.
            return true
        }
        val fileName = file.path
        locks.acquire(fileName)
        try {
            // Directories are removed with their contents, and deleteRecursively returns false if
            // any part could not be deleted.
            return if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                file.delete()
            }
        } catch (e: Exception) {
            Logger2.d(e)
            e.printStackTrace()
            return false
        } finally {
            locks.release(fileName)
        }
    }

    fun readFile(fileName: File): ByteArray? {
        if (!fileName.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        val path = fileName.path
        var byteArray: ByteArray? = null
        locks.acquire(path, true)
        try {
            inputStream = FileInputStream(fileName)
            // The array is sized by available() and filled by one read call, so an empty file
            // gives an empty array.
            byteArray = ByteArray(inputStream.available())
            inputStream.read(byteArray)
        } catch (e: Exception) {
            Logger2.d(e)
            byteArray = null
        } finally {
            // The lock is released before the stream closes, and errors from close are ignored.
            locks.release(path, true)
            try {
                inputStream?.close()
            } catch (ignored: Exception) {
            }
        }
        return byteArray
    }

    fun writeFile(cache: ByteArray, file: File) {
        var outputStream: FileOutputStream? = null
        val path = file.path
        locks.acquire(path)
        try {
            // FileOutputStream truncates an existing file, so these bytes replace its contents. A
            // missing parent directory makes the constructor throw, which is only logged.
            outputStream = FileOutputStream(file)
            outputStream.write(cache)
        } catch (e: Exception) {
            Logger2.d(e)
        } finally {
            locks.release(path)
            try {
                outputStream?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
