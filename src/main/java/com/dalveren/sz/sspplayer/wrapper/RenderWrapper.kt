package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.EffectRenderable
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable
import com.dalveren.videorecorder.videoengine.renderable.RenderInfo
import com.dalveren.videorecorder.videoengine.renderable.RenderInfoGroup
import com.dalveren.videorecorder.videoengine.renderable.RenderableScene
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerGroupRenderInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderInfo

/**
 * A kind of clip that came from render infos (magic, image and text stickers, transitions, duet)
 * and is turned back into them: what the timeline now holds of the effects, for the export.
 */
class RenderWrapper(type: Int, clipType: Int, track: String? = null) : ClipWrapper(type, clipType, track) {

    fun toRenderInfo(editor: SSPEditorTimeline): RenderInfo? {
        val clips = findClips(editor)
        if (clips.isEmpty()) return null
        return when (type) {
            TYPE_MAGIC -> if (clips.size == 1) FileRenderable(clips[0].path) else RenderInfoGroup(clips.map { FileRenderable(it.path) })
            TYPE_IMAGE_STICKER -> StickerGroupRenderInfo(StickerGroupRenderInfo.TYPE_IMAGE, clips.map { sticker(it, StickerRenderInfo.TYPE_IMAGE) })
            TYPE_TEXT_STICKER -> StickerGroupRenderInfo(StickerGroupRenderInfo.TYPE_TEXT, clips.map { sticker(it, StickerRenderInfo.TYPE_TEXT) })
            TYPE_TRANSITION -> RenderableScene(clips.map { effect(it) })
            TYPE_DUET -> duet(clips[0])
            else -> null
        }
    }

    private fun sticker(clip: SSPEditorClip, stickerType: Int): StickerRenderInfo {
        val info = StickerRenderInfo(stickerType)
        val range = clip.displayRange
        // The player shows stickers 0.035 s early (text stickers also 0.035 s late): undone here.
        info.startTime = toMs(range.start + STICKER_LEAD)
        info.endTime = if (range.duration < 0) -1L else toMs(range.end - if (stickerType == StickerRenderInfo.TYPE_TEXT) STICKER_LEAD else 0.0)
        info.filePath = clip.path
        val extra = SSZCrossPlatformExtraInfo()
        val tag = clip.tag ?: ""
        val mark = tag.indexOf(STICKER_TAG)
        if (mark >= 0) {
            extra.id = tag.substring(0, mark)
            extra.stickerType = tag.substring(mark + STICKER_TAG.length).toIntOrNull() ?: 0
        }
        extra.actionType = 1
        extra.hidden = clip.isHidden
        extra.stickerIndex = clip.zOrder
        clip.transform?.let { extra.rectInfo = doubleArrayOf(it.positionX, it.positionY, it.scaleX, it.rotateAngle) }
        clip.textParameter?.let {
            extra.text = it.text
            extra.textColorString = it.textColorString
            extra.textBgColorString = it.textBgColorString
            extra.textFontSize = it.textFontSize
            extra.fontPath = it.textFontPath
            extra.horizontalMargin = it.horizontalMargin
            extra.horizontalPadding = it.horizontalPadding
            extra.verticalPadding = it.verticalPadding
            extra.cornerRadius = it.cornerRadius
            extra.shadowRadius = it.shadowRadius
            extra.limitWidth = it.limitWidth
            extra.shadowColorString = it.shadowColorString
            extra.highlightShadowWidth = it.highlightShadowWidth
            extra.fakeBold = it.isFakeBold
        }
        info.extraInfo = extra
        return info
    }

    private fun effect(clip: SSPEditorClip): EffectRenderable {
        val range = clip.displayRange
        val effect = EffectRenderable(clip.path, null, toMs(range.start), toMs(range.end))
        effect.startOffset = toMs(clip.clipRange.start)
        return effect
    }

    private fun duet(clip: SSPEditorClip): StickerRenderInfo {
        val info = StickerRenderInfo(StickerRenderInfo.TYPE_DUET)
        info.key = clip.tag?.removeSuffix(DUET_TAG)
        info.filePath = clip.path
        val transform = clip.transform
        val size = clip.renderSizeInPercent
        info.displayRect = doubleArrayOf(transform?.positionX ?: 0.0, transform?.positionY ?: 0.0,
            size?.widthInPercent ?: 1.0, size?.heightInPercent ?: 1.0)
        info.displayStart = clip.displayRange.start
        info.displayEnd = clip.displayRange.end
        info.clipStart = clip.clipRange.start
        info.clipEnd = clip.clipRange.end
        info.workMode = clip.workMode
        return info
    }

    private fun toMs(seconds: Double): Long = Math.round(seconds * 1000)

    companion object {
        const val TYPE_MAGIC = 103
        const val TYPE_IMAGE_STICKER = 104
        const val TYPE_TEXT_STICKER = 105
        const val TYPE_TRANSITION = 106
        const val TYPE_DUET = 107
        const val STICKER_TAG = "sticker/sticker/"
        const val DUET_TAG = "duet/duet/"
        private const val STICKER_LEAD = 0.035
    }
}
