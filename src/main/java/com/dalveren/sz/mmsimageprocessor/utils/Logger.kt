package com.dalveren.sz.mmsimageprocessor.utils

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

/** The module's log, through the media SDK's logger. */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Logger2.debug(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?) {
        Logger2.logError(tag, msg, e)
    }
}
