package com.dalveren.sdk.modules.app.contact

/**
 * The outcome of a contact sync or add request.
 */
interface ContactCallback {
    fun onSyncContactSuccess()

    fun onSyncContactError(errorMsg: String?)
}
