package com.dalveren.sz.mediasdk.editpage.utils

import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.sspplayer.utils.PlayerTimeUtils

/** The new editor's media as the player takes them. */
object EditPageMediaUtils {

    /**
     * One player source per media, in order: its file, video or picture, and the part played
     * (ms): its trim, else the part chosen when it was picked, else all of it.
     */
    @JvmStatic
    fun toMediaBeans(medias: List<SSZEditPageMediaEntity>?): List<MediaBean> {
        return medias?.map { media ->
            val trim = media.singleMediaTrimEntity
            val start = trim?.let { PlayerTimeUtils.toMillis(it.clipLeftTime) } ?: media.videoStartTime
            val end = trim?.let { PlayerTimeUtils.toMillis(it.clipRightTime) }
                ?: if (media.videoEndTime > media.videoStartTime) media.videoEndTime else media.duration
            MediaBean(
                media.path,
                if (media.isVideo) MediaBean.TYPE_VIDEO else MediaBean.TYPE_IMAGE,
                start,
                end,
                media.duration
            )
        } ?: emptyList()
    }
}
