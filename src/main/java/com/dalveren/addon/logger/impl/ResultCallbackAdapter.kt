/*
 * Maps each Splogger upload outcome to the matching LoggerCallback method, with a skipped upload
 * reported as a cancel. A null callback is accepted and turns every outcome into a no-op.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.Logger2
import com.dalveren.splogger.Splogger

class ResultCallbackAdapter(
    private val callback: Logger2.LoggerCallback?
) : Splogger.UploadCallback {

    override fun onSkipped() {
        if (callback !== null) {
            callback.onCancel()
        }
    }

    override fun onFailed(message: String) {
        if (callback !== null) {
            callback.onFailure(message)
        }
    }

    override fun onSuccess() {
        if (callback !== null) {
            callback.onSuccess()
        }
    }
}
