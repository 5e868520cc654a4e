package com.dalveren.sz.mediasdk.editpage.compress

/** One compress of the edit page's video for the job; its end is told to the page's callback. */
class EditCompressAction(val jobId: String, private val callback: CompressCallback) : CompressCallback {

    override fun onFail() {
        callback.onFail()
    }

    override fun onComplete() {
        callback.onComplete()
    }
}
