/*
 * Backs a multi-media trim page: it keeps an editable clone of the job's media list and duet
 * entity, and maps each media item to its clip on the playback timeline. Once setUpTimeLine,
 * genMap and setUpTimeLineTrimManager have run, genDefaultThumb builds one asset and a placeholder
 * thumbnail set per media, then loads them into the trim manager. After that, genThumb renders
 * real frames over an untrimmed copy of the timeline. Each handleOnTrim sends the asset's new
 * range to the player, seeks to the moved edge and records the range in the cloned media list.
 * checkHasTrimAction and the report methods compare that clone with the job's stored media to
 * decide what to report.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import bolts.Task
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.editpage.BaseEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.EditDataHolder
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZSingleMediaTrimEntity
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.mediautils.cache.CacheKeyUtils
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZTimelineTrimManager
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.SSZAssetType
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZMainTrackAsset
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.command.UpdateClipCommand
import com.dalveren.sz.sspplayer.thumbnail.SThumbnailGenerator
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback
import com.dalveren.sz.sspplayer.thumbnail.config.SThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.SThumbnailRequest
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import java.util.concurrent.Callable

/**
 * Trimmer Page ViewModel
 */
@Keep
class SSZTrimmerPageViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) : BaseEditPageViewModel(subPageName, globalConfig) {

    /**
     * Log tag shared by every Logger2 call and also passed to the SnapshotComponent constructor.
     */
    val TAG = SSZTrimmerPageViewModel::class.java.simpleName

    /**
     * Direction of actual trimming
     */
    private val TRIM_DIRECTION_RIGHT = 1
    /**
     * Only these two values are handled by seekWhenTrim; any other direction makes it log an error
     * without seeking.
     */
    private var TRIM_DIRECTION_LEFT = 0

    /**
     * Total length of current timeline (s)
     */
    var fullTimeLineDuration: Double = 0.0

    /**
     * Number of seconds between each thumbnail
     */
    val ONE_THUMB_TIME: Double = 2.0

    /**
     * Whether the media has any trimming behavior
     */
    var hasTrimAction = false

    /**
     * The key is the media path, and the value is the ClipId in the timeline
     */
    var path2ClipIdMap: MutableMap<String, Long> = mutableMapOf()

    /**
     * The key is the ClipId in the timeline, and the value is the corresponding position in mediaList
     */
    var clip2MediaIndexMap: MutableMap<Long, Int> = mutableMapOf()

    /**
     * The key is the position in mediaList, and the value is the corresponding ClipId in timeline
     */
    var mediaIndex2ClipMap: MutableMap<Int, Long> = mutableMapOf()

    /**
     * The key is the ClipId in the thumbnail timeline, and the value is the position in mediaList
     */
    var thumbClip2MediaIndexMap: MutableMap<Long, Int> = mutableMapOf()

    /**
     * Used to record the thumbnails generated for each media.
     * key：media index
     * value：thumb index - bitmap
     */
    var bitmaps: MutableMap<Long, MutableMap<Int, Bitmap>> = mutableMapOf()

    /**
     * Asset data list used by timeline trimming module
     */
    val assetList: MutableList<SSZAsset> = mutableListOf()

    /**
     * Width to generate the thumbnail
     */
    var thumbWidth = androidx.cardview.b_2.f(MediaSDKSupportLibrary.get().mContext, 34)

    /**
     * Height for generating thumbnail
     */
    var thumbHeight = androidx.cardview.b_2.f(MediaSDKSupportLibrary.get().mContext, 60)

    /**
     * Editing of Media Object Temporary Backup
     */
    val tmpMediaList: ArrayList<SSZEditPageMediaEntity> by lazy {
        // Working copy that every trim edit writes into, so the compose entity's own medias still
        // hold the pre-trim values that checkHasTrimAction and reportOnSave compare against. It is
        // cloned on first access and is empty when the job has no compose entity.
        ArrayList(EditDataHolder.instance.getComposeEntity(jobId)?.cloneMedias() ?: emptyList())
    }

    /**
     * Duet temporary backup
     */
    val tmpDuetEntity: MediaDuetEntity? by lazy {
        // Null when the job has no duet entity; updateDuetInfo then does nothing.
        EditDataHolder.instance.getDuetEntity(jobId)?.clone()
    }

    /**
     *  Original Canvas Width
     */
    var renderWidth = 720

    /**
     *  Original Canvas Height
     */
    var renderHeight = 1280

    /**
     * Entrance information
     */
    val fromSource: String by lazy {
        // Only the exact value "media_create" selects the camera duration limits in
        // getTrimMaxDuration and getTrimMinDuration; every other value, including the empty
        // fallback, selects the album limits.
        EditDataHolder.instance.getComposeEntity(jobId)?.fromSource ?: ""
    }

    /**
     *  Cover Capture Utilities
     */
    val snapshotComponent: SnapshotComponent by lazy {
        SnapshotComponent(TAG)
    }

