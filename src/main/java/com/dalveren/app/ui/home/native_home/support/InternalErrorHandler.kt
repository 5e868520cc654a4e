package com.dalveren.app.ui.home.native_home.support

import android.util.Log
import com.dalveren.leego.support.InternalErrorSupport

/**
 * Logs the native home engine's own errors (a cell type with no view, a view that can't be made)
 * with the cell type and the exception the engine hands on.
 */
class InternalErrorHandler : InternalErrorSupport {
    override fun onError(code: Int, message: String?, info: Map<String, Any>?) {
        Log.e(TAG, "error $code: $message (type ${info?.get("type")})", info?.get("exception") as? Throwable)
    }

    companion object {
        private const val TAG = "NativeHomeEngine"
    }
}
