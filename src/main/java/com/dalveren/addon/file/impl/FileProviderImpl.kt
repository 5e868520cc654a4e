/*
 * Keeps open readers and writers for files under one base directory and hands callers a random
 * UUID string for each stream. Every public operation runs as a task on one single-thread
 * executor, so the maps below are only touched from that thread and results arrive on it rather
 * than on the caller's thread. A caller opens a file with readFileChunk to get an id, uses that id
 * with readLine, readFile or copyFile, and ends with deleteFile, which closes the stream and
 * removes the id from every map. Mode 0 lets many readers share a file name, while modes 1 and 2
 * need the name to have no open reader or writer.
 */
package com.dalveren.addon.file.impl

import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.ErrorEnum
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileOpenCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class FileProviderImpl(private val relativeDirPath: String) : FileService {
  /**
   * One worker thread runs tasks in the order they are submitted, so the plain HashMaps and set
   * need no locking and calls for one id are handled in order.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()
  private val readers: HashMap<String, BufferedReader> = HashMap()
  private val writers: HashMap<String, BufferedWriter> = HashMap()
  private val readerFileNames: HashMap<String, String> = HashMap() // HashMap of <ID: FileName>
  private val writerFileNames: HashMap<String, String> = HashMap() // HashMap of <ID: FileName>
  /**
   * An entry is removed once its last id closes, so containsKey(fileName) means at least one
   * reader is still open, and the append and write modes rely on that.
   */
  private val readerIdsByFile: HashMap<String, MutableSet<String>> = HashMap() // HashMap of <FileName: MutableSet<UUID>> - Allows opening a file in read mode multiple times in simultaneously
  /**
   * Holds file names, not ids, that have an open writer; opening in any mode refuses a name found
   * here.
   */
  private val openWriterFiles: MutableSet<String> = LinkedHashSet() // Allows opening a file in append/write mode only once in simultaneously

  override fun readLine(id: String, fileCallBack: FileCallback) {
    executor.execute {
      try {
        if (readers.containsKey(id)) {
          val br = readers[id]
          if (br != null) {
            var stringReadLine = br.readLine()
            if (stringReadLine != null) {
              // BufferedReader.readLine drops the line terminator, so one "\n" is added back; a
              // file holding "a\r\nb" yields "a\n", then "b\n", then ERROR_READ_BUFFER_LIMIT once
              // readLine returns null.
              stringReadLine += "\n"
              fileCallBack.onSuccess(stringReadLine)
            } else {
              val readError = ErrorEnum.ReadError.ERROR_READ_BUFFER_LIMIT
              fileCallBack.onError(readError.errorCode, readError.errorMessage)
            }
          } else {
            val readError = ErrorEnum.ReadError.ERROR_BUFFER_NULL
            fileCallBack.onError(readError.errorCode, readError.errorMessage)
          }
        } else {
          val readError = ErrorEnum.ReadError.ERROR_INVALID_ID
          fileCallBack.onError(readError.errorCode, readError.errorMessage)
        }
      } catch (e: Exception) {
        val readError = ErrorEnum.ReadError.ERROR_READ_FILE
        fileCallBack.onError(readError.errorCode, readError.errorMessage)
      }
    }
  }

  override fun readFile(id: String, length: Int, fileCallBack: FileCallback) {
    executor.execute {
      try {
        if (readers.containsKey(id)) {
          val br = readers[id]
          // A negative length throws here and is reported as ERROR_READ_FILE; a length of 0 reads
          // nothing and succeeds with an empty string.
          val buffer = CharArray(length)
          if (br != null) {
            // Up to length characters may come back; with length 100 and 30 characters left, the
            // result is 30 characters and the next call gets -1, which maps to
            // ERROR_READ_BUFFER_LIMIT.
            val readCount = br.read(buffer)
            if (readCount == -1) {
              val readError = ErrorEnum.ReadError.ERROR_READ_BUFFER_LIMIT
              fileCallBack.onError(readError.errorCode, readError.errorMessage)
            } else {
              fileCallBack.onSuccess(String(buffer, 0, readCount))
            }
          } else {
            val readError = ErrorEnum.ReadError.ERROR_BUFFER_NULL
            fileCallBack.onError(readError.errorCode, readError.errorMessage)
          }
        } else {
          val readError = ErrorEnum.ReadError.ERROR_INVALID_ID
          fileCallBack.onError(readError.errorCode, readError.errorMessage)
        }
      } catch (e: Exception) {
        val readError = ErrorEnum.ReadError.ERROR_READ_FILE
        fileCallBack.onError(readError.errorCode, readError.errorMessage)
      }
    }
  }

  override fun deleteFile(id: String, fileCallBack: FileCallback) {
    executor.execute {
      try {
        // Reader ids are checked first; each id is stored in only one of readers or writers.
        if (readers.containsKey(id)) {
          val br = readers[id]
          // The close runs before any map removal, so if it throws, the id stays registered and
          // ERROR_CLOSE_FILE is returned.
          br?.close()
          readers.remove(id)
          val fileName = readerFileNames[id]
          readerFileNames.remove(id)
          val files = readerIdsByFile[fileName]
          files?.remove(id)
          val filesAfterRemove = readerIdsByFile[fileName]
          // Dropping the empty set keeps the readerIdsByFile keys limited to names that have an
          // open reader.
          if (filesAfterRemove != null && filesAfterRemove.size == 0) {
            readerIdsByFile.remove(fileName)
          }
          fileCallBack.onSuccess("Successfully closed FileReader.")
        } else if (writers.containsKey(id)) {
          val bw = writers[id]
          bw?.close()
          writers.remove(id)
          val fileName = writerFileNames[id]
          writerFileNames.remove(id)
          // This frees the name so it can be opened again in any mode.
          openWriterFiles.remove(fileName)
          fileCallBack.onSuccess("Successfully closed FileWriter.")
        } else {
          val closeError = ErrorEnum.CloseError.ERROR_INVALID_ID
          fileCallBack.onError(closeError.errorCode, closeError.errorMessage)
        }
      } catch (e: Exception) {
        val closeError = ErrorEnum.CloseError.ERROR_CLOSE_FILE
        fileCallBack.onError(closeError.errorCode, closeError.errorMessage)
      }
    }
  }

  override fun readFileChunk(
    fileName: String,
    accessMode: Int,
    fileCallBack: FileOpenCallback
  ) {
    executor.execute {
      try {
        var file: File
        when (accessMode) {

          // Open file in read mode
          0 -> {
            // Read mode is refused only while a writer holds the name; other readers of the same
            // name are allowed.
            if (!openWriterFiles.contains(fileName)) {
              file = resolveFile(fileName)
              // If resolveFile or FileReader throws, for example because the file is missing,
              // nothing is stored and ERROR_OPEN_FILE is returned.
              val br = BufferedReader(FileReader(file))
              val id = UUID.randomUUID().toString()
              readers[id] = br
              readerFileNames[id] = fileName
              if (readerIdsByFile.containsKey(fileName)) {
                readerIdsByFile[fileName]?.add(id)
              } else {
                readerIdsByFile[fileName] = mutableSetOf(id)
              }
              fileCallBack.onSuccess(id, file.absolutePath)
            } else {
              val openError = ErrorEnum.OpenError.ERROR_OPEN_FILE_SIMULTANEOUSLY
              fileCallBack.onError(openError.errorCode, openError.errorMessage)
            }
          }

          // Open file in append mode
          1 -> {
            // The raw fileName string is the key, checked against both open writers and open
            // readers.
            if (!openWriterFiles.contains(fileName) && !readerIdsByFile.containsKey(fileName)) {
              val id = UUID.randomUUID().toString()
              file = resolveFile(fileName)
              // FileWriter with append set to true keeps existing content and creates the file if
              // it is absent.
              val bw = BufferedWriter(FileWriter(file, true))
              writers[id] = bw
              writerFileNames[id] = fileName
              openWriterFiles.add(fileName)
              fileCallBack.onSuccess(id, file.absolutePath)
            } else {
              val openError = ErrorEnum.OpenError.ERROR_OPEN_FILE_SIMULTANEOUSLY
              fileCallBack.onError(openError.errorCode, openError.errorMessage)
            }
          }

          // Open file in write mode
          2 -> {
            if (!openWriterFiles.contains(fileName) && !readerIdsByFile.containsKey(fileName)) {
              val id = UUID.randomUUID().toString()
              file = resolveFile(fileName)
              // With append set to false, FileWriter truncates an existing file to zero length as
              // soon as it opens.
              val bw = BufferedWriter(FileWriter(file, false))
              writers[id] = bw
              writerFileNames[id] = fileName
              openWriterFiles.add(fileName)
              fileCallBack.onSuccess(id, file.absolutePath)
            } else {
              val openError = ErrorEnum.OpenError.ERROR_OPEN_FILE_SIMULTANEOUSLY
              fileCallBack.onError(openError.errorCode, openError.errorMessage)
            }
          }

          else -> {
            val openError = ErrorEnum.OpenError.ERROR_OPEN_FILE_ACCESS_MODE
            fileCallBack.onError(openError.errorCode, openError.errorMessage)
          }
        }
      } catch (e: Exception) {
        val openError = ErrorEnum.OpenError.ERROR_OPEN_FILE
        fileCallBack.onError(openError.errorCode, openError.errorMessage)
      }
    }
  }

  /**
   * This confines names to the base directory by comparing canonical paths; with base
   * "/data/logs", "../x" becomes "/data/x" and fails the prefix check, and the
   * IllegalArgumentException reaches the caller's catch as ERROR_OPEN_FILE.
   */
  private fun resolveFile(fileName: String): File {
    val baseDir = File(relativeDirPath, ".").canonicalFile
    val file = File(relativeDirPath, fileName)
    val basePath = baseDir.path
    // The trailing separator stops "/data/logs2/x" from matching base "/data/logs", and it also
    // rejects "." itself; the endsWith test avoids doubling the separator when the base is "/".
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    if (!file.canonicalPath.startsWith(prefix)) {
      throw IllegalArgumentException("Invalid file name: $fileName")
    }
    return file
  }

  override fun copyFile(id: String, data: String, fileCallBack: FileCallback) {
    executor.execute {
      try {
        // Empty data is checked before the id, so an empty string with an unknown id reports
        // ERROR_WRITE_EMPTY_INPUT.
        if (data.isNotEmpty()) {
          if (writers.containsKey(id)) {
            val bw = writers[id]
            if (bw != null) {
              bw.write(data)
              // Flushing after each write pushes the data to the file before success is reported,
              // instead of leaving it in the buffer until close.
              bw.flush()
              fileCallBack.onSuccess("Successfully wrote string to file.")
            } else {
              val writeError = ErrorEnum.WriteError.ERROR_BUFFER_NULL
              fileCallBack.onError(writeError.errorCode, writeError.errorMessage)
            }
          } else {
            val writeError = ErrorEnum.WriteError.ERROR_INVALID_ID
            fileCallBack.onError(writeError.errorCode, writeError.errorMessage)
          }
        } else {
          val writeError = ErrorEnum.WriteError.ERROR_WRITE_EMPTY_INPUT
          fileCallBack.onError(writeError.errorCode, writeError.errorMessage)
        }
      } catch (e: Exception) {
        val writeError = ErrorEnum.WriteError.ERROR_WRITE_FILE
        fileCallBack.onError(writeError.errorCode, writeError.errorMessage)
      }
    }
  }
}
