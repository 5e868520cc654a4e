package com.dalveren.sz.mediasdk.editpage.utils

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspplayer.utils.PlayerTimeUtils
import com.dalveren.videorecorder.audioprocessor.AudioSegment
import com.dalveren.videorecorder.audioprocessor.AudioTrackData
import com.dalveren.videorecorder.videoengine.renderable.EffectRenderable
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable
import com.dalveren.videorecorder.videoengine.renderable.RenderInfo
import com.dalveren.videorecorder.videoengine.renderable.RenderInfoGroup
import com.dalveren.videorecorder.videoengine.renderable.RenderableScene
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerGroupRenderInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderInfo

/** The new editor's media, sound and effects as the player takes them. */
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

    /** The parts of the media played after a trim: the same sources as [toMediaBeans]. */
    @JvmStatic
    fun createTrimSegments(medias: List<SSZEditPageMediaEntity>?): List<MediaBean> = toMediaBeans(medias)

    /** The files whose own sound plays with the video: the videos (pictures have none). */
    @JvmStatic
    fun getAudioPaths(medias: List<SSZEditPageMediaEntity>?): List<String> =
        medias?.filter { it.isVideo && it.path.isNotEmpty() }?.map { it.path } ?: emptyList()

    /**
     * The sound played beside the video's own: a stitched video's sound (from the start, whole),
     * else the chosen music from where it was placed on the video (its offset) to the video's end,
     * playing its chosen part (from trimStart when given, else its selection start); an empty path
     * when there is neither.
     */
    @JvmStatic
    @JvmOverloads
    fun createAudioProducerData(
        stitchAudio: SSZStitchAudioEntity?,
        music: MusicInfo?,
        trimStart: Long? = null
    ): AudioSegment {
        val stitch = stitchAudio?.stitchAudio
        if (stitch != null && stitch.path.isNotEmpty()) {
            return AudioSegment(stitch.path, 0, if (stitch.duration > 0) stitch.duration else 0)
        }
        val path = music?.musicPath
        if (music == null || path.isNullOrEmpty()) {
            return AudioSegment("", 0, 0)
        }
        val params = music.trimAudioParams
        val offset = params?.musicPlayTimeOffsetVideo ?: 0L
        val clipStart = trimStart ?: params?.let {
            it.selectionStart + maxOf(it.selectionStartByTrimmerOffsetTime, 0L)
        } ?: 0L
        val clipEnd = params?.trimDuration?.takeIf { it > 0 }?.let { clipStart + it } ?: Long.MAX_VALUE
        return AudioSegment(path, offset, 0, clipStart, clipEnd)
    }

    /** The voice-overs, each where it plays on the video and the part of its file it plays. */
    @JvmStatic
    fun createVoiceoverData(voiceovers: List<SSZMediaVoiceoverData>?): List<AudioTrackData> =
        voiceovers?.map {
            AudioTrackData(
                it.path,
                it.startMillTime,
                it.endMillTime,
                it.trimStartMillTime,
                if (it.trimEndMillTime > it.trimStartMillTime) it.trimEndMillTime else -1L
            )
        } ?: emptyList()

    /**
     * The duet's other video beside the user's (the right half of the picture), playing its chosen
     * part (seconds) for the whole video.
     */
    @JvmStatic
    fun createDuetEffects(duet: MediaDuetEntity): RenderInfo {
        val info = StickerRenderInfo(StickerRenderInfo.TYPE_DUET)
        info.key = duet.videoId
        info.filePath = duet.videoPath
        info.displayRect = doubleArrayOf(0.5, 0.0, 0.5, 1.0)
        info.displayStart = 0.0
        info.displayEnd = -1.0
        info.clipStart = duet.clipLeftTime
        info.clipEnd = if (duet.clipRightTime > duet.clipLeftTime) duet.clipRightTime else -1.0
        return info
    }

    /**
     * All the effects over the video as one group: the magic, the stickers and texts (when
     * [withStickers]; [stickersHidden] keeps them out of the picture while the page edits them on
     * its own layer), the duet and the transition effects (placed for the render size).
     */
    @JvmStatic
    fun createAllEffects(
        renderEntity: MediaRenderEntity?,
        duet: MediaDuetEntity?,
        magic: SSZMediaMagicEffectEntity?,
        transitions: List<SSZTransitionEffectData>?,
        withStickers: Boolean,
        stickersHidden: Boolean,
        renderSize: IntArray?
    ): RenderInfo {
        val infos = ArrayList<RenderInfo>()
        magic?.magicPath?.takeIf { it.isNotEmpty() }?.let { infos.add(FileRenderable(it)) }
        if (withStickers) {
            val stickers = renderEntity?.stickerCompressEntityList.orEmpty().mapIndexed { index, sticker ->
                val text = sticker.text
                val type = when {
                    !text.isNullOrEmpty() -> StickerRenderInfo.TYPE_TEXT
                    sticker.isGif -> StickerRenderInfo.TYPE_GIF
                    else -> StickerRenderInfo.TYPE_IMAGE
                }
                StickerRenderInfo(type).apply {
                    key = sticker.stickerId ?: index.toString()
                    filePath = sticker.path
                    startTime = sticker.startTime
                    endTime = if (sticker.endTime > sticker.startTime) sticker.endTime else -1L
                    extraInfo = SSZCrossPlatformExtraInfo().also {
                        it.id = key ?: index.toString()
                        it.stickerIndex = index
                        it.stickerType = type
                        it.hidden = stickersHidden
                        it.actionType = 1
                        it.text = text
                        it.rectInfo = doubleArrayOf(
                            sticker.pivotCenterXPos.toDouble(),
                            sticker.pivotCenterYPos.toDouble(),
                            sticker.scale.toDouble(),
                            sticker.rotate.toDouble()
                        )
                    }
                }
            }
            infos.add(StickerGroupRenderInfo(StickerGroupRenderInfo.TYPE_ALL, stickers))
        }
        duet?.let { infos.add(createDuetEffects(it)) }
        val width = renderSize?.getOrNull(0) ?: 0
        val height = renderSize?.getOrNull(1) ?: 0
        val effects = transitions.orEmpty().map { data ->
            val entity = data.effectEntity
            EffectRenderable(
                entity?.getEffectResPath(width, height),
                entity?.getEffectJsonPath(width, height),
                data.videoStartMillTime,
                data.videoEndMillTime
            ).apply {
                startOffset = maxOf(0L, data.videoStartMillTime - data.startMillTime)
                enabled = true
            }
        }
        infos.add(RenderableScene(effects).apply {
            this.width = width
            this.height = height
        })
        return RenderInfoGroup(infos)
    }
}
