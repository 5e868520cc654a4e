/*
 * Finds the current process name and says whether it ends with one of a fixed set of suffixes. The
 * name is computed once, lazily: through the platform API on Android 9 and later, and by matching
 * this pid among the running app processes on older versions. It may be null. The suffix checks
 * ignore case and return false when the name is unknown. readProcessCmdline reads procfs directly
 * and does not use the cached name.
 */
package com.dalveren.app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.app.application.ShopeeApplication
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object ProcessHelper {
    private val knownProcessSuffixes = listOf(
        ":push",
        ":QALSERVICE",
        ":playcore_missing_splits_activity",
        ":phoenix"
    )

    @JvmStatic
    val currentProcessName: String? by lazy {
        fetchCurrentProcessName()
    }

    private fun fetchCurrentProcessName(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            var processName: String? = null
            val myPid = Process.myPid()
            val activityManager =
                ShopeeApplication.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = activityManager.runningAppProcesses
            if (processes != null) {
                // There is no break, so the last entry with this pid wins; if nothing matches or
                // the list is null, the result is null.
                for (process in processes) {
                    if (process.pid == myPid) {
                        processName = process.processName
                    }
                }
            }
            processName
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readProcessCmdline(): String {
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                    "iso-8859-1"
                )
            )
            val builder = StringBuilder()
            do {
                val characterCode = bufferedReader.read()
                // The first NUL byte ends the name, since cmdline entries are NUL-separated; read
                // returns -1 at end of file, which also stops the loop.
                if (characterCode <= 0) {
                    return builder.toString()
                } else {
                    builder.append(characterCode.toChar())
                }
            } while (true)
        } catch (e: Throwable) {
            // Any failure is returned as a string starting with exception:: instead of being
            // thrown.
            return "exception::$e"
        } finally {
            bufferedReader?.close()
        }
    }

    private fun matchesProcessSuffix(suffix: String): Boolean {
        return currentProcessName
            ?.endsWith(suffix, ignoreCase = true)
            ?: false
    }

    @JvmStatic
    fun isPhoenixProcess(): Boolean = matchesProcessSuffix(":phoenix")

    @JvmStatic
    fun isKnownSubProcess(): Boolean = knownProcessSuffixes.any { matchesProcessSuffix(it) }
}
