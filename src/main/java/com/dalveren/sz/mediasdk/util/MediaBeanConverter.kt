package com.dalveren.sz.mediasdk.util

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

/** The media page's entities as the player takes them. */
object MediaBeanConverter {

    /** The entity's file, video or picture, and its clip (ms). */
    @JvmStatic
    fun toMediaBean(entity: MediaEditBottomBarEntity): MediaBean {
        val isImage = entity.pictureType?.startsWith("image") == true
        return MediaBean(
            entity.path,
            if (isImage) MediaBean.TYPE_IMAGE else MediaBean.TYPE_VIDEO,
            entity.startClipTime,
            entity.endClipTime,
            entity.duration
        )
    }
}
