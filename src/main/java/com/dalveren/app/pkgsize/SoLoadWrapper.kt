/*
 * Loads native libraries for the app, some of which ship packed in a single 7z archive inside the
 * native library directory. A load request goes through innerLoad. It uses System.loadLibrary for
 * blacklisted or plainly shipped libraries; otherwise it unpacks the archive into a cache
 * directory keyed by the archive's md5 and loads from there. Unpacked files are checked against
 * md5 and size records read from an asset before loading. DT_NEEDED dependencies are loaded
 * recursively first. The public entry points are synchronized on the object, so loads and
 * unpacking do not interleave.
 */
package com.dalveren.app.pkgsize

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.reactpush.util.FileUtil
import com.facebook.soloader.MinElf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.TimeLogger
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

object SoLoadWrapper {
    /**
     * Set by callers; the wrappers subtract it from the current time to report how long after
     * start each load happened.
     */
    var appStartTs = 0L

    val context: Context by lazy { ShopeeApplication.get().applicationContext }
    private val compressedLibFile by lazy {
        File(context.applicationInfo.nativeLibraryDir, "libMoreLibs7z.so")
    }
    /**
     * The directory name is the archive's md5, so a different archive unpacks into a fresh
     * directory instead of reusing stale files.
     */
    private val decompressedDir by lazy {
        val md5 = Md5Util.getMd5(compressedLibFile)
        File(context.cacheDir, "decompressed_so/$md5")
    }
    val blackList: List<String> by lazy {
        context.assets.open("perf/so_compressed_black_list.txt").toLines()
    }
    /**
     * Maps each record's md5 to its record; when several entries share an md5, only the first is
     * kept.
     */
    private val compressionRecord by lazy {
        val content = context.assets.open("perf/so_compression_log.json").readBytes().toString(Charsets.UTF_8)
        log("get compressionRecord content: $content")
        Gson().fromJson<List<FileRecord>>(content, object : TypeToken<List<FileRecord>>() {}.type)
                .groupBy { it.md5 }.mapValues { it.value.first() }
    }
    /**
     * Caches each library's resolved dependency files by file name, so the ELF header is parsed
     * once per name.
     */
    private val dependenciesMap = ConcurrentHashMap<String, List<File>>()

    /**
     * A file passes only if its md5 is listed in the record and its length equals the recorded
     * size; an unlisted md5 fails.
     */
    private fun checkFile(file: File): Boolean {
        val md5 = Md5Util.getMd5(file)
        val record = compressionRecord[md5]
        if (record == null) {
            log("SoLoadWrapper Can not find the file${file.name} with md5 $md5 in json")
            return false
        }
        val isValid = record.size == file.length()
        log("SoLoadWrapper $isValid to checkFile ${file.name} with md5 $md5, $record , in ${context.applicationInfo.nativeLibraryDir}")
        return isValid
    }

    private fun ensureCompressedLibExist() {
        if (compressedLibFile.exists()) {
            return
        }
        val errorMsg = compressedLibFile
                .run { "SoLoadWrapper Failed to find the compressed lib file $this, parent files:${this.parentFile.listFiles().toList()}," +
                        " parent of parent files:${this.parentFile.parentFile.listFiles().toList()}" }
        throw UnsatisfiedLinkError(errorMsg)
    }

    private fun getSystemLibFile(libName: String) =
        File(context.applicationInfo.nativeLibraryDir, "lib$libName.so")

    // every .so that can be loaded: the decompressed ones and the ones shipped in the apk
    private val allSoList by lazy {
        mutableListOf<File>().apply {
            addAll(decompressedDir.listFiles()?.toList() ?: emptyList())
            addAll(File(context.applicationInfo.nativeLibraryDir).listFiles()?.toList()
                    ?: emptyList())
        }
    }

    private fun innerLoad(libName: String): Boolean {
        // Blacklisted names and libraries already unpacked by the system skip the archive path
        // entirely.
        if (blackList.contains("lib$libName.so") || getSystemLibFile(libName).exists()) {
            System.loadLibrary(libName)
            return true
        }

        val soFile = File(decompressedDir, "lib$libName.so")
        if (soFile.exists()) {
            loadWithDependencies(soFile)
            return true
        }
        // Reaching here means the library is not in the cache, so the archive must exist or this
        // throws.
        ensureCompressedLibExist()
        // If the md5 directory already exists but lacks the library, unpacking again would not
        // help, so the name is treated as unknown.
        if (decompressedDir.exists()) {
            throw UnsatisfiedLinkError("SoLoadWrapper Failed to find so lib$libName.so")
        }
        return TimeLogger.instance.measureTime("SoLoadWrapper unzip action") {
            // Removes every md5 directory under decompressed_so, including ones left by other
            // archives, before unpacking.
            FileUtil.deleteFiles(File(context.cacheDir, "decompressed_so"))
            unzip(compressedLibFile, decompressedDir)
        }.also {
            // A failed unpack throws, so innerLoad only ever returns true or throws.
            if (!it) {
                throw RuntimeException("SoLoadWrapper Failed to unzip $compressedLibFile to $decompressedDir")
            }
            loadWithDependencies(soFile)
        }
    }

