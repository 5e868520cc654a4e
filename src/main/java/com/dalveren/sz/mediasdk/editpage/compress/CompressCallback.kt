package com.dalveren.sz.mediasdk.editpage.compress

/** Hears how the edit page's compress ended: [onComplete] once it is over, [onFail] when it failed. */
interface CompressCallback {
    fun onFail()

    fun onComplete()
}
