package com.dalveren.sz.sspplayer.utils

import com.dalveren.videorecorder.audioprocessor.AudioTrackData
import com.dalveren.videorecorder.videoengine.renderable.DualPathRenderable
import com.dalveren.videorecorder.videoengine.renderable.EffectRenderable
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable
import com.dalveren.videorecorder.videoengine.renderable.RenderInfo
import com.dalveren.videorecorder.videoengine.renderable.SizedRenderable
import com.dalveren.videorecorder.videoengine.renderable.StickerGroupRenderInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderInfo

/**
 * What the SSP player reads off render infos and audio tracks: which kind an info is, a magic
 * effect's file, and the tags its clips are found by again (the same data gives the same tag).
 */
object ClipUtils {

    /** The magic effects are the camera's file, blend-image and image-sequence effects (types 1-3). */
    fun isMagic(info: RenderInfo): Boolean = info.type in 1..3

    fun isSticker(info: RenderInfo): Boolean = info is StickerGroupRenderInfo

    fun isImageSticker(info: RenderInfo): Boolean =
        info is StickerRenderInfo && (info.type == StickerRenderInfo.TYPE_IMAGE || info.type == StickerRenderInfo.TYPE_GIF)

    fun isTextSticker(info: RenderInfo): Boolean = info is StickerRenderInfo && info.type == StickerRenderInfo.TYPE_TEXT

    fun magicPath(info: RenderInfo): String? = when (info) {
        is FileRenderable -> info.path
        is DualPathRenderable -> info.sourcePath
        is SizedRenderable -> info.filePath
        else -> null
    }

    fun magicTag(info: RenderInfo): String? = magicPath(info)?.let { "magic/${info.type}/$it" }

    fun audioTag(data: AudioTrackData): String =
        "audio/${data.mPath}/${data.mStartTime}/${data.mEndTime}/${data.mClipStart}/${data.mClipEnd}"

    fun effectTag(effect: EffectRenderable): String =
        "effect/${effect.resPath}/${effect.startTime}/${effect.endTime}/${effect.clipOffset}"
}