    /**
     * Used as a thumbnail when no bitmap was generated for an asset.
     */
    val defaultBmp: Bitmap by lazy {
        // Decoded once, on first use, and shared as the fallback for every placeholder index in
        // setDefaultThumb; destroy recycles it, so it must not be shown after that.
        BitmapFactory.decodeResource(androidx.appcompat.e.a.resources,
                R.drawable.media_trim_ic_default_gallery)
    }

    /**
     * Previously processed mediaIndex
     */
    var prevThumbMediaIndex: Long = -1

    /**
     *  First thumb index of the current clip
     */
    var curClipStartIndex = 0

    /**
     * Timeline module
     */
    var timeLineTrimManager: SSZTimelineTrimManager? = null

    /**
     * Page number used in tracking
     */
    var pageIndex = 1
    /**
     * Numeric value sent as the from-source field of trackTrimPageView, separate from the string
     * fromSource above.
     */
    var trackFromSource = 0
    var trimTrackActionInfoBean = TrimTrackActionInfo()
    /**
     * Computed once when the view model is built and reused by the back, save and abandon reports,
     * while reportDiscard looks the page name up again on each call.
     */
    val prePageTag = BusinessTrackHelper.getPageName(jobId, subPageName)

    /**
     * Every player call here is null-safe, so without a player a trim still updates the stored
     * media and duet data but sends no commands or seeks.
     */
    var player: SSZBusinessVideoPlayer? = null
    /**
     * Source for genMap, genDefaultThumb and genFullTimeLineForThumb; the thumbnail timeline is a
     * clone, so this instance keeps its trimmed ranges.
     */
    var timeLine: SSPEditorTimeline? = null

    /**
     * Its media keys, joined with "-", form the snapshot cache key set in init.
     */
    var modelAdapter: EditModelAdapter? = null
    var backFromEditPage = false
    var adaptRegion: AdaptRegion? = null

    // Whether the project has been loaded into the trim manager
    var bHasLoadProject = false

    //Is frame view scrolling
    var isFrameScrolling = false

    /**
     * These three callbacks are kept here and handed to the SSZTimelineTrimManager constructor in
     * setUpTimeLineTrimManager.
     */
    var seekCallback: SSZMultipleTrimmerActivity.SeekCallback? = null
    var trimCallback: SSZMultipleTrimmerActivity.TrimCallback? = null
    var touchEventCallback: SSZMultipleTrimmerActivity.TouchEventCallback? = null

    /**
     * Needs path2ClipIdMap to be filled first, which genMap ensures. A media item whose path has
     * no clip gets no entry, so getClipByIndex and updateMainClip do nothing for it. If two media
     * items share a path, both map to the same clipId and clip2MediaIndexMap keeps the later
     * index.
     */
    private fun genClip2IndexMap() {
        tmpMediaList.forEachIndexed { index, mediaEntity ->
            if(path2ClipIdMap.containsKey(mediaEntity.path) && path2ClipIdMap[mediaEntity.path] != null) {
                val clipId: Long = path2ClipIdMap[mediaEntity.path]!!
                // clip2MediaIndexMap key is the clipId, and the value is the position below the mediaList
                clip2MediaIndexMap[clipId] = index
                // mediaIndex2ClipMap Index key is in mediaList, and value is clipId
                mediaIndex2ClipMap[index] = clipId
            }
        }
    }

    /**
     * Get the clips of the video type in timeline
     * key——clip.path
     * value—— clip.clipId
     */
    private fun genPath2ClipMap() {
        // Without a timeline, or when the type 0 clip list is null or empty, the method returns
        // before clear, so any earlier path entries stay in place.
        val timeLine = timeLine ?: return
        val videoClipList =
            timeLine.getClipsByType(0) ?: return
        // If the list is empty, it doesn't need to be processed.
        if (videoClipList.isNullOrEmpty()) {
            return
        }

        path2ClipIdMap.clear()
        // loop through the clips of the video type and record their corresponding clipIds.
        for (clip in videoClipList) {
            Logger2.d(
                TAG,
                " genPath2ClipMap clip id:" + clip.clipId + " clip path:" + clip.path
            )
            // Clips with equal paths overwrite each other, leaving the clipId of the last one
            // listed.
            path2ClipIdMap[clip.path] = clip.clipId
        }
    }

    /**
     * The config value is divided by 1000, so a maxDuration of 60000 gives 60.0, the seconds value
     * passed to setTotalMaxDuration.
     */
    private fun getTrimMaxDuration(): Double {
        return if (fromSource == "media_create") {
            globalConfig.cameraConfig.maxDuration.toDouble() / 1000
        } else {
            globalConfig.albumConfig.maxDuration.toDouble() / 1000
        }
    }

    private fun getTrimMinDuration(): Double {
        return if (fromSource == "media_create") {
            globalConfig.cameraConfig.minDuration.toDouble() / 1000
        } else {
            globalConfig.albumConfig.minDuration.toDouble() / 1000
        }
    }