    private fun loadWithDependencies(file: File) {
        // Files inside the native library directory are loaded without the md5 check; unpacked
        // files must pass checkFile.
        if (!file.absolutePath.startsWith(context.applicationInfo.nativeLibraryDir) && !checkFile(file)) {
            val md5 = Md5Util.getMd5(file)
            throw IllegalArgumentException("SoLoadWrapper Failed to validate the file ${file.name}, md5: $md5")
        }
        // Dependencies are DT_NEEDED names matched against the file names in allSoList, and each
        // one is loaded before this file. Names with no matching file are not loaded here.
        dependenciesMap.getOrPut(file.name) {
            val fileDepNameSet = MinElf.extract_DT_NEEDED(file)
            val depFileList = allSoList
                    .filter { fileDepNameSet.contains(it.name) }
            depFileList
        }.forEach { loadWithDependencies(it) }
        log("SoLoadWrapper loadWithDependencies load so: ${file.name}")
        System.load(file.absolutePath)
    }

    /**
     * Unpacks the archive ahead of time if its md5 directory is missing, so a later load can find
     * the files there.
     */
    @Synchronized
    @JvmStatic
    fun preload() {
        val unzipDir = decompressedDir
        if (!unzipDir.exists()) {
            FileUtil.deleteFiles(unzipDir)
            val unZipResult = unzip(compressedLibFile, unzipDir)
            if (!unZipResult) {
                throw RuntimeException("failed to unzip $compressedLibFile to $unzipDir")
            }
        }
    }

    /**
     * Clears and recreates outDir, then runs the extractor. Its result is the success flag set by
     * the callbacks: onSucceed sets it to true and onError sets it to false.
     */
    private fun unzip(archivedFile: File, outDir: File): Boolean {
        val latch = CountDownLatch(1)
        val success = AtomicBoolean(false)
        FileUtil.deleteFiles(outDir)
        outDir.mkdirs()
        Z7Extractor.extractFile(archivedFile.absolutePath, outDir.absolutePath, object : IExtractCallback {
            override fun onError(errorCode: Int, message: String) {
                log("SoLoadWrapper extractFile $archivedFile onError, errorCode :$errorCode, message :$message")
                success.set(false)
            }

            override fun onStart() {
                log("SoLoadWrapper extractFile $archivedFile onStart")
            }

            override fun onGetFileNum(fileNum: Int) {

            }

            override fun onProgress(name: String, progress: Long) {

            }

            override fun onSucceed() {
                log("SoLoadWrapper extractFile $archivedFile onSucceed")
                success.set(true)
                latch.countDown()
            }

        })
        return success.get()
    }

    @Synchronized
    @JvmStatic
    fun wrapFBLoadLibrary(name: String): Boolean {
        return TimeLogger.instance.measureTime("SoLoadWrapper wrapFBLoadLibrary $name after ${System.currentTimeMillis() - appStartTs}ms") {
            innerLoad(name)
        }
    }

    @Synchronized
    @JvmStatic
    fun wrapLoadLibrary(name: String) {
        TimeLogger.instance.measureTime("SoLoadWrapper wrapLoadLibrary $name after ${System.currentTimeMillis() - appStartTs}ms") {
            innerLoad(name)
        }
    }
}

/**
 * Gson gets T's erased class here, so type arguments of T are not kept; compressionRecord passes a
 * TypeToken for that reason.
 */
inline fun <reified T> Gson.fromJson(json: String): T {
  return this.fromJson(json, T::class.java)
}

// Reads every line of the stream
private fun InputStream.toLines(): List<String> {
  val list = mutableListOf<String>()
  BufferedReader(InputStreamReader(this)).use {
    list.addAll(it.readLines())
  }
  return list
}

private fun log(msg: String) {
  Logger2.debug(msg)
}
