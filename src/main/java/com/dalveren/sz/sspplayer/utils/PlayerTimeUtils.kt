package com.dalveren.sz.sspplayer.utils

import kotlin.math.roundToLong

/** The player's times (ms, as doubles in the edit entities) as the pages' whole milliseconds. */
object PlayerTimeUtils {

    @JvmStatic
    fun toMillis(time: Double): Long = time.roundToLong()
}
