/*
 * Reads and writes whole text files in the app's private "httpdns" directory, using the context
 * held by HttpDNS. Each FileCache instance has its own read-write lock, so reads can overlap while
 * a write excludes them. Separate instances do not share a lock. Both methods do nothing when no
 * context is available, and both swallow errors: readFile returns null and writeFile logs.
 */
package com.dalveren.httpdns.utils

import android.content.Context
import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantReadWriteLock

/** 文件缓存 */
class FileCache {
  // 读写锁
  private val lock = ReentrantReadWriteLock()

  /** 读取缓存 */
  fun readFile(fileName: String): String? {
    // Returns null when there is no context, when the file is missing, or when reading throws.
    val httpDns = HttpDNS.getInstance()
    val context = httpDns.getContext()
    context?.also {
      lock.readLock().lock()
      var inputStream: FileInputStream? = null
      try {
        val file = File(context!!.getDir("httpdns", Context.MODE_PRIVATE), fileName)
        if (file.exists()) {
          inputStream = FileInputStream(file)
          // The buffer is sized from available() and filled by one read(). String(buffer) decodes
          // as UTF-8, which matches the toByteArray() default used in writeFile.
          val buffer = ByteArray(inputStream.available())
          inputStream.read(buffer)
          return String(buffer)
        }
      } catch (e: Exception) {} finally {
        // Unlocking in finally releases the read lock on every path, including a missing file or
        // an exception.
        lock.readLock().unlock()
        inputStream?.also {
          try {
            inputStream.close()
          } catch (e: Exception) {}
        }
      }
    }
    return null
  }

  /** 存储缓存 */
  fun writeFile(content: String?, fileName: String) {
    // Null or empty content returns early, so an existing file is never overwritten with nothing.
    if (TextUtils.isEmpty(content)) return

    val httpDns = HttpDNS.getInstance()
    val context = httpDns.getContext()
    context?.also {
      lock.writeLock().lock()
      var outputStream: FileOutputStream? = null
      try {
        val file = File(context.getDir("httpdns", Context.MODE_PRIVATE), fileName)
        // Opened without append, so the whole file is replaced.
        outputStream = FileOutputStream(file)
        outputStream.write(content!!.toByteArray())
      } catch (e: Exception) {
        Logger2.error("FileUtils", "save cache:" + e.localizedMessage)
      } finally {
        lock.writeLock().unlock()
        outputStream?.also {
          try {
            outputStream.close()
          } catch (e: Exception) {}
        }
      }
    }
  }
}
