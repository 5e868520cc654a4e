package com.dalveren.inappupdate.model

/**
 * Answer to "install the downloaded update now?": install, not now, or no screen to ask on.
 */
enum class ConfirmationDialogResult {
    SUCCESS,
    CANCELLED,
    FAILED
}