    /**
     * Each item contributes its trimmed span if it has a trim entity, otherwise its full duration.
     * For example, a trim entity with left 1000 and right 4000 plus an untrimmed item of duration
     * 5000 give 8000.
     */
    fun getTotalMediasDuration(): Long {
        var total = 0L
        tmpMediaList.forEach { mediaEntity ->
            total += mediaEntity.singleMediaTrimEntity?.run { clipRightTime - clipLeftTime }?.toLong() ?: mediaEntity.duration.toLong()
        }
        return total
    }

    /**
     * Click to save page tracking
     */
    private fun reportSaveClickFromSourceAlbum() {
        // Uses getBusinessType, whereas the other reports use getBusinessTypeName; the total
        // duration is narrowed to Int.
        val operationType = MediaSdkUtils.getBusinessType(jobId)
        val prePageName = BusinessTrackHelper.getPageName(jobId, subPageName)
        val totalDuration = getTotalMediasDuration().toInt()
        TrackReporter.Holder.instance.reportSaveClick(operationType, prePageName, jobId, totalDuration, -1)
    }

    /**
     * Seeks the player to the trimmed edge of the clip.
     */
    private fun seekWhenTrim(clip: SSPEditorClip?, direction: Int, isUp: Boolean) {
        if (clip == null) {
            return
        }

        if (direction == TRIM_DIRECTION_LEFT) {
            // displayRange is in seconds and the player seek takes milliseconds, so a start of 2.5
            // becomes 2500.
            val seekTime = (clip.displayRange.start * 1000).toLong()
            Logger2.d(TAG, " handleOnTrim left:$seekTime isUp:$isUp ")
            player?.seekTo(seekTime, isUp)
        } else if (direction == TRIM_DIRECTION_RIGHT) {
            // A right trim seeks to the clip's end, for example start 2.5 plus duration 3.0 gives
            // 5500.
            val seekTime = ((clip.displayRange.start + clip.displayRange.duration) * 1000).toLong()
            Logger2.d(TAG, " handleOnTrim right:$seekTime isUp:$isUp ")
            player?.seekTo(seekTime, isUp)
        } else {
            Logger2.e(TAG, " direction illegal")
        }
    }

    /**
     * Generate cover drawing on first page trimming
     */
    private fun snapShotCover(asset: SSZAsset, direction: Int) {
        // A cover is captured only when the asset with id 0, the first media index, is trimmed
        // from the left.
        if (asset.id == 0L && direction == TRIM_DIRECTION_LEFT) {
            Logger2.d(TAG, " snapShotCover trim \u622a\u53d6\u5c01\u9762\u56fe")
            snapshotComponent.captureCover()
        }
    }

    /**
     * Update Duet Track
     */
    private fun updateDuetClip(trackIndex: Int, startTime: Double, duration: Double) {
        // All clips returned for type 6 get the same start and duration as the trimmed main clip;
        // trackIndex does not pick among them.
        val timeLine = timeLine ?: return
        val duetClips = timeLine.getClipsByType(6) ?: return
        if (duetClips.isNullOrEmpty()) {
            return
        }
        duetClips.forEach {
            // A separate command is built per clip id and sent with code 103, the same code
            // updateMainClip uses.
            val duetClipCommand = UpdateClipCommand(it.clipId)
            duetClipCommand.displayDuration = duration
            duetClipCommand.duration = duration
            duetClipCommand.startTime = startTime
            player?.sendCommand(103, duetClipCommand)
        }
    }

    /**
     * Update DuetEntity
     */
    private fun updateDuetInfo(startTime: Double, endTime: Double) {
        // Only the cloned duet entity changes here; the player side is handled by updateDuetClip.
        val duetEntity = tmpDuetEntity ?: return
        Logger2.d(
            TAG,
            " update duet info duet clipStart = " + startTime + " clipEnd = " + endTime
        )
        duetEntity.clipLeftTime = startTime
        duetEntity.clipRightTime = endTime
    }

    private fun updateMainClip(trackIndex: Int, startTime: Double, duration: Double) {
        // trackIndex is a media index; when genClip2IndexMap found no clip for it, no command is
        // built.
        val clipId = (mediaIndex2ClipMap[trackIndex])
        val clipCommand = clipId?.let {
            UpdateClipCommand(it)
        }
        // The pause runs even when no command follows, so any trim stops playback.
        player?.pause()
        if(clipCommand != null) {
            clipCommand.displayDuration = duration
            clipCommand.duration = duration
            clipCommand.startTime = startTime
            player?.sendCommand(103, clipCommand)
            Logger2.d(TAG," updateMainClip duration:" + duration + " startTime" + startTime + " endTime" + (startTime+duration))
        }

    }

