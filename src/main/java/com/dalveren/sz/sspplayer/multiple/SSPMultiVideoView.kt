/*
 * Hosts an SSP media player in a video view and keeps a clip repository in step with the view's
 * configuration, split into numbered clip types: media sources (100), background music (101),
 * voice-over (102), magic effects (103), image or GIF stickers (104), text stickers (105),
 * transition effects (106) and duet overlays (107). Most public setters log, then call an internal
 * variant that edits the repository and, unless update is false, pushes the whole editor timeline
 * to the player through notifyUpdateTimeline. applyPlayer and applyRenderView run these internal
 * variants with update set to false, and startPrepare later pushes the timeline once. Render-size
 * changes rescale sticker transforms, exeCommand exposes render infos, the editor and clip-time
 * edits, and a main-thread runnable raises progress events while playback runs.
 */
package com.dalveren.sz.sspplayer.multiple

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.annotation.Keep

import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.player.base.BaseVideoView
import com.dalveren.sz.player.config.VideoConfiguration
import com.dalveren.sz.player.render.RenderView
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspeditor.SSPEditorLogCallbackListener
import com.dalveren.sz.sspeditor.SSPEditorSizeInPercent
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.SSPMediaPlayer
import com.dalveren.sz.sspplayer.command.SSPClipTimeUpdateCommand
import com.dalveren.sz.sspplayer.factory.RenderViewFactory
import com.dalveren.sz.sspplayer.utils.ClipUtils
import com.dalveren.sz.sspplayer.utils.PlayerLog
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.szconfigurationcenter.PlayerFactory
import com.dalveren.videorecorder.audioprocessor.AudioTrackData
import com.dalveren.videorecorder.videoengine.renderable.EffectRenderable
import com.dalveren.videorecorder.videoengine.renderable.RenderInfo
import com.dalveren.videorecorder.videoengine.renderable.RenderInfoGroup
import com.dalveren.videorecorder.videoengine.renderable.RenderableScene
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerGroupRenderInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderInfo

import java.util.LinkedList

/**
 * A BaseVideoView for SSPMediaPlayer whose clips are kept in ClipRepository; the androidx Keep
 * annotation tells code shrinkers to retain the class.
 */
@Keep
class SSPMultiVideoView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseVideoView<SSPMediaPlayer>(context, attrs, defStyle) {

    /**
     * Created on first use and bound to this view; clip edits in this class go through it or
     * through its editor().
     */
    private val mRepository by lazy { ClipRepository(this) }

    /**
     * Bound to the main looper, so mProgressRunnable and all of its reposts run on the main
     * thread.
     */
    private val msgHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Scale last applied to sticker transforms in setStickerScaleWhenStart; each rescale
     * multiplies clips by the ratio of the new scale to this value, and setupConfiguration resets
     * it to 1.
     */
    private var lastScale: Float = 1f

    /**
     * Gives read-only access to mConfiguration within the module.
     */
    internal val configuration: VideoConfiguration
        get() = mConfiguration

