package com.dalveren.hamster.base.apm_thread

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Handlers for the dispatchers: an async handler's messages skip the looper's sync barriers (for
 * example the ones held while a frame is laid out), so its work is not held up behind drawing.
 */
object HandlerFactory {
    fun create(looper: Looper, async: Boolean): Handler =
        if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Handler.createAsync(looper) else Handler(looper)
}