    /**
     * Update Trim Entity Information
     */
    private fun updateTrimInfo(trackIndex: Int, startTime: Double, endTime: Double) {
        // trackIndex must be a valid index into tmpMediaList. An existing trim entity is changed
        // in place, otherwise a new one is attached. Seconds are stored as milliseconds, so 1.5
        // and 4.0 become 1500 and 4000.
        if (tmpMediaList.isNullOrEmpty()) {
            return
        }
        val singleMediaTrimEntity = tmpMediaList[trackIndex].singleMediaTrimEntity
            ?: SSZSingleMediaTrimEntity()
        singleMediaTrimEntity.clipLeftTime = startTime * 1000
        singleMediaTrimEntity.clipRightTime = endTime * 1000
        Logger2.d(
            TAG,
            " updateTrimInfo index:" + trackIndex + " startTime" + (startTime * 1000) + " endTime" + (endTime * 1000)
        )
        tmpMediaList[trackIndex].singleMediaTrimEntity = singleMediaTrimEntity
    }

    /**
     * Check there is any trimming behavior
     */
    fun checkHasTrimAction(): Boolean {
        // The stored compose entity's medias, which tmpMediaList was cloned from, serve as the
        // unedited baseline.
        val editDataList = EditDataHolder.instance.getComposeEntity(jobId)?.medias ?: ArrayList()

        // Checks run in order: no trim gesture, an empty working list, or a length mismatch each
        // return false before any per-item comparison.
        if (!hasTrimAction) {
            Logger2.d(TAG, " checkHasTrimAction not has trim action return false")
            return false
        }

        if (tmpMediaList.isNullOrEmpty()) {
            Logger2.d(TAG, " checkHasTrimAction not has data return false")
            return false
        }

        if (tmpMediaList.size != editDataList.size) {
            Logger2.d(TAG, " checkHasTrimAction size not same return false")
            return false
        }

        var hasChanged = false
        // Items are compared by position. A trim entity present on only one side, or differing
        // left or right times, counts as a change, and the first change found ends the loop.
        for ((index, mediaEntity) in tmpMediaList.withIndex()) {
            val editMediaEntity = editDataList[index]
            if (editMediaEntity.singleMediaTrimEntity != null || mediaEntity.singleMediaTrimEntity != null) {
                if (editMediaEntity.singleMediaTrimEntity == null && mediaEntity.singleMediaTrimEntity != null 
                    || editMediaEntity.singleMediaTrimEntity != null && mediaEntity.singleMediaTrimEntity == null) {
                    Logger2.d(TAG, " checkHasTrimAction trim info")
                    hasChanged = true
                    break
                }

                // Both entities are non-null here, because the cases where only one side has an
                // entity broke out of the loop above.
                if (editMediaEntity.singleMediaTrimEntity!!.clipLeftTime != mediaEntity.singleMediaTrimEntity!!.clipLeftTime) {
                    Logger2.d(TAG, " checkHasTrimAction trim info not same")
                    hasChanged = true
                    break
                }

                if (editMediaEntity.singleMediaTrimEntity!!.clipRightTime != mediaEntity.singleMediaTrimEntity!!.clipRightTime) {
                    Logger2.d(TAG, " checkHasTrimAction trim info not same")
                    hasChanged = true
                    break
                }
            } else {
                // Neither side has trim data, so the item counts as unchanged.
                Logger2.d(TAG, " checkHasTrimAction continue")
            }
        }

        Logger2.d(TAG, " checkHasTrimAction ret:$hasChanged")
        return hasChanged
    }

    /**
     * Check Data  in  one media performed trimming behavior
     */
    fun checkSingleHasTrimAction(editMediaEntity: SSZEditPageMediaEntity?, mediaEntity: SSZEditPageMediaEntity?): Boolean {
        // Same rule as the loop in checkHasTrimAction, applied to one pair. A null argument, or
        // both sides lacking trim data, gives false.
        if (editMediaEntity != null && mediaEntity != null) {
            if (editMediaEntity.singleMediaTrimEntity == null && mediaEntity.singleMediaTrimEntity == null) {
                Logger2.d(TAG, " checkSingleHasTrimAction not has trim info return false")
                return false
            }

            if (editMediaEntity.singleMediaTrimEntity == null && mediaEntity.singleMediaTrimEntity != null
                || editMediaEntity.singleMediaTrimEntity != null && mediaEntity.singleMediaTrimEntity == null) {
                Logger2.d(TAG, " checkSingleHasTrimAction trim info return true")
                return true
            }

            if (editMediaEntity.singleMediaTrimEntity!!.clipLeftTime != mediaEntity.singleMediaTrimEntity!!.clipLeftTime
                || editMediaEntity.singleMediaTrimEntity!!.clipRightTime != mediaEntity.singleMediaTrimEntity!!.clipRightTime) {
                Logger2.d(TAG, " checkSingleHasTrimAction trim info not same return true")
                return true
            }

            Logger2.d(TAG, " checkSingleHasTrimAction return false")
            return false
        } else {
            Logger2.d(TAG, " checkSingleHasTrimAction media item null return false")
            return false
        }
    }

    /**
     * Call once when the page is torn down. It cancels pending generation on
     * SSPEditorThumbnailGenerator and recycles defaultBmp.
     */
    fun destroy() {
        timeLineTrimManager?.run {
            Logger2.d(TAG, " TrimmerPageViewModel onCleared destroy timeLineTrimManager ")
            destroy()
        }

        Logger2.d(TAG, " TrimmerPageViewModel onCleared cancel all thumbnail task")
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()

        BitmapUtils.recycle(defaultBmp)
    }