    /**
     * Progress loop: while the view is in a playback state it raises event 2005 with no bundle. It
     * is started by event 3911 and stopped by seekTo, pause, release and by each new 3911 event.
     */
    private val mProgressRunnable = object : Runnable {
        override fun run() {
            if (isInPlaybackState()) {
                onPlayEvent(2005, null)
            }
            // The repost happens whether or not the event fired, so the loop keeps running through
            // non-playing states until a removeCallbacks call stops it.
            msgHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * Reports the source as prepared without checking anything.
     */
    override fun preparedSource(): Boolean = true
    init {
        playerFactory = PlayerFactory()
        renderViewFactory = RenderViewFactory()

        // Both feature toggles are read at every construction and written through static
        // SSPEditorConfig setters; the log line reads the values back from SSPEditorConfig rather
        // than from the locals.
        val optimStrategy = SSZFunctionToggleUtils.isFeatureEnabled("a907e341ee946ddba97c4d3bdf44f0780003c4d10b67641b1c938213b5b69b93")
        SSPEditorConfig.setEnableDecoderOptimStrategy(optimStrategy)
        val mmcAfx = SSZFunctionToggleUtils.isMmcAfxEnabled()
        SSPEditorConfig.setEnableMmcAfx(mmcAfx)
        PlayerLog.log(TAG, "SSPVideoView create optimStrategyOn:${SSPEditorConfig.getEnableDecoderOptimStrategy()}, isEnableMmcAfx:${SSPEditorConfig.getEnableMmcAfx()}", true)


        lastScale = 1f
    }

    override fun setupConfiguration(videoViewConfiguration: VideoConfiguration) {
        // Stores the new configuration and restarts sticker scaling from 1, then re-applies it to
        // the player and render view only if each already exists; with neither, nothing else
        // happens here.
        mConfiguration = videoViewConfiguration
        lastScale = 1f
        mMediaPlayer?.let { applyPlayer(it, videoViewConfiguration) }
        renderView?.let { applyRenderView(it, videoViewConfiguration) }
    }

    override fun updateMediaSource() {
        // Replaces the type-100 clips with the configured sources and pushes the timeline at once.
        mRepository.setMediaSources(mConfiguration.mediaSourceList)
        notifyUpdateTimeline()
    }

    override fun applyPlayer(player: SSPMediaPlayer, configuration: VideoConfiguration) {
        // Every step below passes update = false, so the repository is edited without a timeline
        // push; the push comes later, for example from startPrepare.
        setDataSourceInternal()
        setVolumeInternal("TRACK_VIDEO", false)
        setVolumeInternal("TRACK_BGM", false)
        setVolumeInternal("TRACK_MIC", false)
        setVolumeInternal("TRACK_OVER_LAY", false)
        setBGMInternal(configuration.bgm, false)
        setVoiceEffectInternal(false)
        setLooping(configuration.looping)
        setVoiceOverListInternal(configuration.voiceOverList, false)
    }

    private fun setVoiceEffectInternal(update: Boolean = true) {
        PlayerLog.log(TAG, "setVoiceEffectInternal update:$update", false)
        // Refreshes the type-100 source clips and the type-102 voice-over clips.
        mRepository.refreshType(100)
        mRepository.refreshType(102)
        if (update) notifyUpdateTimeline()
    }

    override fun startPrepare() {
        PlayerLog.log(TAG, "startPrepare", true)
        val sources = mConfiguration.mediaSourceList
        // With no sources the player is not prepared at all; only the current timeline is pushed.
        if (sources.isNullOrEmpty()) {
            notifyUpdateTimeline()
            return
        }
        // Order: prepare, set play state 1, push the timeline, report the display size derived
        // from the type-100 clips, seek if needed, then raise event 3914.
        mMediaPlayer.prepareAsync()
        setPlayState(1)
        notifyUpdateTimeline()
        dispatchVideoSizeChange()
        // A start position of 0 or less skips the seek.
        if (mConfiguration.startPosition > 0) seekTo(mConfiguration.startPosition, true)
        playerEventListener.onPlayEvent(3914, null)
    }

    // Pushes the repository's current timeline to the player
    private fun notifyUpdateTimeline() {
        // Without a player nothing is pushed; repository edits made earlier stay in the repository
        // and go out with the next call made once a player exists.
        val player = mMediaPlayer ?: return
        val allClips = mRepository.editor().allClips
        PlayerLog.log("SSPMultClipRepository", "start updateTimeline clipSize:${allClips.size}, duration:${mRepository.editor().duration()}", true)
        for (clip in allClips) {
            PlayerLog.logClip(clip, "SSPMultClipRepository")
        }
        PlayerLog.log("SSPMultClipRepository", "updateTimeline done", true)
        // The whole editor is handed over on each call, not just the clips that changed.
        player.updateTimeline(mRepository.editor())
    }

    /**
     * Derives the display size from the type-100 clips: with none it returns and raises no event;
     * with one clip and no exportClip it uses the stream size corrected by the display aspect
     * ratio; with an exportClip or several clips it reports a fixed 9 by 16. The result goes to
     * onVideoSizeChanged and, with the rotation, out as event 3912.
     */
    private fun dispatchVideoSizeChange() {
        var width = 0
        var height = 0
        var rotate = 0
        val finalWidth: Int
        val finalHeight: Int
        val clips = mRepository.getClips(100)
        val num = clips.size

        if (num == 0) {
            return
        } else if (num == 1) {
            val bName = configuration.businessConfig
            val exportClip = bName.exportClip

            if (exportClip == null) {
                val clip = clips.first()
                width = clip.mediaStream.width
                height = clip.mediaStream.height
                rotate = clip.mediaStream.rotate
                val ratioValue = clip.mediaStream.displayAspectRatio

                val finalArray = intArrayOf(width, height)

                // Only a valid, positive ratio changes the size, by cutting one axis so width over
                // height equals the ratio. Example: 1920x1080 with ratio 1.0 gives videoRatio 1.78
                // > 1.0, so width becomes 1080 and the result is 1080x1080; 720x1280 with ratio
                // 1.78 gives 0.56 < 1.78, so height becomes 720 / 1.78 = 405.
                ratioValue?.let {
                    if (it.valid() && it.value() > 0) {
                        val ratio = it.value().toDouble()
                        // A height of 0 makes this Infinity, so width becomes 0; if width is also
                        // 0 it is NaN, the comparison is false and height becomes 0.
                        val videoRatio: Double = width.toDouble() / height
                        if (videoRatio > ratio) {
                            finalArray[0] = (finalArray[1] * ratio).toInt()
                        } else {
                            finalArray[1] = (finalArray[0] / ratio).toInt()
                        }
                    }
                }

                finalWidth = finalArray[0]
                finalHeight = finalArray[1]

                Logger2.info(TAG, " dispatchVideoSizeChange single width:$finalWidth height:$finalHeight")
            } else {
                // A set exportClip overrides the stream size with 9x16, and rotation stays 0.
                finalWidth = 9
                finalHeight = 16
                Logger2.info(TAG, " dispatchVideoSizeChange 9:16")
            }
        } else {
            finalWidth = 9
            finalHeight = 16
            Logger2.info(TAG, " dispatchVideoSizeChange 9:16")
        }

        // Rotation is non-zero only in the single-clip case without an exportClip, where it comes
        // from the stream.
        onVideoSizeChanged(finalWidth, finalHeight, rotate)

        val bundle = Bundle()
        bundle.putInt("KEY_WIDTH", finalWidth)
        bundle.putInt("KEY_HEIGHT", finalHeight)
        bundle.putInt("KEY_ROTATION", rotate)
        onPlayEvent(3912, bundle)
    }

    override fun applyRenderView(renderView: RenderView, configuration: VideoConfiguration) {
        // The render view's rotation is set to 0 here; the stream rotation is reported separately
        // through event 3912.
        renderView.setRenderMode(configuration.renderMode)
        renderView.setRenderRotation(0)
        // Effects are applied with update = false, so they reach the player with the next timeline
        // push.
        setEffectInfoInternal(configuration.effectInfo, false)
    }

    override fun onRenderSizeChange(width: Int, height: Int) {
        super.onRenderSizeChange(width, height)
        // Runs after the base class has handled the new size, so sticker transforms follow the new
        // surface height.
        setStickerScaleWhenStart()
    }

    /**
     * 自动适配效果
     */
    private fun setStickerScaleWhenStart() {
        // The scale is the surface's measured height over the configured video height, and only
        // the change since lastScale is multiplied into each sticker transform. Example: a video
        // height of 1280 and a 1920 px surface give scale 1.5 and factor 1.5; a later 960 px
        // surface gives scale 0.75 and factor 0.75 / 1.5 = 0.5, leaving the net factor at 0.75.
        val renderView = renderView ?: return
        val surfaceView = renderView.getView() ?: return
        val sizeValue = mConfiguration.videoSize
        val videoW: Int = sizeValue[0]
        val videoH = sizeValue[1]
        // Unknown sizes or a view not yet measured skip scaling and leave lastScale unchanged.
        if (videoW <= 0 || videoH <= 0 || surfaceView.measuredWidth <= 0 || surfaceView.measuredHeight <= 0) {
            return
        }
        val scale: Float = surfaceView.measuredHeight * 1.0f / videoH.toFloat()
        // Exact equality with the last scale returns early, so repeated size callbacks do not
        // compound the factor.
        if (scale == lastScale) {
            return
        }
        var needUpdate = false
        val finalScale = scale / lastScale
        // lastScale moves before any clip is touched, so it is updated even when there are no
        // sticker clips to scale.
        this.lastScale = scale
        val textClips = mRepository.getClips(105)
        if (textClips.isNotEmpty()) {
            for (clip in textClips) {
                // A clip without a transform starts from a new SSPEditorTransform, which then
                // receives the factor.
                val transform: SSPEditorTransform = clip.transform ?: SSPEditorTransform()
                transform.scaleX *= finalScale.toDouble()
                transform.scaleY *= finalScale.toDouble()
                clip.setTransform(transform)
                // The clip is re-submitted through addClip under its own tag, with display end
                // computed as start + duration, its text parameter and zOrder, and hidden forced
                // to false.
                mRepository.addClip(clip.path, 105, clip.getTag(), clip.getDisplayRange().start, clip.getDisplayRange().start + clip.getDisplayRange().duration, transform = transform, textParameter = clip.getTextParameter(), hidden = false, zOrder = clip.zOrder)
            }
            needUpdate = true
        }

        val imgClips = mRepository.getClips(104)
        if (imgClips.isNotEmpty()) {
            for (clip in imgClips) {
                val transform: SSPEditorTransform = clip.transform ?: SSPEditorTransform()
                transform.scaleX *= finalScale.toDouble()
                transform.scaleY *= finalScale.toDouble()
                clip.setTransform(transform)
                // Same re-submission as for text clips, without a text parameter.
                mRepository.addClip(clip.path, 104, clip.getTag(), clip.getDisplayRange().start, clip.getDisplayRange().start + clip.getDisplayRange().duration, transform = transform, hidden = false, zOrder = clip.zOrder)
            }
            needUpdate = true
        }
        // The timeline is pushed only if at least one text or image clip was rescaled.
        if (needUpdate) {
            notifyUpdateTimeline()
        }
    }

    override fun notifyOnPause() {
        super.notifyOnPause()
        // Lifecycle calls reach the player only when it exists.
        mMediaPlayer?.onPause()
    }

    override fun notifyOnResume() {
        super.notifyOnResume()
        mMediaPlayer?.onResume()
    }

    override fun notifyWindowFocusChanged(
        hasFocus: Boolean
    ) {
        super.notifyWindowFocusChanged(hasFocus)
        mMediaPlayer?.onWindowFocusChanged(hasFocus)
    }

    fun seekTo(
        pTime: Long
    ) {
        // Stops progress events before seeking; they resume only when a later event 3911 reports
        // playing.
        msgHandler.removeCallbacks(mProgressRunnable)
        super.seekTo(pTime, true)
    }

    override fun pause(): Boolean {
        // Progress events stop before the base pause runs, whatever it returns.
        msgHandler.removeCallbacks(mProgressRunnable)
        return super.pause()
    }

    override fun release() {
        super.release()
        // Pending progress runs are dropped after the base release, so no event 2005 follows the
        // release.
        msgHandler.removeCallbacks(mProgressRunnable)
    }

    override fun dealPlayEvent(
        event: Int, argument: Bundle?
    ) {
        // The base class handles every event first; event 3911 then also restarts or stops the
        // progress loop.
        super.dealPlayEvent(event, argument)
        when (event) {
            3911 -> {
                // Removing first keeps at most one pending run, so repeated 3911 events do not
                // stack loops; a missing bundle or KEY_ISPLAYING false leaves the loop stopped.
                msgHandler.removeCallbacks(mProgressRunnable)
                if (argument?.getBoolean("KEY_ISPLAYING", false) == true) {
                    msgHandler.post(mProgressRunnable)
                }
            }
            else -> {
            }
        }
    }

    private fun addVoiceOverDataInternal(data: AudioTrackData, update: Boolean = true) {
        PlayerLog.log(TAG, "addVoiceOverDataInternal data:${data}, update:${update}", false)
        // Adds a clip only when no voice-over clip has the tag ClipUtils builds for this data; an
        // existing clip is left as it is, including its times. A new clip gets 0.0 and -1.0 as its
        // last two range values, not the data's clip start and end.
        val clips = mRepository.getClips(102)
        val tag = ClipUtils.audioTag(data)
        val newClip = clips.firstOrNull { it.getTag() == tag }
        if (newClip == null) {
            mRepository.addClip(data.mPath, 102, tag, PlayerLog.msToSeconds(data.mStartTime), PlayerLog.msToSeconds(data.mEndTime), 0.0, -1.0)
        }
        if (update) notifyUpdateTimeline()
    }

    override fun setVoiceOverList(voiceOverList: List<AudioTrackData>?) {
        PlayerLog.log(TAG, "setVoiceOverList  size:${voiceOverList?.size}", true)
        setVoiceOverListInternal(voiceOverList)
    }

    private fun setVoiceOverListInternal(voiceOverList: List<AudioTrackData>?, update: Boolean = true) {
        PlayerLog.log(TAG, "setVoiceOverListInternal  size:${voiceOverList?.size}", false)
        // A null or empty list clears every voice-over clip.
        if (voiceOverList.isNullOrEmpty()) {
            mRepository.clearType(102)
        } else {
            // Diffs by tag: a tag already present is kept and not re-added, a new tag is added
            // with its converted times, and stored clips whose tag is absent from the list are
            // removed. Example: stored tags A and B with list B and C keep B, add C and remove A.
            val oldClips = mRepository.getClips(102)
            for (data in voiceOverList) {
                val tag = ClipUtils.audioTag(data)
                val oldClip = oldClips.firstOrNull { it.getTag() == tag }
                if (oldClip != null) {
                    // Taking the match out of oldClips leaves only the clips to remove once the
                    // loop ends.
                    oldClips.remove(oldClip)
                } else {
                    mRepository.addClip(data.mPath, 102, tag, PlayerLog.msToSeconds(data.mStartTime), PlayerLog.msToSeconds(data.mEndTime), PlayerLog.msToSeconds(data.mClipStart), PlayerLog.msToSeconds(data.mClipEnd))
                }
            }
            for (oldClip in oldClips) {
                mRepository.removeClip(oldClip)
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    override fun addVoiceOverData(voData: AudioTrackData?) {
        PlayerLog.log(TAG, "addVoiceOverData: data:${PlayerLog.describe(voData)}", true)

        // A null voice-over is ignored, with no timeline push.
        if (voData == null) return
        addVoiceOverDataInternal(voData)

    }

    override fun setBGM(bgm: AudioTrackData?) {
        PlayerLog.log(TAG, "SetBGM, bgm:${PlayerLog.describe(bgm)}", true)
        setBGMInternal(bgm)
    }

    override fun setEffectInfo(info: RenderInfo?) {
        PlayerLog.log(TAG, "setEffectInfo  magicType:${info?.type}", true)
        setEffectInfoInternal(info)
    }

    override fun setMute(mute: Boolean) {
        PlayerLog.log(TAG, "setMute:$mute", true)
        // Mute goes straight to the player controller without touching the repository or timeline,
        // and is skipped when the player or controller is null.
        mMediaPlayer?.playerController?.setMute(mute)
    }

    override fun setVoiceEffect(type: Int) {
        PlayerLog.log(TAG, "setVoiceEffect type:$type", true)
        setVoiceEffectInternal()
    }

    override fun setVolume(track: String?, volume: Float) {
        PlayerLog.log(TAG, "setVolume  track:$track, volume:$volume", false)
        // Only the track name is used, to pick the clip type to refresh.
        setVolumeInternal(track)
    }

    override fun exeCommand(
        command: Int,
        vararg args: Any
    ): Any? {
        // handler stays true for commands handled here; any other command is passed to the base
        // class with the same arguments.
        var handler = true
        when (command) {
            // Collects a RenderInfo from each RenderWrapper in the repository's wrapper map, in
            // map order, and returns null rather than an empty group when none yields one.
            101 -> {
                val renderInfos = LinkedList<RenderInfo>()
                for ((_, wrapper) in mRepository.wrapperMap) {
                    val renderInfo = (wrapper as? RenderWrapper)?.toRenderInfo(mRepository.editor())
                    if (renderInfo != null) {
                        renderInfos.add(renderInfo)
                    }
                }
                return if (renderInfos.isNotEmpty()) RenderInfoGroup(renderInfos) else null
            }
            // Returns the same editor that notifyUpdateTimeline pushes to the player.
            102 -> {
                return mRepository.editor()
            }
            // Expects an SSPClipTimeUpdateCommand as the first argument; the clip keeps its
            // display start, takes the new display duration and clip range, and the timeline is
            // pushed. A different argument or an unknown clip id changes nothing, and the command
            // returns null in every case.
            103 -> {
                val arguments = args.copyOf()
                var nextStep = false
                if (!arguments.isNullOrEmpty() && arguments[0] is SSPClipTimeUpdateCommand) {
                    val param = arguments[0] as SSPClipTimeUpdateCommand
                    val clipId = param.clipId
                    val clip = mRepository.editor().findClipById(clipId)
                    if (clip != null) {
                        val clipStart = param.clipStart
                        val clipDuration = param.clipDuration
                        val displayDuration = param.displayDuration
                        val displayStart = clip.displayRange.start
                        Logger2.info(
                            "SSPMultClipRepository", " updateClipTime clipId = $clipId clipStart:$clipStart clipDuration$clipDuration displayDuration:$displayDuration displayStart$displayStart"
                        )
                        clip.setDisplayRange(SSPEditorTimeRange(displayStart, displayDuration))
                        clip.setClipRange(SSPEditorTimeRange(clipStart, clipDuration))
                        nextStep = true
                    }
                }
                if (nextStep) {
                    notifyUpdateTimeline()
                    Logger2.info("SSPMultVideoView", " COMMAND_CLIP_TIME_CHANGE time media clip info-----")
                }
            }
            else -> {
                handler = false
            }
        }
        if (!handler) {
            return super.exeCommand(command, *args)
        }
        return null
    }
    private fun setDataSourceInternal() {
        PlayerLog.log(TAG, "setDatSourceInternal  data source size: ${mConfiguration.mediaSourceList?.size ?: 0}", true)
        // A null or empty source list clears the type-100 clips instead of setting an empty list.
        if (mConfiguration.mediaSourceList.isNullOrEmpty()) {
            mRepository.clearType(100)
        } else {
            mRepository.setMediaSources(mConfiguration.mediaSourceList)
        }
    }

    private fun setBGMInternal(data: AudioTrackData?, update: Boolean = true) {
        val path = data?.mPath
        PlayerLog.log(TAG, "setBGMInternal  path:${path}, update:${update}", false)
        // A null data or empty path clears the background-music clip; otherwise addClip receives
        // the fixed tag audio/bgm on every call.
        if (path.isNullOrEmpty()) {
            mRepository.clearType(101)
        } else {
            val start = data?.mStartTime ?: 0L
            // An end time of -1 is passed as -1.0 rather than converted.
            val duration =
                if (data?.mEndTime == -1L) -1.0 else PlayerLog.msToSeconds(data?.mEndTime ?: 0L)
            val clipStart = data?.mClipStart ?: 0L
            val clipEnd = data?.mClipEnd ?: 0L
            mRepository.addClip(path, 101, "audio/bgm", PlayerLog.msToSeconds(start), duration, PlayerLog.msToSeconds(clipStart), PlayerLog.msToSeconds(clipEnd))
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }


    private fun setEffectInfoInternal(info: RenderInfo?, update: Boolean = true) {
        PlayerLog.log(TAG, "setEffectInfoInternal  renderInfo.type:${info?.type}, update:${update}", false)
        // A null info removes the clips of the magic, transition, sticker and duet types directly
        // from the editor rather than through clearType.
        if (info == null) {
            // Collect the clips of every effect and sticker type and drop them from the editor
            val types = arrayOf(103, 106, 104, 105, 107)
            val clips = LinkedList<SSPEditorClip>()
            for (type in types) {
                val typeClips = mRepository.wrapperMap[type]?.findClips(mRepository.editor())
                if (!typeClips.isNullOrEmpty()) {
                    clips.addAll(typeClips)
                }
            }
            mRepository.editor().removeClips(ArrayList(clips))
        } else {
            updateRenderInfoInternal(info)
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }
    /**
     * Walks the info tree: groups recurse into each child; a leaf is checked as magic, then type 8
     * transition, then sticker group, then type 17 duet, single image sticker and single text
     * sticker, and the first match wins. In the sticker branch only a StickerGroupRenderInfo of
     * type 6, 12 or 15 is acted on; any other sticker info changes nothing.
     */
    private fun updateRenderInfoInternal(info: RenderInfo) {
        when (info) {
            is RenderInfoGroup -> {
                for (renderInfo in info.renderInfos) {
                    updateRenderInfoInternal(renderInfo)
                }
            }
            else -> {
                if (ClipUtils.isMagic(info)) {
                    updateMagicInternal(info)
                } else if (info.type == 8) {
                    updateTransitionEffectInternal(info)
                } else if (ClipUtils.isSticker(info)) {
                    when {
                        info is StickerGroupRenderInfo && info.type == 6 -> {
                            updateStickerListInternal(info)
                        }
                        info is StickerGroupRenderInfo && info.type == 12 -> {
                            updateImageOrGifStickerListInternal(info)
                        }
                        info is StickerGroupRenderInfo && info.type == 15 -> {
                            updateTextStickerListInternal(info)
                        }
                    }
                } else {
                    if (info.type == 17) {
                        updateDuetInternal(info)
                    } else if (ClipUtils.isImageSticker(info)) {
                        updateImageOrGifStickerInternal(info)
                    } else if (ClipUtils.isTextSticker(info)) {
                        updateTextStickerInternal(info)
                    }
                }
            }
        }
    }

    private fun updateMagicInternal(info: RenderInfo) {
        // With a path, a tag and a valid info, the new clip is added and the stored magic clips
        // with other tags are handed to updateClips; if any of the three is missing, all magic
        // clips are cleared.
        val path = ClipUtils.magicPath(info)
        val tag = ClipUtils.magicTag(info)
        if (!path.isNullOrEmpty() && info.isValid() && !tag.isNullOrEmpty()) {
            val oldClips = mRepository.getClips(103)
            oldClips.removeAll { it.getTag() == tag }
            mRepository.addClip(path, 103, tag)
            mRepository.updateClips(oldClips)
        } else {
            mRepository.clearType(103)
        }
    }

    private fun updateImageOrGifStickerInternal(info: RenderInfo) {
        // Only a StickerRenderInfo with extraInfo is handled; actionType 1 adds or updates the
        // clip under the tag from getTagByExtraInfo, 2 removes it, and any other value does
        // nothing.
        if (info !is StickerRenderInfo) return
        val sf = info.extraInfo
        if (sf != null) {
            val tag = getTagByExtraInfo(sf)
            val imgClip = mRepository.findClip(tag)
            when (sf.actionType) {
                1 -> {
                    val points = sf.rectInfo
                    // rectInfo is read as x, y, one scale used for both axes, and rotation; an
                    // existing transform is reused, so its other fields keep their values.
                    val transform: SSPEditorTransform = imgClip?.transform ?: SSPEditorTransform()
                    transform.run {
                        positionX = points[0].toDouble()
                        positionY = points[1].toDouble()
                        scaleX = points[2].toDouble()
                        scaleY = points[2].toDouble()
                        rotateAngle = points[3]
                    }
                    PlayerLog.log(TAG, "${if (imgClip == null) "添加" else "更新"}Sticker 路径：${info.filePath}  位置: ${points?.toList()} start = ${PlayerLog.msToSecondsAlt(info.startTime)} end = ${PlayerLog.msToSecondsAlt(info.endTime)} hidden = ${sf.hidden}", false)
                    // The display start is moved 0.035 earlier than the converted start, e.g. 1.0
                    // becomes 0.965; an end time of -1 is passed as -1.0 unconverted, and
                    // stickerIndex becomes the zOrder.
                    mRepository.addClip(info.filePath, 104, tag, PlayerLog.msToSecondsAlt(info.startTime) - 0.035, if (info.endTime == -1L) -1.0 else PlayerLog.msToSecondsAlt(info.endTime), transform = transform, hidden = sf.hidden, zOrder = sf.stickerIndex)
                }
                2 -> {
                    PlayerLog.log(TAG, "移除Image Or Gif Sticker", false)
                    if (imgClip != null) mRepository.removeClip(imgClip)
                }
            }
        }
    }

    /**
     * Builds the sticker tag from id and stickerType, e.g. id 7 and type 2 give
     * 7sticker/sticker/2; a null extraInfo gives an empty tag.
     */
    private fun getTagByExtraInfo(sf: SSZCrossPlatformExtraInfo?): String = if (sf != null) "${sf.id}sticker/sticker/${sf.stickerType}" else ""


    private fun updateImageOrGifStickerListInternal(info: StickerGroupRenderInfo) {
        // An invalid group clears all image and GIF stickers. For a valid group each type 12 or 13
        // child is applied, an old clip leaves the leftover list only when a valid child with its
        // tag is seen, and the leftover list then goes to updateClips.
        if (info.isValid()) {
            val oldClips = mRepository.getClips(104)
            for (renderInfo in info.renderInfos) {
                if (renderInfo is StickerRenderInfo && (renderInfo.type == 12 || renderInfo.type == 13)) {
                    val tag = getTagByExtraInfo(renderInfo.extraInfo)
                    val oldClip = oldClips.firstOrNull { it.getTag() == tag }
                    if (oldClip != null && renderInfo.isValid()) {
                        oldClips.remove(oldClip)
                    }
                    updateImageOrGifStickerInternal(renderInfo)
                }
            }
            //移除已经删除的
            mRepository.updateClips(oldClips)
        } else {
            mRepository.clearType(104)
        }
    }

    private fun updateTransitionEffectInternal(info: RenderInfo) {
        // Flattens the info into effect renderables, adds each valid one that has a path under its
        // effect tag, and passes the stored transition clips that no valid effect matched to
        // updateClips.
        val effectList = flatTransitionEffectList(info)
        val imgClips = mRepository.getClips(106)
        PlayerLog.log(TAG, "updateTransitionEffectInternal  effectList.size:${effectList.size}, oldClips.size:${imgClips.size}", false)
        for (ef in effectList) {
            val tag = ClipUtils.effectTag(ef)
            val used = ef.isValid()
            val oldClip = imgClips.firstOrNull { it.getTag() == tag }
            if (oldClip != null && used) {
                imgClips.remove(oldClip)
            }
            val path = ef.resPath
            if (used && path != null && path.isNotEmpty()) {
                // Times come from PlayerLog.msToSecondsAlt; the source range starts at clipOffset
                // and is as long as the display range. Example: start 2, end 2.5 and offset 1 give
                // a clip end of 2.5 - 2 + 1 = 1.5.
                val start = PlayerLog.msToSecondsAlt(ef.startTime)
                val end = PlayerLog.msToSecondsAlt(ef.endTime)
                val duration = PlayerLog.msToSecondsAlt(ef.clipOffset)
                val clipEnd = end - start + duration
                mRepository.addClip(path, 106, tag, start, end, duration, clipEnd)
            }
        }
        mRepository.updateClips(imgClips)
    }

    /**
     * Recursively collects EffectRenderable leaves from nested RenderableScene effects in order;
     * any other info type yields an empty list.
     */
    private fun flatTransitionEffectList(stickerInfo: RenderInfo): List<EffectRenderable> {
        val flatted = LinkedList<EffectRenderable>()
        when (stickerInfo) {
            is EffectRenderable -> {
                flatted.add(stickerInfo)
            }
            is RenderableScene -> {
                for (effectInfo in stickerInfo.effects) {
                    flatted.addAll(flatTransitionEffectList(effectInfo))
                }
            }
        }
        return flatted
    }

    private fun updateTextStickerListInternal(info: StickerGroupRenderInfo) {
        // As with the image list, an old text clip leaves the leftover list only when a type 15
        // child with its tag has non-empty text; an invalid group clears all text stickers.
        if (info.isValid()) {
            val oldClips = mRepository.getClips(105)
            for (renderInfo in info.renderInfos) {
                if (renderInfo is StickerRenderInfo && renderInfo.type == 15) {
                    val tag = getTagByExtraInfo(renderInfo.extraInfo)
                    val oldClip =  oldClips.firstOrNull { it.getTag() == tag }

                    if (oldClip != null && !renderInfo.extraInfo?.text.isNullOrEmpty()) {
                        oldClips.remove(oldClip)
                    }
                    updateTextStickerInternal(renderInfo)
                }
            }
            mRepository.updateClips(oldClips)
        } else {
            mRepository.clearType(105)
        }
    }

    /**
     * Handles a mixed group: type 12 or 13 children go to image stickers and type 15 children to
     * text stickers, each with its own leftover list passed to updateClips. An invalid group also
     * clears the duet clips (107), which the single-type list methods do not.
     */
    private fun updateStickerListInternal(info: StickerGroupRenderInfo) {
        if (info.isValid()) {
            val oldImgClips = mRepository.getClips(104)
            val oldTextClips = mRepository.getClips(105)
            for (renderInfo in info.renderInfos) {
                if (renderInfo is StickerRenderInfo && (renderInfo.type == 13 || renderInfo.type == 12)) {
                    val tag = getTagByExtraInfo(renderInfo.extraInfo)
                    val oldClip = oldImgClips.firstOrNull { it.getTag() == tag }

                    if (oldClip != null && renderInfo.isValid()) {
                        oldImgClips.remove(oldClip)
                    }
                    updateImageOrGifStickerInternal(renderInfo)
                }
                if (renderInfo is StickerRenderInfo && renderInfo.type == 15) {
                    val tag = getTagByExtraInfo(renderInfo.extraInfo)
                    val oldClip = oldTextClips.firstOrNull { it.getTag() == tag }
                    if (oldClip != null && !renderInfo.extraInfo.text.isNullOrEmpty()) {
                        oldTextClips.remove(oldClip)
                    }
                    updateTextStickerInternal(renderInfo)
                }
            }
            mRepository.updateClips(oldImgClips)
            mRepository.updateClips(oldTextClips)
        } else {
            mRepository.clearType(104)
            mRepository.clearType(105)
            mRepository.clearType(107)
        }
    }

    private fun updateTextStickerInternal(info: RenderInfo) {
        // Only StickerRenderInfo is handled; actionType 1 adds or updates the text clip under its
        // tag, 2 removes it, and any other value does nothing.
        if (info !is StickerRenderInfo) return
        val sf = info.extraInfo
        val tag = getTagByExtraInfo(sf)
        val textClip = mRepository.findClip(tag)

        when (sf.actionType) {
            1 -> {
                val points = sf.rectInfo
                // An existing clip gets the new transform set on it before addClip; a new clip
                // receives a new transform and text parameter through addClip.
                val transform = textClip?.transform ?: SSPEditorTransform()
                transform.positionX = points[0].toDouble()
                transform.positionY = points[1].toDouble()
                transform.scaleX = points[2].toDouble()
                transform.scaleY = points[2].toDouble()
                transform.rotateAngle = points[3]
                textClip?.setTransform(transform)

                // An existing text parameter is reused and overwritten field by field from
                // extraInfo.
                val tp = textClip?.textParameter ?: SSPEditorTextParameter()
                tp.text = sf.text
                tp.textColorString = sf.textColorString
                tp.textBgColorString = sf.textBgColorString
                tp.textFontSize = sf.textFontSize
                tp.textFontPath = sf.fontPath
                tp.horizontalMargin = sf.horizontalMargin
                tp.horizontalPadding = sf.horizontalPadding
                tp.verticalPadding = sf.verticalPadding
                tp.cornerRadius = sf.cornerRadius
                tp.shadowRadius = sf.shadowRadius
                tp.limitWidth = sf.limitWidth
                tp.shadowColorString = sf.shadowColorString
                tp.highlightShadowWidth = sf.highlightShadowWidth
                tp.setFakeBold(sf.fakeBold)
                PlayerLog.log(TAG, "TextSticker的参数：$sf", false)
                PlayerLog.log(TAG, "${if (textClip == null) "添加" else "更新 $textClip"} TextSticker ：tag = ${sf.id} text = ${sf.text}  位置: ${points?.toList()} start = ${PlayerLog.msToSecondsAlt(info.startTime)} end = ${PlayerLog.msToSecondsAlt(info.endTime)} hidden = ${sf.hidden}", false)
                // Text clips use an empty path, and their display window is widened by 0.035 at
                // both ends, e.g. 1.0 to 3.0 becomes 0.965 to 3.035; an end of -1 stays -1.0.
                mRepository.addClip("", 105, tag, PlayerLog.msToSecondsAlt(info.startTime) - 0.035, if (info.endTime == -1L) -1.0 else (PlayerLog.msToSecondsAlt(info.endTime) + 0.035), transform = transform, textParameter = tp, hidden = sf.hidden, zOrder = sf.stickerIndex)
            }
            2 -> {
                PlayerLog.log(TAG, "移除TextSticker", false)
                if (textClip != null) mRepository.removeClip(textClip)
            }
        }
    }
    /**
     * An unknown or null track name refreshes nothing, but the timeline is still pushed when
     * update is true.
     */
    private fun setVolumeInternal(track: String?, update: Boolean = true) {
        PlayerLog.log(TAG, "setVolumeInternal track:$track, update:$update", false)
        when (track) {
            "TRACK_MIC" -> mRepository.refreshType(102)
            "TRACK_BGM" -> mRepository.refreshType(101)
            "TRACK_VIDEO" -> mRepository.refreshType(100)
            "TRACK_OVER_LAY" -> mRepository.refreshType(107)
        }
        if (update) notifyUpdateTimeline()
    }

    private fun updateDuetInternal(info: RenderInfo) {
        // An invalid info, or one that is not a StickerRenderInfo, clears all duet clips.
        if (info.isValid() && info is StickerRenderInfo) {
            val oldClips = mRepository.getClips(107)
            // The tag is the info key followed by duet/duet/, so each key maps to one duet tag.
            val tag = info.key + "duet/duet/"
            val oldClip = oldClips.firstOrNull { it.getTag() == tag }

            if (oldClip != null) {
                oldClips.remove(oldClip)
            }

            val editorClip = mRepository.findClip(tag)
            // displayRect is read as x, y, width percent and height percent; an existing transform
            // and size are reused, so their other fields stay as they were.
            var transform: SSPEditorTransform = editorClip?.transform ?: SSPEditorTransform()
            transform.run {
                positionX = info.displayRect[0].toDouble()
                positionY = info.displayRect[1].toDouble()
            }

            var rSize: SSPEditorSizeInPercent = editorClip?.renderSizeInPercent ?: SSPEditorSizeInPercent()
            rSize.run {
                widthInPercent = info.displayRect[2]
                heightInPercent = info.displayRect[3]
            }

            val path = info.filePath
            PlayerLog.log(TAG, "${if (editorClip == null) "添加" else "更新"} Duet 路径：${path}  位置: ${info.displayRect.contentToString()} start = ${info.displayStart} end = ${info.displayEnd} ", true)
            // Display and clip times are passed as plain doubles without conversion, and workMode
            // -1 marks the clip hidden; the other stored duet clips go to updateClips after this
            // one is added.
            mRepository.addClip(path, 107, tag, info.displayStart.toDouble(), if (info.displayEnd.toDouble() == -1.0) -1.0 else info.displayEnd.toDouble(), info.clipStart.toDouble(), info.clipEnd.toDouble(), transform, rSize, hidden = info.workMode == -1, workMode = info.workMode)
            mRepository.updateClips(oldClips)
        } else {
            mRepository.clearType(107)
        }

    }

    /**
     * False when there is no player.
     */
    override fun isReadyToPause(): Boolean = mMediaPlayer?.isReadyToPause() ?: false

    /**
     * Null when there is no player or no controller.
     */
    override fun snapshot(): Bitmap? = mMediaPlayer?.playerController?.dumpCurrentFrame()

    companion object {
        private const val TAG = "SSPMultVideoView"

        /**
         * the interval of onProgressUpdate, in mSecond
         */
        private const val PROGRESS_INTERVAL = 20L

        // Forwards only the message to Logger2; the level and extra arguments are dropped.
        private object LogListener : SSPEditorLogCallbackListener {
            override fun onLog(level: Int, message: String?, extra: Any?) {
                Logger2.info("ssp_c++",  message)
            }

        }
        // Runs once, when the companion object is initialized, so the callback is registered once
        // per class load rather than once per view.
        init {
            PlayerLog.log(TAG, "register log callback", false)
            SSPEditorConfig.registerLogCallback(1, LogListener, null)
        }
    }
}
