/*
 * Vibrates the device once for the given number of milliseconds, one second by default.
 */
package com.dalveren.app.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** Short vibrations for feedback. */
object VibrationUtil {
    @JvmStatic
    @JvmOverloads
    fun vibrate(context: Context, milliseconds: Long = 1000L) {
        // Any failure is swallowed, and a missing vibrator service is skipped by the safe calls.
        try {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v?.vibrate(milliseconds)
            }
        } catch (throwable: Throwable) {
        }
    }
}