    /**
     * Get the clip of the mediaIndex item in mediaList(currently each media corresponds to one clip)
     */
    fun getClipByIndex(mediaIndex: Int): SSPEditorClip? {
        // Get the current timeline from the player
        val timeLine = (player?.getCommandValue(102) as? SSPEditorTimeline)
        // The timeline is read from the player with code 102 instead of the timeLine field, so the
        // clip returned reflects the commands already sent. A missing mapping or a missing
        // timeline gives null.
        val clipId = mediaIndex2ClipMap[mediaIndex]
        return if(clipId != null && timeLine != null) {
            timeLine.findClipById(clipId)
        } else {
            null
        }
    }

    /**
     * Generate default thumbnails
     */
    fun genDefaultThumb() {
        // Also requires the clip maps from genMap and the trim manager from
        // setUpTimeLineTrimManager, since the callbacks rely on both.
        if (timeLine == null) {
            Logger2.d(TAG, " genDefaultThumb return timeLine = null")
            return
        }
        val thumbConfig = SThumbnailConfig()
        thumbConfig.timeLine = timeLine
        thumbConfig.type = 0
        // One time point per type 0 clip, at the start of its display range, so clips at 0.0 and
        // 4.0 yield one frame each. Each frame becomes that clip's placeholder in setDefaultThumb.
        thumbConfig.timePoints = if (timeLine == null) {
            doubleArrayOf()
        } else {
            val videoClipList =
                timeLine!!.getClipsByType(0)
            if (videoClipList.isNullOrEmpty()) {
                doubleArrayOf()
            } else {
                val videoClipListTimePointArr =
                    DoubleArray(videoClipList.size)
                var index = 0
                videoClipList.forEach { clip ->
                    videoClipListTimePointArr[index] = clip.displayRange.start
                    index++
                }
                videoClipListTimePointArr
            }
        }
        // Unlike genThumb, this request covers the full current timeline duration, trimmed ranges
        // included.
        thumbConfig.duration = timeLine!!.duration()
        thumbConfig.width = thumbWidth
        thumbConfig.height = thumbHeight

        thumbConfig.renderWidth = renderWidth
        thumbConfig.renderHeight = renderHeight
        thumbConfig.accurate = true
        // Each success goes to setDefaultThumb through updateFrameThumbData with isDefault true.
        // On finish, the collected assets and bitmaps are loaded into the trim manager, once per
        // view model, and real thumbnail generation starts.
        SThumbnailGenerator.generate(
            SThumbnailRequest(thumbConfig),
            object : ThumbnailCallback {
                override fun onThumbFinish() {
                    Logger2.d(TAG, " genDefaultThumb onThumbFinish")
                    if (!bHasLoadProject) {
                        timeLineTrimManager?.loadProject(assetList, bitmaps)
                        bHasLoadProject = true
                    }
                    genThumb()
                }

                override fun onThumbCancel() {
                    Logger2.d(TAG, " genDefaultThumb onThumbCancel")
                }

                override fun onThumbFailed(pts: Long, index: Int, errorCode: Int, errorMsg: String) {
                    Logger2.d(
                        TAG,
                        " genDefaultThumb onThumbFailed pts:$pts index:$index errorMsg:$errorMsg"
                    )
                }

                override fun onThumbSuccess(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
                    Logger2.d(TAG, " genDefaultThumb onThumbSuccess pts:$pts index:$index")
                    updateFrameThumbData(pts, index, clip, bitmap, true)
                }

            }
        )
    }


    /**
     * Generate timeline used to generate thumbnails
     */
    fun genFullTimeLineForThumb(): SSPEditorTimeline? {
        // Returns null when there are no clips, which makes genThumb stop.
        if (timeLine?.getAllClips() == null || timeLine!!.getAllClips()
                .isEmpty()
        ) {
            return null
        }
        // The clone is modified, so the clips the player plays keep their trimmed ranges.
        val timeLine = timeLine!!.clone()
        val videoClips =
            timeLine.getClipsByType(0)
        var index = 0
        var curTime = 0.0
        videoClips.forEach {
            // A null clip or a clip beyond the media count is skipped, but index still advances,
            // so later clips stay paired with the media at their own position.
            if (it == null || index >= tmpMediaList.size) {
                Logger2.d(TAG, " genFullTimeLineForThumb error")
                index++
                return@forEach
            }
            // Each clip covers the full, untrimmed duration of its media.
            var duration = if (tmpMediaList[index].isVideo()) {
                (it.mediaStream.videoDuration)
            } else {
                (tmpMediaList[index].duration / 1000.0)
            }
            Logger2.d(TAG, " genFullTimeLineForThumb duration = $duration")
            // Clips are laid end to end at full length. Media of 4.0 s and 3.0 s get display
            // ranges (0.0, 4.0) and (4.0, 3.0), and fullTimeLineDuration gains 7.0.
            it.displayRange =
                SSPEditorTimeRange(curTime, duration)
            // The source range spans the whole stream, so trimmed-away frames are rendered too.
            it.clipRange =
                SSPEditorTimeRange(0.0, it.mediaStream.videoDuration)
            curTime = it.displayRange.start + it.displayRange.duration
            // Lets updateFrameThumbData find the media index from the clip id that each thumbnail
            // callback reports.
            thumbClip2MediaIndexMap[it.clipId] = index
            index++
            fullTimeLineDuration += duration
        }
        return timeLine
    }

