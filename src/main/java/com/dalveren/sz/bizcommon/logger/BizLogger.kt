package com.dalveren.sz.bizcommon.logger

import com.dalveren.sz.log.AppLog

/**
 * The business plug-ins' log: every line goes to AppLog as "|tag| message"; exceptions are
 * reported with their stack trace.
 */
object BizLogger {

    private const val DEFAULT_TAG = "Biz"

    private fun line(tag: String, msg: String?) = "|$tag| ${msg ?: ""}"

    @JvmStatic
    fun log(msg: String?) = AppLog.info("%s", line(DEFAULT_TAG, msg))

    @JvmStatic
    fun log(tag: String, msg: String?) = AppLog.info("%s", line(tag, msg))

    @JvmStatic
    fun logWithTag(tag: String, msg: String?) = log(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String?) = AppLog.info("%s", line(tag, msg))

    @JvmStatic
    fun e(tag: String, msg: String?) = AppLog.error("%s", line(tag, msg))

    @JvmStatic
    fun error(tag: String, msg: String?) = AppLog.error("%s", line(tag, msg))

    @JvmStatic
    fun error(throwable: Throwable, msg: String?) = AppLog.error(throwable, "%s", line(DEFAULT_TAG, msg))

    @JvmStatic
    fun logError(msg: String?) = AppLog.error("%s", line(DEFAULT_TAG, msg))

    @JvmStatic
    fun logError(throwable: Throwable, msg: String?) = AppLog.error(throwable, "%s", line(DEFAULT_TAG, msg))

    @JvmStatic
    fun logException(throwable: Throwable, msg: String?) = AppLog.error(throwable, "%s", line(DEFAULT_TAG, msg))

    @JvmStatic
    fun exception(throwable: Throwable, msg: String?) = logException(throwable, msg)
}
