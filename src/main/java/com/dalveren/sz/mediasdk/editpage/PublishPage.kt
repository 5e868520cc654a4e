package com.dalveren.sz.mediasdk.editpage

import com.dalveren.sz.mediasdk.SSZMediaEventConst
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher

/**
 * The step the job goes to after the edit page: the business's publish page, which hears the job's
 * events (the media bridge hands them on to its page). It is told each new cover of the video.
 */
class PublishPage(private val jobId: String) {

    /** An empty path (no snapshot yet) tells nothing. */
    fun updateCover(path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        MediaEventDispatcher.dispatchEvent(jobId, SSZMediaEventConst.EVENT_COVER_UPDATED, path)
    }
}
