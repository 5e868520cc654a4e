package com.dalveren.design.toast

/**
 * Where a queued toast is drawn: in a dialog window of its own, or inside the activity's content root.
 */
enum class ToastViewType {
    DIALOG,
    ROOT_CONTENT
}
