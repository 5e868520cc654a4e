/*
 * Forwards Splogger's log-success notification to a non-null Logger2.LogSuccessCallback for
 * LoggerImpl2.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.Logger2
import com.dalveren.splogger.Splogger

class SuccessCallbackAdapter(
    private val callback: Logger2.LogSuccessCallback
) : Splogger.LogCallback {
    override fun onSuccess() {
        callback.onSuccess()
    }
}
