/*
 * Backs the sticker duration editing page. It derives the video's chosen trim window from an
 * EditModelAdapter, keeps per-sticker TrimVideoParams in stickerDataSource, and forwards sticker
 * ranges to a CrossPlatformPlayerStickerHelper that drives the player. init reads
 * stickerDataSource, snapshots each sticker's duration and then clamps sticker windows into the
 * video window, so the list has to be set first. Touch and seek-bar callbacks update the
 * per-sticker params and the flags in trackStateBean. handleSave writes the edited window back,
 * compares the result with the message stored in EditDataHolder for this job, stores the new
 * message and sends the save reports.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.BaseEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.EditDataHolder
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView.Thumb
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.trimframeview.TrimFrameViewData
import com.dalveren.sz.mediasdk.trim.utils.ThumbLoader
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformPlayerStickerHelper
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationSelectorView
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerTrimMessage
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import com.dalveren.sz.mediasdk.util.FileUtils
import com.dalveren.sz.mediasdk.util.MediaConfigUtil
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.dalveren.sz.mediasdk.util.track.BiTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the state of one duration editing session; jobId, globalConfig and subPageName come from
 * BaseEditPageViewModel and key every lookup in EditDataHolder, MediaConfigUtil and the trackers.
 */
@Keep
class SSZStickerDurationViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) :
    BaseEditPageViewModel(subPageName, globalConfig) {

    val TAG: String = "SSZStickerDurationViewModel"

    var stickerDurationAction: StickerDurationAction? = null

    /**
     * Interaction flags collected while editing and sent as one JSON object by
     * reportStickerTrimAction.
     */
    val trackStateBean = TrackStateBean()

    /**
     * Read from the compose entity once, on first use; it is an empty string when the job has no
     * entity, which makes getMediaDuration use the album config.
     */
    val fromSource: String by lazy {
        EditDataHolder.instance
            .getComposeEntity(jobId)?.fromSource
            ?: ""
    }
    val biTrack: BiTrackReporter by lazy(BiTrackSupplier)

    /**
     * Sent with every biTrack report from this page.
     */
    var pageIndex = 1

    /**
     * Maps each sticker objectId to its duration as a string, captured by initTrack and compared
     * by checkDurationChangeStickerReport to find stickers whose duration changed.
     */
    private val prevStickerDurationInfoMap: MutableMap<String, String> = mutableMapOf()


    /**
     * Null until setUpPlayer; every use goes through a safe call.
     */
    var player: SSZBusinessVideoPlayer? = null

    var modelAdapter: EditModelAdapter? = null

    /**
     * Replaces any existing helper, so call this before setUpPlayer; a player set earlier is not
     * handed to the new helper.
     */
    fun setStickerDurationInstance(durationView: DurationSelectorView?) {

        this.crossPlatformPlayerStickerHelper = CrossPlatformPlayerStickerHelper(durationView)
    }

    /**
     * Keeps the player for seeking, pausing and play-state checks, and passes it on to the helper
     * if one exists.
     */
    fun setUpPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
        crossPlatformPlayerStickerHelper?.player = player
    }

    /**
     * Order matters: genTrimVideoParams builds the video window that initTrack uses as a fallback
     * and that resetStickerTrimParams clamps each sticker into. If stickerDataSource is not set
     * yet, the sticker steps do nothing.
     */
    fun init(adapter: EditModelAdapter) {

        modelAdapter = adapter
        genTrimVideoParams()
        initTrack()
        genTempStickerTrimParams()
        resetStickerTrimParams()
    }

    /**
     * Runs after genTrimVideoParams, so a sticker with no params of its own is recorded with the
     * duration of the fallback trimVideoParams.
     */
    private fun initTrack() {
        // When neither the sticker nor the fallback has params, the stored value is the string
        // "null".
        if (!stickerDataSource.isNullOrEmpty()) {
            stickerDataSource?.forEach {
                val trimVideoParams = it.trimVideoParams ?: trimVideoParams
                prevStickerDurationInfoMap[it.stickerVm.objectId] =
                    (trimVideoParams?.duration).toString()
            }
        }
    }

    /**
     * Spans the whole edited media, from 0 to the adapter's duration, while trimVideoParams spans
     * only the chosen part.
     */
    var tempStickerTrimParams: TrimVideoParams? = null

    /**
     * The video's chosen window in milliseconds, taken from the adapter's start and end times;
     * every sticker window is measured against it.
     */
    var trimVideoParams: TrimVideoParams? = null

    /**
     * One entry per sticker, each tied to a StickerVm; an entry's trimVideoParams may be null
     * until saveAllStickerStatus fills it.
     */
    var stickerDataSource: ArrayList<SSZMediaStickerTrimParam>? = null

    /**
     * Created by setStickerDurationInstance; all range and path updates reach the player through
     * it.
     */
    var crossPlatformPlayerStickerHelper: CrossPlatformPlayerStickerHelper? = null

    var hasShootThumb = false

    /**
     * Left at default values when no adapter is set, because the block only runs inside
     * modelAdapter?.let.
     */
    private fun genTempStickerTrimParams() {
        tempStickerTrimParams = TrimVideoParams().also {
            modelAdapter?.let { adapter ->
                it.width = adapter.getWidth(globalConfig.jobId)
                it.height = adapter.getHeight(globalConfig.jobId)
                // Minimum trim length of 1000, the same floor that genTrimVideoParams and
                // saveStickerStatus use.
                it.trimMinTime = 1000
                it.trimMaxTime = getMediaDuration()

                it.chooseLeftTime = 0
                it.chooseRightTime = adapter.getDuration()

                it.rightRange = adapter.getDuration()
                it.leftRange = 0
                it.setJobId(jobId)
            }
        }
        Logger2.log(TAG, " genTempStickerTrimParams params $tempStickerTrimParams")
    }

    /**
     * Always replaces trimVideoParams with a new object, which stays at TrimVideoParams defaults
     * when there is no adapter. Example: start 2000 and end 12000 give chooseLeftTime 2000,
     * chooseRightTime and rightRange 12000, and leftRange 0.
     */
    private fun genTrimVideoParams() {
        trimVideoParams = TrimVideoParams()
        modelAdapter?.let { adapter ->
            var leftTime = adapter.getStartTime()
            var rightTime = adapter.getEndTime()
            trimVideoParams?.also { params ->
                params.width = adapter.getWidth(globalConfig.jobId)
                params.height = adapter.getHeight(globalConfig.jobId)
                params.trimMinTime = 1000
                params.trimMaxTime = getMediaDuration()
                params.chooseLeftTime = leftTime
                params.chooseRightTime = rightTime
                params.rightRange = rightTime
                params.leftRange = 0
                params.setJobId(jobId)
            }
        }
        Logger2.log(TAG, " trimVideoParams $trimVideoParams")
    }

    /**
     * True when the sticker window overlaps the video window by more than a single point. Example:
     * a video of 2000 to 10000 and a sticker of 10000 to 15000 touch only at 10000, so the result
     * is false. A sticker without params is treated as spanning 0 to the video duration.
     */
    private fun checkStickerInVideo(param: SSZMediaStickerTrimParam?): Boolean {
        val videoDuration = modelAdapter?.getDuration() ?: 0L
        val videoStartTime = modelAdapter?.getStartTime() ?: 0L
        val videoEndTime = modelAdapter?.getEndTime() ?: 0L

        var sticker = videoDuration

        var stickerStartTime = 0L
        var stickerEndTime = sticker

        if (param?.trimVideoParams != null) {
            param?.trimVideoParams?.also {
                stickerStartTime = it.chooseLeftTime
                stickerEndTime = it.chooseRightTime
            }
        }

        Logger2.log(
            TAG,
            " checkStickerInVideo videoStartTime:$videoStartTime videoEndTime:$videoEndTime stickerStartTime:$stickerStartTime stickerEndTime:$stickerEndTime"
        )

        var result = false
        result = !(videoStartTime >= stickerEndTime || videoEndTime <= stickerStartTime)

        Logger2.log(TAG, " checkStickerInVideo sticker in video = $result")
        return result
    }

    /**
     * Returns the length of the overlap between the sticker window and the video window, or 0 with
     * a log line when they do not overlap. Example: a video of 2000 to 10000 and a sticker of 0 to
     * 5000 give min(5000, 10000) - max(0, 2000) = 3000. It uses the same strict test as
     * checkStickerInVideo.
     */
    private fun getStickerDuration(param: SSZMediaStickerTrimParam?): Long {
        val videoDuration = modelAdapter?.getDuration() ?: 0L
        val videoStartTime = modelAdapter?.getStartTime() ?: 0L
        val videoEndTime = modelAdapter?.getEndTime() ?: 0L

        var sticker = videoDuration

        var stickerStartTime = 0L
        var stickerEndTime = sticker

        val fullDuration = videoEndTime - videoStartTime

        var duration = 0L
        if (param?.trimVideoParams != null) {
            param?.trimVideoParams?.also {
                stickerStartTime = it.chooseLeftTime
                stickerEndTime = it.chooseRightTime
            }
        }

        Logger2.log(TAG, "getStickerIsInVideo: videoStartTime = $videoStartTime")
        Logger2.log(TAG, "getStickerIsInVideo: videoEndTime = $videoEndTime")
        Logger2.log(TAG, "getStickerIsInVideo: stickerStartTime = $stickerStartTime")
        Logger2.log(TAG, "getStickerIsInVideo: stickerEndTime = $stickerEndTime")
        Logger2.log(TAG, "getStickerIsInVideo: duration = $fullDuration")

        if (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime) {
            duration = min(stickerEndTime, videoEndTime) - max(stickerStartTime, videoStartTime)
        } else {
            Logger2.log(TAG, "getStickerIsInVideo: sticker or text has abnormal time ")
        }

        Logger2.log(TAG, "duration = $duration")
        return duration
    }


    /**
     * Empty list when the job has no compose entity.
     */
    fun getDataSource(): List<SSZEditPageMediaEntity> =
        EditDataHolder.instance.getComposeEntity(jobId)?.medias ?: emptyList()

    /**
     * Asks the player for the extra under key 102. If that is an SSPEditorTimeline, its duration
     * is multiplied by 1000 and truncated, so 12.3456 gives 12345. Returns 0 when there is no
     * player or no timeline.
     */
    fun getVideoDuration(): Long {
        val sspEditorTimeline =
            player?.getExtra(102) as? SSPEditorTimeline
        val duration = sspEditorTimeline?.duration()?.let { (it * 1000).toLong() }
        return duration ?: 0L
    }

    // Without a compose entity, falls back to the max duration (in seconds) of the camera or album config.
    fun getMediaDuration(): Long {
        // The compose entity's value is used even when it is 0; only a missing entity or value
        // falls through. Example: a camera maxDuration of 60 gives 60000, and a missing config
        // gives 0.
        return EditDataHolder.instance.getComposeEntity(jobId)?.videoMillisecondDuration
            ?: ((if (fromSource == "media_create") {
                MediaConfigUtil.getCameraConfig(jobId)?.maxDuration?.toDouble() ?: 0.0
            } else {
                MediaConfigUtil.getAlbumConfig(jobId)?.maxDuration?.toDouble() ?: 0.0
            }) * 1000).toLong()
    }

    // Frame view position belonging to the thumb that was pressed.
    private fun getFrameViewPosByPressThumb(thumb: RangeSeekBarView.Thumb?, frameViewData: TrimFrameViewData?) : Long {
        if (frameViewData == null || thumb == null) {
            return 0L
        }
        var pos = 0L
        // Thumb values other than MIN, MAX and LINE keep 0.
        when (thumb) {
            Thumb.MIN -> pos = frameViewData.leftTime
            Thumb.MAX -> pos = frameViewData.rightTime
            Thumb.LINE -> pos = frameViewData.linePosition
            else -> {
            }
        }
        return pos
    }

    /**
     * Builds the time label text. Below 61000 the value is shown in seconds with one decimal: 2347
     * / 10 is 234 by Long division, ceil leaves 234.0, / 100 gives 2.34, and "#0.0" formats that
     * as "2.3". From 61000 up, the caller's time string is used with a minute format id instead.
     * In every branch, the format id from getFrameViewTimeTvFmtStr and the string are passed to
     * c.O, and its result is returned.
     */
    fun getFrameViewTimeTvStr(time: String?, value: Long, fixSecond: Boolean, stickerVm: StickerVm?): String {
        var format: String
        if (value >= 61000) {
            format = com.chinanetcenter.wcs.android.entity.c.O(getFrameViewTimeTvFmtStr(false, stickerVm), time)
        } else {
            format = DecimalFormat("#0.0").format((ceil((value / 10).toDouble()) / 100)).toString()
            Logger2.log(TAG, "updateTimeText time=$time ,value=$value")
            // With fixSecond set, a value under 1000 shows the text from
            // ThumbLoader.formatTime(0L, 1000L) in place of the computed decimal.
            if (value < 1000 && fixSecond) {
                format = ThumbLoader.formatTime(0L, 1000L)
                format = com.chinanetcenter.wcs.android.entity.c.O(getFrameViewTimeTvFmtStr(true, stickerVm), format)
            } else {
                format = com.chinanetcenter.wcs.android.entity.c.O(getFrameViewTimeTvFmtStr(true, stickerVm), format)
            }
        }
        return format
    }

    /**
     * Picks the string resource for the label: text stickers get the text wording and all other
     * types the sticker wording, each in a second or minute form. A null stickerVm always gets the
     * sticker second format, whatever isSecond is.
     */
    private fun getFrameViewTimeTvFmtStr(isSecond: Boolean, stickerVm: StickerVm?): Int {
        var fmtId: Int = com.dalveren.co.R.string.media_sdk_duration_sticker_selected_second
        if (stickerVm != null) {
            if (StickerType.Text.code == stickerVm.type) {
                fmtId = if (isSecond) {
                    com.dalveren.co.R.string.media_sdk_duration_text_selected_second
                } else {
                    com.dalveren.co.R.string.media_sdk_duration_text_selected_minute
                }
            } else {
                fmtId = if (isSecond) {
                    com.dalveren.co.R.string.media_sdk_duration_sticker_selected_second
                } else {
                    com.dalveren.co.R.string.media_sdk_duration_sticker_selected_minute
                }
            }
        }
        return fmtId
    }

    /**
     * Saves the edited sticker and fills params for stickers that have none. It then compares
     * against the previous message before overwriting it, so the comparison sees the last saved
     * state. Scales are divided by sizeRatio before the list is stored. Returns true when the text
     * changed or any window differs.
     */
    fun handleSave(
        stickerVm: StickerVm?,
        frameViewData: TrimFrameViewData?,
        stickerDataSourceList: ArrayList<SSZMediaStickerTrimParam>,
        textChanged: Boolean?,
        stickerVmList: List<StickerVm>?,
        sizeRatio: Float?,
    ): Boolean {
        saveStickerStatus(stickerVm, frameViewData)
        saveAllStickerStatus(stickerDataSourceList)
        // Must run before the store below, because checkStickerHasChange reads durationTrimMsgMap
        // and then clears it.
        val trackChangeFlag = checkStickerHasChange(textChanged == true)
        reductionStickerScale(stickerVmList, sizeRatio)

        val trimRes = StickerTrimMessage(
            "",
            stickerDataSourceList,
            stickerVmList
        )
        EditDataHolder.instance.durationTrimMsgMap[jobId] = trimRes
        reportStickerDurationSave()
        return trackChangeFlag
    }

    /**
     * A text change returns true at once and leaves the map untouched. Otherwise the stored
     * message for this job is taken and the whole map is cleared, other jobs' entries included,
     * before comparing. A missing or empty list on either side counts as no change, and a
     * different count counts as a change. Equal-length lists are compared by index on
     * chooseLeftTime and chooseRightTime only, and two null params at the same index count as
     * equal.
     */
    fun checkStickerHasChange(textChanged: Boolean): Boolean {

        if (textChanged) {
            Logger2.log(TAG, " checkStickerHasChange sticker view has change return true")
            return true
        }
        val durationTrimMsgMap = EditDataHolder.instance.durationTrimMsgMap
        val trimRes = durationTrimMsgMap[jobId]
        durationTrimMsgMap.clear()
        val originList = trimRes?.trimParamList
        if (originList.isNullOrEmpty()) {
            Logger2.log(TAG, " origin duration data empty return false")
            return false
        }
        if (stickerDataSource.isNullOrEmpty()) {
            Logger2.log(TAG, " cur sticker data list empty return false")
            return false
        }
        if (originList.size != stickerDataSource!!.size) {
            return true
        }
        var changed = false
        var idx = 0
        for (originStickerTrimParam in originList) {
            val curParam = stickerDataSource!![idx]
            val origin = originStickerTrimParam.trimVideoParams
            val cur = curParam.trimVideoParams

            if (origin != null || cur != null) {
                if (origin == null || cur == null) {
                    Logger2.log(TAG, " origin trim null and cur trim !null ||---")
                    changed = true
                    break
                }
                if (origin.chooseLeftTime != cur.chooseLeftTime) {
                    Logger2.log(TAG, " trim info time not same return true")
                    changed = true
                    break
                }
                if (origin.chooseRightTime != cur.chooseRightTime) {
                    Logger2.log(TAG, " trim info time not same return true")
                    changed = true
                    break
                }
            }
            idx++
        }

        Logger2.log(TAG, " checkStickerHasChange ret = $changed")
        return changed
    }

    /**
     * Divides each scale by sizeRatio, so 1.5 with a ratio of 1.5 becomes 1.0. A null, zero or
     * negative ratio, or an empty list, leaves every scale as it is. The StickerVm objects are
     * changed in place.
     */
    fun reductionStickerScale(stickerVmList: List<StickerVm>?, sizeRatio: Float?) {
        if (stickerVmList.isNullOrEmpty() || sizeRatio == null || sizeRatio <= 0) {
            return
        }
        stickerVmList.forEach {
            val scale = it.scale
            it.scale = scale / sizeRatio
        }
    }

    /**
     * Hands the new image file to the helper together with the sticker's window. GIF stickers are
     * checked first, and types that are neither GIF nor image stickers are ignored. With no saved
     * window, getStickerPlayRange gives the range 0 and -1.
     */
    fun onGeneratePathSuccess(stickerVm: StickerVm?, drawingCachePath: String?) {
        stickerVm ?: return
        val range = getStickerPlayRange(stickerVm)
        if (stickerVm is GifStickerVm) {
            crossPlatformPlayerStickerHelper?.updateGifStickerPath(
                stickerVm,
                drawingCachePath,
                range[0],
                range[1]
            )
        } else if (stickerVm is ImageStickerVm) {
            crossPlatformPlayerStickerHelper?.updateImageStickerPath(
                stickerVm,
                drawingCachePath,
                range[0],
                range[1]
            )
        }
    }

    /**
     * Gives every sticker without params a window covering the whole chosen video part, counted
     * from 0. Example: a video window of 2000 to 12000 gives chooseLeftTime 0, chooseRightTime
     * 10000, leftRange 2000 and rightRange 12000. Stickers that already have params are left
     * alone, and nothing happens when the video window is missing.
     */
    fun saveAllStickerStatus(stickerDataSourceList: ArrayList<SSZMediaStickerTrimParam>) {
        if (stickerDataSourceList.isEmpty() || trimVideoParams == null) {
            return
        }
        stickerDataSourceList.forEach {
            if (it.trimVideoParams == null) {
                it.trimVideoParams = TrimVideoParams().also { pm ->
                    pm.chooseLeftTime = 0L
                    pm.chooseRightTime = trimVideoParams!!.chooseRightTime - trimVideoParams!!.chooseLeftTime
                    pm.leftRange = trimVideoParams!!.chooseLeftTime
                    pm.rightRange = trimVideoParams!!.chooseRightTime
                }
            }
        }
    }

    /**
     * Copies the frame view state into the sticker's params, creating them if absent and storing
     * them back on the entry. Returns null for a null sticker or one not in stickerDataSource, and
     * returns the entry unchanged when there is no frame data. Here leftRange and rightRange take
     * the chosen times, unlike in saveAllStickerStatus.
     */
    fun saveStickerStatus(stickerVm: StickerVm?, frameViewData: TrimFrameViewData?) : SSZMediaStickerTrimParam? {
        stickerVm ?: return null
        val stickerInfo = getStickerInfo(stickerVm)
        frameViewData ?: return stickerInfo

        stickerInfo ?: return null

        (stickerInfo.trimVideoParams ?: TrimVideoParams()).also { paramsN ->
            paramsN.normalizedMinValue = frameViewData.normalizedMinValue
            paramsN.normalizedMaxValue = frameViewData.normalizedMaxValue
            paramsN.chooseLeftTime = frameViewData.leftTime
            paramsN.chooseRightTime = frameViewData.rightTime
            paramsN.leftRange = frameViewData.leftTime
            paramsN.rightRange = frameViewData.rightTime
            paramsN.scrollX = frameViewData.scrollX
            paramsN.scrollPosition = frameViewData.scrollPosition
            paramsN.offset = frameViewData.offset
            paramsN.trimMinTime = 1000
            paramsN.trimMaxTime = getMediaDuration()
            stickerInfo.trimVideoParams = paramsN
        }
        return stickerInfo
    }

    /**
     * Applies the frame view's window to the helper, then seeks to the time under the released
     * thumb. Without frame data, both the range and the seek target fall back to 0.
     */
    fun handleFrameStopTrackingTouch(stickerVm: StickerVm?, thumb: RangeSeekBarView.Thumb?, frameViewData: TrimFrameViewData?) {
        val pos = getFrameViewPosByPressThumb(thumb, frameViewData)
        updateStickerRange(stickerVm, frameViewData?.leftTime ?: 0L, frameViewData?.rightTime ?: 0L, true)
        player?.seekTo(pos, true)
    }

    /**
     * Pauses a playing player first, then forwards the pressed state to the helper.
     */
    fun handleStickerTouchEvent(pressed: Boolean, stickerVm: StickerVm?) {
        if (player?.isPlaying == true) {
            player?.pause()
        }
        crossPlatformPlayerStickerHelper?.onStickerTouch(pressed, stickerVm)
    }

    /**
     * Forwards to the helper; the log calls the seek flag "hidden". Does nothing if
     * setStickerDurationInstance has not been called.
     */
    fun updateStickerRange(stickerVm: StickerVm?, trimMin: Long, trimMax: Long, seek: Boolean) {
        Logger2.log(
            TAG,
            " updateStickerRange leftTime= $trimMin rightTime= $trimMax hidden= $seek"
        )
        crossPlatformPlayerStickerHelper?.updateStickerRange(stickerVm, trimMin, trimMax, seek)
    }

    /**
     * Matches by equals and returns the first entry found; returns null for a null sticker, an
     * empty source or no match.
     */
    fun getStickerInfo(stickerVm: StickerVm?): SSZMediaStickerTrimParam? {
        stickerVm ?: return null
        if (stickerDataSource.isNullOrEmpty()) {
            return null
        }
        return stickerDataSource!!.firstOrNull {
            it.stickerVm == stickerVm
        }
    }

    /**
     * Matches by reference, unlike getStickerInfo, and skips entries without params. Returns
     * chooseLeftTime and chooseRightTime of the first hit, or else the pair 0 and -1.
     */
    fun getStickerPlayRange(stickerVm: StickerVm): LongArray {
        if (!stickerDataSource.isNullOrEmpty()) {
            stickerDataSource!!.forEach {
                if (it.stickerVm === stickerVm && it.trimVideoParams != null) {
                    return longArrayOf(it.trimVideoParams!!.chooseLeftTime, it.trimVideoParams!!.chooseRightTime)
                }
            }
        }
        return longArrayOf(0, -1)
    }


    /**
     * True when the saved params carry a non-zero scrollPosition or offset; false for null params.
     */
    fun needScrollTrimFrame(params: TrimVideoParams?): Boolean {
        if (params == null) {
            return false
        }
        return params.scrollPosition != 0 || params.offset != 0
    }

    /**
     * Returns the params of the first entry equal to stickerVm, which may themselves be null;
     * later matches are not checked.
     */
    fun getStickerTrimInfo(stickerVm: StickerVm?): TrimVideoParams? {
        stickerVm ?: return null
        stickerDataSource?.forEach { param ->
            if (param.stickerVm == stickerVm) {
                return param.trimVideoParams
            }
        }
        return null
    }

    /**
     * Playing at click time sets stoppedVideo, and otherwise playedVideo is set. This class only
     * ever sets the flags to true, so each one records whether its action happened at least once.
     */
    fun updateTrackInfoOnPostItemClick() {
        if (player?.isPlaying == true) {
            trackStateBean.stoppedVideo = true
        } else {
            trackStateBean.playedVideo = true
        }
    }

    /**
     * Sets stoppedVideo when there is no player or it is paused; a playing player leaves the flags
     * unchanged.
     */
    fun updateTrackInfoOnClickSticker(stickerVm: StickerVm?) {
        if (player == null || player?.isPlaying == false) {
            trackStateBean.stoppedVideo = true
        }
    }

    /**
     * Any scroll of the frame strip sets movedFocusFrame, whatever newState and flingScroll are.
     */
    fun updateTrackInfoOnScrollStateChange(newState: Int, flingScroll: Boolean) {
        if (!trackStateBean.movedFocusFrame) {
            trackStateBean.movedFocusFrame = true
        }
    }

    /**
     * Dragging either end sets adjustedTrimmer and sets moveThumb on the matching sticker's
     * params, if it has any. Dragging the line sets movedSlider, and also stoppedVideo when the
     * player is not playing. A null tap changes nothing.
     */
    fun changeReportStatusOnRangeSeekBarValueChange(stickerVm: StickerVm?, tap: Thumb?, seekBarRangeChange: Boolean) {
        when (tap) {
            Thumb.MIN, Thumb.MAX -> {
                trackStateBean.adjustedTrimmer = true
                stickerDataSource?.forEach {
                    if (it != null && it.stickerVm != null && it.stickerVm == stickerVm) {
                        it.trimVideoParams?.moveThumb = true
                    }
                }
            }
            Thumb.LINE -> {
                trackStateBean.movedSlider = true
            }
            else -> {}
        }
        tap ?: return
        if (tap == Thumb.LINE) {
            if (player?.isPlaying != true) {
                trackStateBean.stoppedVideo = true
            }
        }
    }

    /**
     * Sends a duration edit event for each sticker whose duration string differs from the
     * initTrack snapshot, and for each sticker missing from the snapshot. Does nothing when there
     * is no snapshot or no stickers. The loop is wrapped in a Callable passed to bolts.j.c. It
     * expects every entry to carry params, which saveAllStickerStatus supplies earlier in
     * handleSave.
     */
    fun checkDurationChangeStickerReport() {
        if (prevStickerDurationInfoMap.isEmpty()) {
            return
        }
        if (stickerDataSource.isNullOrEmpty()) {
            return
        }
        bolts.j.c(Callable {
            stickerDataSource!!.forEach {
                val id = it.stickerVm.objectId
                val dura = it.trimVideoParams!!.duration.toString()
                if (prevStickerDurationInfoMap.containsKey(id)) {
                    if (prevStickerDurationInfoMap[id] != dura) {
                        reportDurationChange(it.stickerVm, it.trimVideoParams!!)
                    }
                } else {
                    reportDurationChange(it.stickerVm, it.trimVideoParams!!)
                }
            }
        })
    }

    /**
     * Text stickers go to the text event and every other type to the sticker event.
     */
    private fun reportDurationChange(stickerVm: StickerVm, trimVideoParams: TrimVideoParams) {
        when (stickerVm.type) {
            StickerType.Text.code -> reportTextStickerDurationChange(stickerVm, trimVideoParams)
            else -> reportStickerDurationChange(stickerVm, trimVideoParams)
        }
    }

    /**
     * Sends the sticker id and its chosen window, with the times narrowed to Int.
     */
    private fun reportStickerDurationChange(stickerVm: StickerVm, trimVideoParams: TrimVideoParams) {
        TrackReporter.reporter.tracker.trackStickerDurationEdit(
            MediaSdkUtils.getPageTag(jobId),
            "duration_edit_page",
            BusinessTrackHelper.getSourcePage(jobId, subPageName),
            jobId,
            1,
            stickerVm.id,
            trimVideoParams.chooseLeftTime.toInt(),
            trimVideoParams.chooseRightTime.toInt(),
            "edit"
        )
    }

    /**
     * Casts to TextEditInfo, which reportDurationChange only does for stickers whose type is the
     * text code. The font color id is passed through i0.d and the font id is turned into a name
     * before sending.
     */
    private fun reportTextStickerDurationChange(
        stickerVm: StickerVm,
        trimVideoParams: TrimVideoParams,
    ) {
        val textEditInfo = stickerVm as TextEditInfo
        val fontColor = androidx.biometric.i0.d(textEditInfo.fontColorId)
        TrackReporter.reporter.tracker.trackTextDurationEdit(
            MediaSdkUtils.getPageTag(jobId),
            "duration_edit_page",
            BusinessTrackHelper.getSourcePage(jobId, subPageName),
            jobId,
            stickerVm.accumulate,
            textEditInfo.textSize,
            fontColor,
            textEditInfo.text,
            1,
            trimVideoParams.chooseLeftTime.toInt(),
            trimVideoParams.chooseRightTime.toInt(),
            "edit",
            FontPickerHelper.instance.fontIdToName(textEditInfo.fontId)
        )
    }

    /**
     * Lists text stickers by their text and all other stickers by id; a sticker of text type that
     * is not a TextEditInfo goes to the id list.
     */
    fun reportStickerDurationView() {
        Logger2.log(TAG, " reportStickerDurationView mediaType = video")
        val stickerList = JsonArray()
        val textList = JsonArray()
        if (!stickerDataSource.isNullOrEmpty()) {
            stickerDataSource?.forEach {
                val stickerVm = it.stickerVm
                if (stickerVm.type == StickerType.Text.code && stickerVm is TextEditInfo) {
                    textList.add(stickerVm.text)
                } else {
                    stickerList.add(stickerVm.id)
                }
            }
        }
        biTrack.reportStickerView(jobId, "video", pageIndex, stickerList, textList)
    }

    /**
     * Only text stickers are registered here, each with its saved window.
     */
    fun onAddStickerView(vm: StickerVm) {
        if (vm is TextEditInfo) {
            val range = getStickerPlayRange(vm)
            crossPlatformPlayerStickerHelper?.also {
                it.addTextStickerRange(vm, range[0], range[1])
            }
        }
    }

    fun handleOnClickSticker(vm: StickerVm) {
    }

    /**
     * This report and the discard reports are sent only after init has set modelAdapter.
     */
    fun reportStickerDurationClickSave() {
        if (modelAdapter != null) {
            biTrack.reportClickSave(jobId, "video", pageIndex)
        }
    }

    /**
     * Sends, in this order, one duration report per sticker, the duration change events, the
     * interaction flags and the save click.
     */
    fun reportStickerDurationSave() {
        mediaEditDurationActionMediaDurationSave()
        checkDurationChangeStickerReport()
        reportStickerTrimAction()
        reportStickerDurationClickSave()
    }

    fun reportStickerDurationDiscardChangesPopupClickCancel() {
        if (modelAdapter != null) {
            biTrack.reportDiscardCancel(jobId, "video", pageIndex)
        }
    }

    fun reportStickerDurationDiscardChangesPopupClickConfirm() {
        if (modelAdapter != null) {
            biTrack.reportDiscardConfirm(jobId, "video", pageIndex)
        }
    }

    fun reportStickerDurationDiscardChangesPopupImpression() {
        if (modelAdapter != null) {
            biTrack.reportDiscardImpression(jobId, "video", pageIndex)
        }
    }

    /**
     * Sends the five trackStateBean flags as one JSON object under fixed keys.
     */
    fun reportStickerTrimAction() {
        val trimToType = JsonObject()
        trimToType.addProperty("stopped_video", trackStateBean.stoppedVideo)
        trimToType.addProperty("played_video", trackStateBean.playedVideo)
        trimToType.addProperty("adjusted_trimmer", trackStateBean.adjustedTrimmer)
        trimToType.addProperty("moved_focus_frame", trackStateBean.movedFocusFrame)
        trimToType.addProperty("moved_slider", trackStateBean.movedSlider)
        biTrack.reportTrimAction(jobId, trimToType, pageIndex)
    }

    /**
     * Renders the sticker view to a PNG in the job folder, named with a random UUID without dashes
     * plus "_mask.png". It then posts onGeneratePathSuccess with that path through
     * ThreadExecutors. An exception ends the attempt before the post.
     */
    fun generatePath(stickerVm: StickerVm) {

        var fOut: FileOutputStream? = null
        val path: String
        val view = stickerVm.stickerView
        try {
            path = File(
                FileUtils.getJobDir(jobId),
                UUID.randomUUID().toString().replace("-", "") + "_mask.png"
            ).path

            val file = File(path)
            // Opens the file with append set to false, so any file already at the path is
            // overwritten.
            fOut = FileOutputStream(file, false)
            // If drawToBitmap returns null, nothing is written, but the path is still posted
            // below.
            BitmapUtils.drawToBitmap(view)?.also { bm ->
                Logger2.log(TAG, " generatePath build drawing cache success save to file")
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                BitmapUtils.recycle(bm)
            }

            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post {
                onGeneratePathSuccess(stickerVm, path)
            }
        } catch (e: Exception) {
            e.printStackTraceShield()
        } finally {
            com.google.android.play.core.appupdate.d.c(fOut)
        }
    }


    /**
     * Passes generatePath to bolts.j.c inside a Callable.
     */
    fun onStickerLoadSuccess(vm: StickerVm) {
        bolts.j.c(Callable {
            generatePath(vm)
        })
    }

    /**
     * Sends one report per sticker, with either the text object or the sticker object filled and
     * the other left empty. Duration is the overlap from getStickerDuration, or 0 when
     * checkStickerInVideo puts the sticker outside the video. Nothing is sent without
     * modelAdapter.
     */
    fun mediaEditDurationActionMediaDurationSave() {
        modelAdapter?.also { adapter ->
            if (!stickerDataSource.isNullOrEmpty()) {
                stickerDataSource?.forEach {
                    val stickerVm = it.stickerVm
                    val text = JsonObject()
                    val sticker = JsonObject()
                    val inScreenTrimVal: Boolean = checkStickerInVideo(it)
                    val duration = if (inScreenTrimVal) getStickerDuration(it) else 0L
                    if (stickerVm.type == StickerType.Text.code && stickerVm is TextEditInfo) {
                        text.addProperty("text_content", stickerVm.text)
                        text.addProperty("move_time", stickerVm.moveTime)
                        text.addProperty("rotate_time", stickerVm.rotateTime)
                        text.addProperty("resize_time", stickerVm.resizeTime)
                        text.addProperty("duration", duration)
                        text.addProperty("text_accumulate", stickerVm.accumulate)
                        text.addProperty("in_video", inScreenTrimVal)
                    } else {
                        sticker.addProperty("sticker_id", stickerVm.id)
                        sticker.addProperty("move_time", stickerVm.moveTime)
                        sticker.addProperty("rotate_time", stickerVm.rotateTime)
                        sticker.addProperty("resize_time", stickerVm.resizeTime)
                        sticker.addProperty("duration", duration)
                        sticker.addProperty("sticker_accumulate", stickerVm.accumulate)
                        sticker.addProperty("in_video", inScreenTrimVal)
                    }
                    biTrack.reportStickerDuration(jobId, text, "video", pageIndex, sticker)
                }
            }
        }
    }

    /**
     * Clamps each sticker's window into the video's chosen window and recomputes its slider
     * positions. Example: a video of 2000 to 12000 and a sticker of 1000 to 15000 give a sticker
     * window of 2000 to 12000. Stickers without params, and stickers starting after the video's
     * right edge, are left as they were.
     */
    private fun resetStickerTrimParams() {
        if (stickerDataSource.isNullOrEmpty()) {
            Logger2.log(TAG, " resetStickerTrimParamsPlayRange data source list empty return")
            return
        }
        stickerDataSource?.forEach {
            if (it.trimVideoParams == null) {
                return@forEach
            }
            if (it.trimVideoParams!!.chooseLeftTime > (trimVideoParams?.chooseRightTime ?: 0L)) {
                Logger2.log(
                    TAG,
                    " sticker left: ${it.trimVideoParams!!.chooseLeftTime} right: ${it.trimVideoParams!!.chooseRightTime}"
                )
                return@forEach
            }
            it.trimVideoParams!!.chooseLeftTime =
                max(trimVideoParams?.chooseLeftTime ?: 0L, it.trimVideoParams!!.chooseLeftTime)
            it.trimVideoParams!!.chooseRightTime =
                min(trimVideoParams?.chooseRightTime ?: 0L, it.trimVideoParams!!.chooseRightTime)
            // Computed after clamping, so the positions match the new window.
            val value = computeNormalizedVal(it.trimVideoParams)
            it.trimVideoParams!!.normalizedMinValue = value[0]
            it.trimVideoParams!!.normalizedMaxValue = value[1]

            Logger2.log(TAG, " reset sticker trim info ${it.trimVideoParams}")

            // The ranges are set after the log line, so the logged params still show the old
            // ranges.
            it.trimVideoParams!!.leftRange = trimVideoParams?.chooseLeftTime ?: 0L
            it.trimVideoParams!!.rightRange = trimVideoParams?.chooseRightTime ?: 0L
            it.trimVideoParams!!.trimMaxTime = getMediaDuration()
        }
    }

    /**
     * Turns a sticker window into start and end fractions of the seek bar width. scaleVal maps
     * milliseconds of the video window onto the width left after the margins and both thumbs. dp
     * is the sticker's start offset in that scale, and dt adds the sticker length, both thumbs and
     * one more term. Example: allReallySpace 1000, thumbWidth 30, extra term 10 and window 0 to
     * 10000 give scaleVal 0.094. A sticker from 5000 to 10000 then gives dp 470 and dt 1010, so
     * 0.47 and 1.01 become 0.46 and 1.0. Returns 0 and 1 when either params is missing.
     */
    private fun computeNormalizedVal(params: TrimVideoParams?) : DoubleArray {
        if (trimVideoParams == null || params == null) {
            return doubleArrayOf(0.0, 1.0)
        }
        val trimRealDuration = trimVideoParams!!.chooseRightTime - trimVideoParams!!.chooseLeftTime
        val thumbWidth = androidx.cardview.b_2.f(MediaSDKSupportLibrary.get().mContext, 11)
        val thumbPosSpace = androidx.cardview.b_2.e(MediaSDKSupportLibrary.get().mContext, 20.5f)
        val allReallySpace = (androidx.cardview.b_2.t(MediaSDKSupportLibrary.get().mContext) - 2 * thumbPosSpace).toInt()
        val realSpaceH = allReallySpace - 2 * thumbWidth
        val scaleVal = realSpaceH.toDouble() / trimRealDuration
        var realTrimLeftTime = params.chooseLeftTime
        var realTrimRightTime = params.chooseRightTime

        var maxValimitVal = max(trimVideoParams!!.chooseLeftTime, realTrimLeftTime)
        var minValimitVal = min(trimVideoParams!!.chooseRightTime, realTrimRightTime)

        var dp = (maxValimitVal.toDouble() - trimVideoParams!!.chooseLeftTime) * scaleVal
        var dt = ((minValimitVal.toDouble() - maxValimitVal) * scaleVal) + dp + 2 * thumbWidth +
            androidx.cardview.b_2.f(MediaSDKSupportLibrary.get().mContext, 4)

        var minPercentage = dp / allReallySpace
        var maxPercentage = dt / allReallySpace
        // When the end passes 1, the start moves left by the overflow but not below 0, and the end
        // is capped at 1; a start of exactly 0 is not moved.
        if (maxPercentage > 1) {
            if (minPercentage > 0) {
                minPercentage = max(0.0, minPercentage - (maxPercentage - 1))
            }
            maxPercentage = 1.0
        }
        return doubleArrayOf(minPercentage, maxPercentage)
    }

    // Stack traces are intentionally not printed.
    private fun Exception.printStackTraceShield() {
    }
}