    /**
     * The order matters, because genClip2IndexMap looks clip ids up by path in the map that
     * genPath2ClipMap fills.
     */
    fun genMap() {
        genPath2ClipMap()
        genClip2IndexMap()
    }

    /**
     * Generate one thumbnail every ONE_THUMB_TIME seconds
     */
    fun genThumb() {
        val timeLine = genFullTimeLineForThumb()
        if (timeLine == null || timeLineTrimManager == null) {
            return
        }
        val thumbConfig = SThumbnailConfig()
        thumbConfig.startTime = 0.0
        // One frame per started ONE_THUMB_TIME interval, so 7.0 s gives ceil(3.5) = 4 points at 0,
        // 2, 4 and 6.
        val thumbCount = Math.ceil(fullTimeLineDuration / ONE_THUMB_TIME).toInt()
        val timePoints = DoubleArray(thumbCount)
        Logger2.d(
            "SSPThumbnailUtil",
            " genTimePointArr duration = " + fullTimeLineDuration + " interval = " + ONE_THUMB_TIME + " thumbCount = " + thumbCount
        )
        for (i in 0 until thumbCount) {
            timePoints[i] = i * ONE_THUMB_TIME
            Logger2.d("SSPThumbnailUtil", " genTimePointArr timePoint = " + timePoints[i])
        }
        thumbConfig.timePoints = timePoints
        thumbConfig.timeLine = timeLine
        thumbConfig.duration = fullTimeLineDuration
        thumbConfig.type = 0
        thumbConfig.width = thumbWidth
        thumbConfig.height = thumbHeight

        thumbConfig.renderWidth = renderWidth
        thumbConfig.renderHeight = renderHeight
        thumbConfig.accurate = true
        val thumbRequest = SThumbnailRequest(thumbConfig)
        Logger2.d(TAG, " getThumb start getThumb")
        // Each success goes to updateFrameThumbData with isDefault false, which replaces the
        // placeholder bitmap at the matching index in the trim manager.
        SThumbnailGenerator.generate(
            thumbRequest, object : ThumbnailCallback {
                override fun onThumbFinish() {
                    Logger2.d(TAG, "getThumb onThumbFinish ----")
                }

                override fun onThumbCancel() {
                    Logger2.d(TAG, "getThumb onThumbCancel ----")
                }

                override fun onThumbFailed(pts: Long, index: Int, errorCode: Int, errorMsg: String) {
                    Logger2.d(
                        TAG,
                        "getThumb onThumbFailed pts:$pts index:$index errorMsg:$errorMsg"
                    )
                }

                override fun onThumbSuccess(pts: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
                    updateFrameThumbData(pts, index, clip, bitmap, false)
                }
            }
        )
    }

    /**
     * asset.id holds the media index assigned in setDefaultThumb, so it selects both the timeline
     * clip and the tmpMediaList entry. asset times are in seconds.
     */
    fun handleOnTrim(asset: SSZAsset, direction: Int, isUp: Boolean) {
        // Mark that the user has trimmed
        hasTrimAction = true

        // The update commands are sent before the clip is read back, so seekWhenTrim sees the new
        // display range.
        updateMainClip(asset.id.toInt(), asset.clipStart, asset.duration)
        updateDuetClip(asset.id.toInt(), (asset.clipStart), asset.duration)

        val clipByIndex = getClipByIndex(asset.id.toInt())
        Logger2.d(
            TAG,
            " cur clip displayRange start" + clipByIndex!!.displayRange.start + " duration" + clipByIndex.displayRange.duration
        )

        seekWhenTrim(clipByIndex, direction, isUp)

        // Stored in milliseconds on the cloned media, which is what checkHasTrimAction and
        // reportOnSave later compare.
        updateTrimInfo(asset.id.toInt(), asset.clipStart, asset.clipEnd)
        updateDuetInfo(asset.clipStart, asset.clipEnd)
        Logger2.d(TAG," handleOnTrim cur index:" + asset.id.toInt())

        snapShotCover(asset, direction)
    }

    /**
     * The snapshot cache key comes from the adapter's media keys joined with "-"; a null adapter
     * sets a null key.
     */
    fun init(modelAdapter: EditModelAdapter?) {
        this.modelAdapter = modelAdapter
        snapshotComponent.setCacheKey(
            modelAdapter?.let {
                CacheKeyUtils.generateKey(
                    it.getMediaKeys().joinToString(
                        separator = "-",
                        prefix = "",
                        postfix = "",
                    )
                )
            }
        )
    }

