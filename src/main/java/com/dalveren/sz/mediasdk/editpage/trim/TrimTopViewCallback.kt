package com.dalveren.sz.mediasdk.editpage.trim

/**
 * What the trimmer's top bar asks of its page: close without keeping the trim, or keep it (the
 * save text and the done icon both confirm, as on the older trim bar).
 */
interface TrimTopViewCallback {
    fun close()

    fun onConfirm()
}
