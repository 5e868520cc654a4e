package com.dalveren.sz.mediasdk.editpage.stickerduration

/**
 * What the sticker duration page's top bar asks of its page: close without keeping the new
 * durations, or keep them (the save text and the done icon both confirm).
 */
interface TopViewCallback {
    fun close()

    fun onConfirm()
}