    fun reportBackButtonClick() {
        // The previous page name is derived from the business type name; this report has no
        // duration or result code.
        val prevPageName = BusinessTrackHelper.getPrePageName(
            MediaSdkUtils.getBusinessTypeName(jobId)
        )
        TrackReporter.Holder.instance.reportBackButtonClick(
            prevPageName,
            "trimmer_edit_page",
            prePageTag,
            jobId
        )
    }

    fun reportDiscard(resultCode: Int?, bByOnBackPressed: Boolean) {
        // Result codes 0, 2 and 4 produce no abandon report here.
        if (resultCode != 0 && resultCode != 2 && resultCode != 4) {
            val operationType = MediaSdkUtils.getBusinessTypeName(
                jobId
            )
            val prePageName = BusinessTrackHelper.getPageName(
                jobId,
                subPageName
            )
            val requestId = jobId
            val duration = getTotalMediasDuration().toInt()
            val pageNumber = if (resultCode == 2) {
                pageIndex - 1
            } else {
                pageIndex
            }
            val resultId = resultCode!!
            TrackReporter.Holder.instance.reportVideoAbandon(
                operationType,
                prePageName,
                requestId,
                duration,
                pageNumber,
                resultId
            )
        }
    }

    fun reportOnSave(resultCode: Int?) {
        // Only result code 1 sends the save-click report; the per-media trim reports below are
        // sent for any code.
        if(resultCode == 1) {
            reportSaveClickFromSourceAlbum()
        }
        Task.c(
            Callable<Unit> {
                // Runs inside the Callable handed to Task.c. Each working item reports its start
                // and end time, and a trim action is also reported when it differs from the
                // original at the same index.
                val editDataList = EditDataHolder.instance.getComposeEntity(jobId)?.medias ?: ArrayList()
                if (editDataList.isNotEmpty() && tmpMediaList.isNotEmpty()) {
                    for (i in 0 until tmpMediaList.size) {
                        val tmpMediaEntity = tmpMediaList[i]
                        TrackReporter.Holder.instance.reportMediaTrimInfo(
                            MediaSdkUtils.getBusinessTypeName(jobId),
                            prePageTag,
                            jobId,
                            tmpMediaEntity.videoStartTime.toString(),
                            tmpMediaEntity.videoEndTime.toString(),
                            i
                        )
                        // The index check keeps the lookup inside the original list when the two
                        // lists differ in length.
                        if (i < editDataList.size && checkSingleHasTrimAction(
                                editDataList[i],
                                tmpMediaEntity
                            )
                        ) {
                            TrackReporter.Holder.instance.reportTrimAction(
                                BusinessTrackHelper.getPrePageName(
                                    MediaSdkUtils.getBusinessTypeName(
                                        jobId
                                    )
                                ),
                                prePageTag,
                                jobId,
                                tmpMediaEntity.videoStartTime.toInt(),
                                tmpMediaEntity.videoEndTime.toInt(),
                                i
                            )
                        } else {
                            Logger2.d(TAG, " report save check trim failed")
                        }
                    }
                }
            }
        )
    }

    fun reportVideoAbandon(resultCode: Int?) {
        // Unlike reportDiscard, this reports for every result code and uses the cached prePageTag;
        // result code 2 reports the previous page number.
        val operationType = MediaSdkUtils.getBusinessTypeName(
            jobId
        )
        val duration = getTotalMediasDuration().toInt()
        val pageNumber = if (resultCode == 2) {
            pageIndex - 1
        } else {
            pageIndex
        }
        val resultId = resultCode!!
        TrackReporter.Holder.instance.reportVideoAbandon(
            operationType,
            prePageTag,
            jobId,
            duration,
            pageNumber,
            resultId
        )
    }

    /**
     * Set Default Thumbnail
     */
    fun setDefaultThumb(pts: Long, trackIndex: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
        // Fills both shared collections the trim manager loads: one placeholder bitmap map and one
        // asset per media item. Clips not found in clip2MediaIndexMap are ignored.
        if (clip == null) {
            return
        }

        if (!(clip2MediaIndexMap.containsKey((clip as SSPEditorClip).clipId) &&  clip2MediaIndexMap[(clip as SSPEditorClip).clipId] != null)) {
            return
        }
        val mediaIndex = clip2MediaIndexMap[(clip as SSPEditorClip).clipId]!!

        val mediaEntity = tmpMediaList[mediaIndex]

        val defaultBmpMap: MutableMap<Int, Bitmap>
        // An existing map for this media is reused, so a repeated callback overwrites the same
        // indexes instead of adding new ones.
        defaultBmpMap = if (bitmaps.containsKey(mediaIndex.toLong()) && bitmaps[mediaIndex.toLong()] != null) {
            bitmaps[mediaIndex.toLong()]!!
        } else {
            mutableMapOf()
        }

        // The range is inclusive: a 5000 ms media gives ceil(2.5) = 3, so indexes 0 to 3 get four
        // entries. A null bitmap falls back to defaultBmp.
        for (i in 0..Math.ceil(((mediaEntity.duration) / 1000.0) / ONE_THUMB_TIME).toInt()) {
            defaultBmpMap[i] = bitmap ?: defaultBmp
        }
        bitmaps[mediaIndex.toLong()] = defaultBmpMap

        // The asset id is the media index, which handleOnTrim and snapShotCover later read back;
        // durations and clip bounds are converted from milliseconds to seconds.
        val asset = SSZMainTrackAsset(
            mediaIndex.toLong(),
            mediaEntity.path,
            SSZAssetType.Video,
            (mediaEntity.duration / 1000.0),
        )
        asset.clipStart = (mediaEntity.videoStartTime / 1000.0)
        asset.clipEnd = (mediaEntity.videoEndTime / 1000.0)

        // One asset per media index
        assetList.add(asset)
    }

