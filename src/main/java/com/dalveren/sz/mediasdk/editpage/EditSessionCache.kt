package com.dalveren.sz.mediasdk.editpage

import android.os.SystemClock
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData
import com.dalveren.sz.player.bean.MediaDuetEntity
import java.util.concurrent.ConcurrentHashMap

/**
 * What the new editor's pages of one job share while they are open, kept under the job id: the
 * compose entity they edit (put by whoever opens the edit page), the size the video renders at
 * (set by the page that shows it, read by the next page as its first size) and the sticker
 * durations the duration page saved, which the edit page takes when it comes back.
 */
class EditSessionCache private constructor() {

    val composeEntityMap: MutableMap<String, SSZEditPageComposeEntity> = ConcurrentHashMap()
    private val renderSizeMap: MutableMap<String, IntArray> = ConcurrentHashMap()
    val durationTrimMsgMap: MutableMap<String, DurationTrimData> = ConcurrentHashMap()
    private val putTimeMap: MutableMap<String, Long> = ConcurrentHashMap()
    /** Where the edit page laid the job's stickers over its video (set when the video size is known). */
    val layerMsgMap: MutableMap<String, MediaPickLayerMsg> = ConcurrentHashMap()

    fun putComposeEntity(jobId: String?, entity: SSZEditPageComposeEntity) {
        jobId ?: return
        composeEntityMap[jobId] = entity
        putTimeMap[jobId] = SystemClock.elapsedRealtime()
    }

    /**
     * When the job's compose entity was put (elapsed ms since boot): its media were ready for the
     * edit page then; 0 when none was put.
     */
    fun getPutTime(jobId: String?): Long = jobId?.let { putTimeMap[it] } ?: 0L

    fun getComposeEntity(jobId: String?): SSZEditPageComposeEntity? = jobId?.let { composeEntityMap[it] }

    fun getDuetEntity(jobId: String?): MediaDuetEntity? = getComposeEntity(jobId)?.mediaDuetEntity

    fun setRenderSize(jobId: String?, size: IntArray) {
        jobId ?: return
        renderSizeMap[jobId] = size.copyOf()
    }

    /** The render size of the job's video: the one set last, else the compose entity's, else 0 × 0. */
    fun getRenderSize(jobId: String?): IntArray {
        jobId ?: return intArrayOf(0, 0)
        return renderSizeMap[jobId]?.copyOf() ?: composeEntityMap[jobId]?.renderSize?.copyOf() ?: intArrayOf(0, 0)
    }

    /** The size the job's video is shown at; as the render size (width, height). */
    fun getDisplaySize(jobId: String?): IntArray = getRenderSize(jobId)

    /** Drops what the job left here, once its pages are done. */
    fun remove(jobId: String?) {
        jobId ?: return
        composeEntityMap.remove(jobId)
        renderSizeMap.remove(jobId)
        durationTrimMsgMap.remove(jobId)
        putTimeMap.remove(jobId)
        layerMsgMap.remove(jobId)
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: EditSessionCache = EditSessionCache()

        @JvmStatic
        fun getInstance(): EditSessionCache = instance
    }
}
