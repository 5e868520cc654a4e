package com.dalveren.sz.mediasdk.ui.uti.compress.img

import bolts.Continuation
import bolts.Task
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.editpage.compress.CompressResultHandler
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

/**
 * Hands what [ImageCompressCallable] made to the page's handler (on the thread it is continued
 * on); the results' indexes start at [indexOffset]. A compress that threw gives the handler no
 * results (a failure).
 */
class ImageCompressContinuation(
    private val handler: CompressResultHandler,
    private val indexOffset: Int
) : Continuation<List<SSZMediaResultFile>, Unit> {

    override fun then(task: Task<List<SSZMediaResultFile>>): Unit {
        if (task.isFaulted) {
            Logger2.logError("ImageCompressContinuation", "compress failed", task.error)
        }
        handler.handle(if (task.isFaulted) null else task.result, indexOffset)
    }
}