    /**
     * Both values go to the thumbnail configs, so this must be called before genDefaultThumb to
     * change them from 720 by 1280.
     */
    fun setUpRenderSize(renderWidth: Int, renderHeight: Int) {
        this.renderWidth = renderWidth
        this.renderHeight = renderHeight
    }

    /**
     * Must run before genDefaultThumb, whose callbacks load the project and call genThumb.
     * genThumb returns early when the manager is null. The same assetList and bitmaps instances go
     * to the constructor here and to loadProject later.
     */
    fun setUpTimeLineTrimManager(
        context: FragmentActivity,
        seekCallback: SSZMultipleTrimmerActivity.SeekCallback,
        trimCallback: SSZMultipleTrimmerActivity.TrimCallback,
        touchEventCallback: SSZMultipleTrimmerActivity.TouchEventCallback
    ) {
        this.seekCallback = seekCallback
        this.trimCallback = trimCallback
        this.touchEventCallback = touchEventCallback
        timeLineTrimManager = SSZTimelineTrimManager(
            context,
            assetList,
            bitmaps,
            seekCallback,
            trimCallback,
            touchEventCallback
        )
        Logger2.d(TAG," setUpTimeLineTrimManager fromSource " + fromSource)
        // The limits follow fromSource: camera config for "media_create", otherwise album config,
        // both in seconds.
        timeLineTrimManager?.setTotalMinDuration(getTrimMinDuration())
        timeLineTrimManager?.setTotalMaxDuration(getTrimMaxDuration())
    }

    fun trackTrimPageView() {
        // All identifiers come from globalConfig.jobId, and the from-source field is the numeric
        // trackFromSource.
        val operationType = MediaSdkUtils.getBusinessType(
            globalConfig.jobId
        )
        val prePageName = BusinessTrackHelper.getPageName(
            globalConfig.jobId,
            subPageName
        )
        val requestId = globalConfig.jobId
        val fromSource = trackFromSource
        val stitchId = globalConfig.stitchConfig.stitchId
        TrackReporter.Holder.instance.reportTrimPageView(operationType, prePageName, requestId, fromSource, stitchId)
    }

    /**
     * Routes generated frames. Default frames become placeholders through setDefaultThumb, and
     * real frames go to the trim manager at an index relative to the start of their own media.
     */
    fun updateFrameThumbData(pts: Long, trackIndex: Int, clip: SSPEditorClip?, bitmap: Bitmap?, isDefault: Boolean) {
        if (clip == null) {
            Logger2.d(TAG, " updateFrameThumbData wrong")
            return
        }
        if (isDefault) {
            setDefaultThumb(pts, trackIndex, clip, bitmap)
            return
        }

        if(thumbClip2MediaIndexMap.containsKey(clip.clipId) && thumbClip2MediaIndexMap[clip.clipId] != null) {
            val mediaIndex = thumbClip2MediaIndexMap[clip.clipId]
            val curMediaIndex = mediaIndex?.toLong()
            // The first frame of a new media item resets the base index. If media 0 received
            // indexes 0 to 2, media 1's first frame at index 3 sets curClipStartIndex to 3, so it
            // is stored at local index 0.
            if (curMediaIndex == null || prevThumbMediaIndex != curMediaIndex) {
                prevThumbMediaIndex = curMediaIndex ?: 0
                curClipStartIndex = trackIndex
            }
            val startIndex = trackIndex - curClipStartIndex
            timeLineTrimManager?.run {
                if (bitmap != null && curMediaIndex != null) {
                    updateBitmap(curMediaIndex, (startIndex), bitmap)
                }
            }
        }
    }

    fun isFrameViewFlingFinished(): Boolean {
        // Reports true when no trim manager has been created.
        timeLineTrimManager?.run {
            return this.isFlingFinished()
        }
        return true
    }

    fun handleProgressUpdate(position: Long, duration: Long) {
        timeLineTrimManager?.run {
            // The position arrives in milliseconds and the trim manager takes seconds, so 2500
            // becomes 2.5.
            play(position.toDouble() / 1000)
        }
    }

    /**
     * Delayed set timeline
     */
    fun setUpTimeLine(timeLine: SSPEditorTimeline?) {
        // Must be called before genMap and genDefaultThumb, which both read this field.
        this.timeLine = timeLine
    }
}
