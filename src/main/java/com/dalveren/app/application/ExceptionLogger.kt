/*
 * Singleton handler that forwards every exception it receives to Logger2.d for logging.
 */
package com.dalveren.app.application

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.shopeetracker.utils.ExceptionHandler

internal object ExceptionLogger: ExceptionHandler {
    override fun onException(e: Throwable) = Logger2.d(e)
}
