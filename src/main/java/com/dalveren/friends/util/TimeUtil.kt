package com.dalveren.friends.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Readable times for the friends logs. */
object TimeUtil {
    /** A time in ms as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    @JvmStatic
    fun timestampToDate(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(timestamp))
}
