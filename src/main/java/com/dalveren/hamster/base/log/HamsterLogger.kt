/*
 * Writes Android log lines through the HamsterLogger2 object held in logger, whose methods wrap
 * each android.util.Log call in a try/catch that prints any failure instead of throwing it. The
 * public debug, info, warn and error methods all log under the fixed tag Hamster, and
 * formatMessage moves the caller's tag into the message text. logThrowable instead gets its tag
 * from the calling class. It reads a fresh stack trace, strips anonymous-class suffixes and the
 * package, and shortens the result on older Android versions.
 */
package com.dalveren.hamster.base.log

import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.util.regex.Pattern

object HamsterLogger {

    /**
     * 缓存Tag
     */
    private val cachedTag: String? = null

    /**
     * Matches one or more trailing $<digits> groups, so com.app.Foo$1$2 becomes com.app.Foo before
     * the package is stripped.
     */
    private val anonymousClassPattern = Pattern.compile("(\\\$\\d+)+$")

    private const val TAG = "Hamster"

    // Depth of the logging caller in a synthetic stack trace
    private const val CALL_STACK_INDEX = 5

    /**
     * All public entry points go through this object. Each override catches any Throwable from its
     * Log call and prints it to stderr, so a logging failure never reaches the caller.
     */
    @JvmStatic
    private var logger: HamsterLogger2 = object : HamsterLogger2 {

        override fun logError(tag: String, throwable: Throwable) {
            try {
                // A throwable with no message is logged as the literal text empty, and its stack
                // trace is not written here.
                Log.e(tag, throwable.message ?: "empty")
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        override fun logThrowable(throwable: Throwable) {
            try {
                // getCallerTag runs inside the try, so a failed check on a too-short stack trace
                // is caught and printed as well.
                Log.e(getCallerTag(), Log.getStackTraceString(throwable))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        override fun debug(tag: String, content: String) {
            try {
                Log.d(tag, content)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        override fun error(tag: String, content: String) {
            try {
                Log.e(tag, content)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        override fun info(tag: String, content: String) {
            try {
                Log.i(tag, content)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        override fun warn(tag: String, content: String) {
            try {
                Log.w(tag, content)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }


    }

    private fun getCallerTag(): String {
        if (!TextUtils.isEmpty(cachedTag)) {
            return cachedTag!!
        }
        // The trace is taken here, so CALL_STACK_INDEX counts frames outward from getCallerTag
        // through the logger call chain. Adding or removing a wrapper layer changes which frame is
        // read.
        val stackTrace: Array<StackTraceElement> = Throwable().stackTrace
        check(stackTrace.size > CALL_STACK_INDEX) {
            "Synthetic stacktrace didn't have enough elements: are you using proguard?"
        }
        val caller = stackTrace[CALL_STACK_INDEX]
        return createLogTag(caller)
    }

    /**
     * 对TAG长度进行处理：长度大于23
     */
    private fun createLogTag(caller: StackTraceElement): String {
        // For Anonymous Classes :By default, Java assigns a name to the anonymous class using combination of Class name where it is declared, the $ symbol and a number
        // This logic will extract name of such anonymous classes
        var tag = caller.className
        val matcher = anonymousClassPattern.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Strip the package name
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Tag length limit was removed in API 24.
        if (tag.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Example: before API 24, a 30-character class name keeps only its first 23
            // characters; from API 24 on, the full name is returned.
            return tag.substring(0, 23)
        }
        return tag
    }

    @JvmStatic
    fun debug(tag: String, content: String) {
        // The Android tag is always Hamster and the caller's tag goes into the message, so
        // debug("Net", "ok") logs "[Net] ok".
        logger.debug(TAG, formatMessage(content, tag))
    }

    @JvmStatic
    fun error(tag: String, content: String) {
        logger.error(TAG, formatMessage(content, tag))
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, throwable: Throwable) {
        logger.logError(TAG, throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        logger.logThrowable(throwable)
    }

    @JvmStatic
    fun info(tag: String, content: String) {
        logger.info(TAG, formatMessage(content, tag))
    }

    private fun formatMessage(message: String, tag: String): String {
        return "[$tag] $message"
    }

    @JvmStatic
    fun warn(tag: String, content: String) {
        logger.warn(TAG, formatMessage(content, tag))
    }

    /** Short names some callers use: d is debug, i info, w warn, e error. */
    @JvmStatic
    fun d(tag: String, content: String) = debug(tag, content)

    @JvmStatic
    fun i(tag: String, content: String) = info(tag, content)

    @JvmStatic
    fun w(tag: String, content: String) = warn(tag, content)

    @JvmStatic
    fun e(tag: String, content: String) = error(tag, content)
}
