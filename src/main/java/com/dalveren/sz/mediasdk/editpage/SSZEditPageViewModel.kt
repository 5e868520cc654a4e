/*
 * Backs a video edit page: it builds the page's edit menus once at construction from feature
 * toggles, the job's menu config and the job's cached compose entity, then turns UI actions into
 * edits of that entity and pushes the results to an attached player. The compose entity is fetched
 * from the EditSessionCache singleton by jobId on most calls and is the shared state. The player
 * is optional and is set through setPlayer, so player updates are skipped while it is null. Panel
 * and menu changes reach the view through the visibleState, menuState, loadingState and
 * coverUpdateState LiveData. Most other methods gather fields of the same entity into tracking
 * reports, and doCompress hands the finished edit to a background image or video compress task.
 */
package com.dalveren.sz.mediasdk.editpage

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bolts.Task

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.co.R
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack
import com.dalveren.sz.mediasdk.data.SSZMultiVideoToolTrack
import com.dalveren.sz.mediasdk.editpage.EditSessionCache as EditDataHolder
import com.dalveren.sz.mediasdk.editpage.compress.CompressCallback
import com.dalveren.sz.mediasdk.editpage.compress.EditCompressAction
import com.dalveren.sz.mediasdk.editpage.compress.ImageCompressResultHandler
import com.dalveren.sz.mediasdk.editpage.compress.VideoCompressResultHandler
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity
import com.dalveren.sz.mediasdk.editpage.utils.EditPageMediaUtils
import com.dalveren.sz.mediasdk.effects.EffectTrackUtils
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent as MediaEditChangeEvent
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask
import com.dalveren.sz.mediasdk.mediautils.cache.CacheKeyUtils
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil
import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils as ToastUtils2
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressRequestAdapter
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressCallable
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressContinuation
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressCallable
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressContinuation
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.util.MediaConfigUtil
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.dalveren.sz.mediasdk.util.track.BiTrackHolder
import com.dalveren.sz.mediasdk.util.track.TrackingReporter as BiTrackReporter
import com.dalveren.sz.mediasdk.util.track.DurationTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.videorecorder.audioprocessor.AudioSegment as AudioProducerData
import org.greenrobot.eventbus.EventBus

@Keep
class SSZEditPageViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) :
    BaseEditPageViewModel(subPageName, globalConfig) {

    companion object {
        /**
         * Used as the log tag and also passed to the SnapshotComponent constructor.
         */
        private const val TAG: String = "SSZEditPageViewModel"
    }

    /**
     * Every player call in this class is null-safe. Edits made before setPlayer only change the
     * compose entity, and setPlayer does not replay them on its own.
     */
    private var player: SSZBusinessVideoPlayer? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * hasResourceChange and enableDeleteFile are only stored and read back through their getters
     * and setters; nothing in this class acts on them.
     */
    private var hasResourceChange = false
    private var enableDeleteFile: Boolean? = null

    private var adaptRegion: AdaptRegion? = null
    /**
     * Panel visibility code: 0 shows and 1 hides the menu container, 2 voice effect, 3 music, 4
     * text, 5 sticker, 6 stitch volume, 7 duet volume, and 8 hides the open panel. The initial -1
     * means none of these has been posted yet.
     */
    private val _visibleState = MutableLiveData<Int>(-1)
    private val visibleState: LiveData<Int> = _visibleState

    /**
     * Carries the single menu entity whose text, icon or usable flag last changed, so the view can
     * refresh just that item. It receives null when changeMenuUsable or updateSoundMenu find no
     * matching menu.
     */
    private val _menuState = MutableLiveData<SSZMenuEntity?>(null)
    private val menuState: LiveData<SSZMenuEntity?> = _menuState

    /**
     * Read once at construction, so later changes to the global config are not seen here.
     */
    private val uploadBtnContent: String = globalConfig.editConfig.postButtonTxt

    private val _loadingState = MutableLiveData<Boolean>(false)
    /**
     * Starts as a read-only view of _loadingState but is a var. After setLoadingState it returns
     * the supplied LiveData, while updateLoadingState and doCompress still write to _loadingState.
     */
    private var loadingState: LiveData<Boolean> = _loadingState
    /**
     * Changed only through updateSoundMenu. When true, the original, stitch and duet volume
     * getters return 0, but getMusicVolume ignores it.
     */
    private var soundMute = false
    /**
     * Created lazily and cached by getOrCreateSnapshotComponent, and reset by resetSnapshot.
     */
    private var snapshotComponent: SnapshotComponent? = null
    /**
     * Receives the snapshot file path each time the snapshot listener reports a non-empty one.
     */
    private val _coverUpdateState = MutableLiveData<String>("")
    private val coverUpdateState: LiveData<String> = _coverUpdateState

    /**
     * Volume values captured when a panel opens, on the getters' scale (stored value times 100),
     * so the report methods can tell whether the user changed anything.
     */
    private var curOriginRate: Float = 0.0f
    private var curMusicRate: Float = 0.0f
    private var curStitchRate: Float = 0.0f
    private var curDuetRate: Float = 0.0f

    /**
     * Fixed at construction and never rebuilt; the menu entities inside it are changed in place
     * (text, icon, usable flag) and then posted through _menuState.
     */
    private val menuArray: List<SSZMenuEntity>

    /**
     * When present, reportByAction sends a detect report only after the task has detected, and
     * onCleared cancels it.
     */
    private var detectTask: DetectTask? = null

    /**
     * Menu building: collect the ids this build supports, keep those the job config asks for in
     * config order, append volume for stitch or duet jobs, then drop sound when an audio or volume
     * menu is present.
     */
    init {
        // Id 1 (sound) is supported unconditionally. Every other id depends on a toggle, and trim,
        // music and volume also depend on the job's stitch, duet and magic settings.
        val supportMenuIds = ArrayList<Int>()
        supportMenuIds.add(1)
        var hasStitch = false
        var hasDuet = false
        var isMusicBtnHidden = false
        var isTrimBtnHidden = false
        // With no jobId or no cached entity, all four flags stay false, so no menu is withheld on
        // their account.
        val composeEntity = globalConfig.jobId?.let { EditDataHolder.getInstance().getComposeEntity(it) }
        if (composeEntity != null) {
            hasStitch = !TextUtils.isEmpty(composeEntity.stitchAudioEntity?.stitchId)
            hasDuet = !TextUtils.isEmpty(composeEntity.mediaDuetEntity?.videoId)
            // The camera magic edit config can hide trim or music. Only a button state of exactly
            // 3 sets the matching hidden flag; any other value leaves the menu eligible.
            composeEntity.mediaToolUsage?.camera?.magicInfo?.magicConfig?.editConfig?.let {
                isMusicBtnHidden = it.musicBtnState == 3
                isTrimBtnHidden = it.trimmerBtnState == 3
            }
        }
        // Volume (id 100) is decided here but added after the config filter, so it shows for
        // stitch or duet jobs even if the config list does not name it.
        val hasVolumeMenu = hasStitch || hasDuet
        Logger2.debug("SSZMenuDataInitializer", "menu volume add =  (stitch $hasStitch) || (duet $hasDuet)")
        // Trim (2) needs its toggle, no stitch, and a trim button the magic config does not hide.
        if (SSZFunctionToggleUtils.isFeatureEnabled("2aaf1577aa00f95ea2b4bcc94de68ed9229fac61c61a014bb50271092b504626") && !hasStitch && !isTrimBtnHidden) {
            Logger2.debug("SSZMenuDataInitializer", "menu trim add = true")
            supportMenuIds.add(2)
        }
        if (SSZFunctionToggleUtils.isFeatureEnabled("43cf4ec7a35536ec50c26ef59baf6d5bf624ad2272467840154a694c532a3c70")) {
            Logger2.debug("SSZMenuDataInitializer", "menu magic add = true")
            supportMenuIds.add(3)
        }
        if (SSZFunctionToggleUtils.isFeatureEnabled("ca86eb563fb089e022b62ceeb2c9c6af02b4f1b104333fc845731a8eb7ed716d")) {
            Logger2.debug("SSZMenuDataInitializer", "menu sticker add = true")
            supportMenuIds.add(5)
        }
        if (SSZFunctionToggleUtils.isFeatureEnabled("dc4c0005ffcd1e2e0fbd69cb4e5659a0c8d8e08d05d2fde5175541c87380d43d")) {
            Logger2.debug("SSZMenuDataInitializer", "menu text add = true")
            supportMenuIds.add(6)
        }
        // Music (7) needs the edit-music toggle, neither stitch nor duet, and a music button the
        // magic config does not hide.
        if (SSZFunctionToggleUtils.isEditMusicEnabled() && !hasStitch && !hasDuet && !isMusicBtnHidden) {
            Logger2.debug("SSZMenuDataInitializer", "menu music add = true")
            supportMenuIds.add(7)
        }
        if (SSZFunctionToggleUtils.isEditVoiceOverEnabled()) {
            Logger2.debug("SSZMenuDataInitializer", "menu voice over add = true")
            supportMenuIds.add(8)
        }
        // Effect (9) and voice effect (10) each need two toggles on at once.
        if (SSZFunctionToggleUtils.isMmcAfxEnabled() && SSZFunctionToggleUtils.isFeatureEnabled("122c75637d65734a5e27a8c8e06f572d6ddbee144987456a3e1ec001bc78a6a9")) {
            Logger2.debug("SSZMenuDataInitializer", "menu effect add = true")
            supportMenuIds.add(9)
        }
        if (SSZFunctionToggleUtils.isEditVoiceEffectEnabled() && SSZFunctionToggleUtils.isFeatureEnabled("18058e6ff2ca453d64c49cd73afae9570b2e52a44a4873f74fc18e2ad051792b")) {
            Logger2.debug("SSZMenuDataInitializer", "menu voice effect add = true")
            supportMenuIds.add(10)
        }

        // The config list decides order. toSet keeps first-occurrence order and drops duplicates,
        // and only ids also in supportMenuIds survive. Example: config [1, 7, 5, 1] with music and
        // sticker supported gives [1, 7, 5] at this stage.
        val configMenuArray = MediaConfigUtil.getMenuArrays(globalConfig.jobId)
        val configMenuSet = configMenuArray.toSet()
        Logger2.debug("SSZMenuDataInitializer", "config menu data =  ${configMenuArray.toList()}")

        val result = ArrayList<SSZMenuEntity>()
        var hasAudioMenu = false
        for (menuId in configMenuSet) {
            if (supportMenuIds.contains(menuId)) {
                // Music or voice over counts as an audio menu, which later removes the sound menu.
                if (menuId == 7 || menuId == 8) {
                    hasAudioMenu = true
                }
                result.add(SSZMenuEntity.create(menuId))
            }
        }
        // Appended last, so volume always follows every config-driven menu.
        if (hasVolumeMenu) {
            result.add(SSZMenuEntity.create(100))
        }
        // the sound menu is dropped when music, voice over or volume menus are present
        if (hasAudioMenu || hasVolumeMenu) {
            // Only the first entry with id 1 is removed, and the set above allows at most one.
            // Continuing the example, [1, 7, 5] becomes [7, 5] because 7 is an audio menu.
            val iterator = result.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == 1) {
                    iterator.remove()
                    break
                }
            }
        }
        Logger2.debug("SSZMenuDataInitializer", "result menu data =  $result")
        // Assigned only here, so every read of menuArray sees the filtered result.
        menuArray = result
    }

    /**
     * Declared after the init block, so Kotlin initializes it after the menus are built; code in
     * init must not use biTrack.
     */
    private val biTrack: BiTrackReporter = BiTrackHolder.instance

    /**
     * Constant page index passed to the reports here that take one; the sticker branch of
     * trackMenuClick passes the literal 1, which is the same value.
     */
    private val pageIndex = 1

    /**
     * Uses the uncapped duration and includes the tools_used list.
     */
    fun reportEditGiveUpPopShow() {
        biTrack.reportGiveUpPopShow(jobId, getProcessMediaJson(false), pageIndex)
    }

    /**
     * Called only from doClosePage. It sends the give-up confirm report, then the back_confirm
     * action reports through reportByAction.
     */
    private fun reportEditGiveUpConfirm() {
        biTrack.reportGiveUpConfirm(jobId, getProcessMediaJson(false), pageIndex)
        reportByAction("back_confirm", false)
    }

    /**
     * The cancel report carries no media JSON, unlike pop-show and confirm.
     */
    fun reportEditGiveUpCancel() {
        biTrack.reportGiveUpCancel(jobId, pageIndex)
        reportByAction("back_cancel", false)
    }

    /**
     * Builds a one-element array describing the video. With isUseVideoDuration true (upload), the
     * duration may be capped at the album maximum and tools_used is left out. With false (give-up
     * reports), the duration is uncapped and tools_used is included.
     */
    private fun getProcessMediaJson(isUseVideoDuration: Boolean): JsonArray {
        return JsonArray().apply {
            add(
                JsonObject().apply {
                    addProperty("media_type", "video")
                    addProperty("video_duration", getReportVideoDuration(isUseVideoDuration))
                    if (!isUseVideoDuration) {
                        add("tools_used", getToolsUsed())
                    }
                }
            )
        }
    }

    /**
     * Collects used tool ids: 1 if muted, 2 if trimmed, 3 if a magic uuid is set, and 7 if the
     * music was chosen on this page. Then 6 and 5 are added at most once each from the render
     * stickers, where a sticker with text counts as text. Example: muted, no trim, stickers [text,
     * image, text] gives [1, 6, 5].
     */
    private fun getToolsUsed(): JsonArray {
        var addedTextTool = false
        var addedStickerTool = false
        val jsonArray = JsonArray()
        if (soundMute)
            jsonArray.add(1) // 静音
        val dataEntity = EditDataHolder.getInstance().getComposeEntity(jobId)
        if (dataEntity?.isTrim == true)
            jsonArray.add(2) // 裁剪
        if (dataEntity?.magicEffectEntity?.uuid.isNullOrEmpty().not())
            jsonArray.add(3) // 魔法
        // fromSource "media_edit" is the tag musicSelected writes when a picked music has no
        // source, so music brought in from elsewhere is not counted.
        val selectedMusic = getSelectedMusic()
        if (selectedMusic?.fromSource.isNullOrEmpty().not() &&
            "media_edit" == selectedMusic?.fromSource
        ) jsonArray.add(7) // 音乐
        val mediaRender = EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaRenderEntity
        if (mediaRender != null) {
            // Whichever of text or sticker appears first in the list is added first.
            mediaRender.stickerCompressEntityList.forEach {
                if (!TextUtils.isEmpty(it.text)) {
                    if (!addedTextTool) jsonArray.add(6) // 文字
                    addedTextTool = true
                } else if (!addedStickerTool) {
                    jsonArray.add(5) // 贴纸
                    addedStickerTool = true
                }
            }
        }
        return jsonArray
    }

    /**
     * enterSource names the panel that opened ("volume" or "voice_effect").
     */
    private fun reportPanelShow(enterSource: String) {
        TrackReporter.Holder.INSTANCE.reportPanelShow(
            BusinessTrackHelper.toTrackBusinessId(businessId),
            "video_edit_page",
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId,
            enterSource
        )
    }

    private fun reportVoiceEffectInfo(voiceType: Int) {
        TrackReporter.Holder.INSTANCE.reportVoiceEffectSelect(
            BusinessTrackHelper.toTrackBusinessId(businessId),
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId,
            voiceType.toString()
        )
    }

    /**
     * Reports only when the original or music volume differs from what recordMusicPanelValue
     * captured, then stores the new values so a repeat call with no change sends nothing. Music
     * counts as 0 when none is selected. Example: recorded 100 and 50, music dragged to 30, sends
     * "100.0" and "30.0".
     */
    fun reportSwitchVolumeScore() {
        if (curOriginRate != getOriginalVolume() || curMusicRate != (if (hasMusic()) getMusicVolume() else 0f)) {
            curOriginRate = getOriginalVolume()
            curMusicRate = getMusicVolume()
            if (hasMusic().not()) curMusicRate = 0f
            TrackReporter.Holder.INSTANCE.reportVolumeScore(
                businessId,
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                curOriginRate.toString(),
                curMusicRate.toString()
            )
        }
    }

    /**
     * Each adjust report runs only if the matching loudness check passes, so a job with both
     * stitch and duet audio sends two reports.
     */
    fun reportVolumeChanged() {
        if (hasStitchVolume()) reportStitchVolume()
        if (hasDuetVolume()) reportDuetVolume()
    }

    /**
     * Compares against values captured by recordVolumePanelValue(2). The stitch slot is filled
     * with -1, and the duet video id is sent, or empty when missing.
     */
    private fun reportDuetVolume() {
        if (curOriginRate != getOriginalVolume() || curDuetRate != getDuetVolume()) {
            TrackReporter.Holder.INSTANCE.reportVolumeAdjust(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                getOriginalVolume().toInt(),
                -1,
                getDuetVolume().toInt(),
                EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity?.videoId ?: ""
            )
        }
    }

    /**
     * Compares against values captured by recordVolumePanelValue(1). The duet slot is filled with
     * -1 and the video id is empty.
     */
    private fun reportStitchVolume() {
        if (curOriginRate != getOriginalVolume() || curStitchRate != getStitchVolume()) {
            TrackReporter.Holder.INSTANCE.reportVolumeAdjust(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                getOriginalVolume().toInt(),
                getStitchVolume().toInt(),
                -1,
                ""
            )
        }
    }

    /**
     * One object per voiceover segment with its times and whether it overlaps the video: the end
     * is after 0 and the start is before the video duration. Example: duration 10000, segment
     * 12000–15000 gives in_video false, and 9000–15000 gives true.
     */
    private fun getVoiceOverSegments(): JsonArray {
        val voiceOverSegments = JsonArray()
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        entity?.voiceoverList?.forEach {
            val voiceOverSegment = JsonObject().apply {
                addProperty("start_time", it.startMillTime)
                addProperty("end_time", it.endMillTime)
                addProperty(
                    "in_video",
                    it.endMillTime > 0 &&
                        it.startMillTime < entity.videoMillisecondDuration
                )
            }
            voiceOverSegments.add(voiceOverSegment)
        }
        return voiceOverSegments
    }

    /**
     * When isOperateVideo is true, the magic, page and voiceover reports are skipped and only the
     * detect report can run; doClosePage uses this for "back". The magic report needs a magic
     * uuid, and the voiceover report needs an entity.
     */
    private fun reportByAction(action: String, isOperateVideo: Boolean = false) {
        if (!isOperateVideo) {
            if (EditDataHolder.getInstance().getComposeEntity(jobId)?.magicEffectEntity?.uuid.isNullOrEmpty().not()) {
                biTrack.reportMagicAction(
                    jobId,
                    "video",
                    EditDataHolder.getInstance().getComposeEntity(jobId)?.magicEffectEntity?.uuid,
                    action,
                    pageIndex
                )
            }
            biTrack.reportPageAction(jobId, action, 1, getVideoMsDuration().toInt(), pageIndex)
            EditDataHolder.getInstance().getComposeEntity(jobId)?.let {
                biTrack.reportVoiceoverAction(
                    jobId,
                    action,
                    it.videoMillisecondDuration.toInt(),
                    pageIndex,
                    getVoiceOverSegments(),
                    it.audioAttribute.isKeepVideoSound
                )
            }
        }
        // With a task that has not detected yet, this returns before the detect report. With no
        // task, the let below is skipped.
        if (detectTask?.isDetected() == false) return
        detectTask?.let {
            TrackReporter.Holder.INSTANCE.reportDetectAction(
                BusinessTrackHelper.getTrackBusinessIdByJobId(jobId),
                "video_edit_page",
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                "video",
                action,
                jobId,
                pageIndex,
                it.getDetectResult()
            )
        }
    }

    /**
     * True when the compose entity holds a MusicInfo; false when there is no entity.
     */
    private fun hasMusic() = EditDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo != null

    /**
     * Spans the whole current video, from 0 to videoMillisecondDuration. With no entity, the
     * params keep their constructor defaults. trackMenuClick uses this to measure effects over the
     * full video.
     */
    fun generateTrimVideoParams(): TrimVideoParams {
        val trimVideoParams = TrimVideoParams()
        EditDataHolder.getInstance().getComposeEntity(jobId)?.apply {
            trimVideoParams.setChooseLeftTime(0)
            trimVideoParams.setChooseRightTime(videoMillisecondDuration)
        }
        Logger2.debug(TAG, "generateTrimVideoParams: params.chooseRightTime = ${trimVideoParams.chooseRightTime}")
        return trimVideoParams
    }

    /**
     * Reads the duration from the music file via MediaAudioUtil, not from musicInfo.durationMs.
     */
    fun getBgmDuration(musicInfo: MusicInfo) =
        MediaAudioUtil.getDuration(musicInfo.musicPath)

    /**
     * Maps the player position to a position inside the music, using the video time at which the
     * music starts. Example: player at 5000 with offset 2000 gives 3000, offset 6000 gives 0, and
     * no trim params gives 5000. With no player the result is 0.
     */
    fun getAudioProgress(musicInfo: MusicInfo): Long {
        var videoPosition = 0L
        var audioProgress = 0L
        if (player != null) {
            videoPosition = player!!.currentPosition
            audioProgress = musicInfo.trimAudioParams?.let {
                if (it.musicPlayTimeOffsetVideo < videoPosition) {
                    videoPosition - musicInfo.trimAudioParams!!.musicPlayTimeOffsetVideo
                } else {
                    0
                }
            } ?: videoPosition
        }
        Logger2.debug(TAG, "getAudioProgress: audioProgress = $audioProgress")
        return audioProgress
    }

    /**
     * Stored stitch volume times 100, for example 0.6 becomes 60.0. It is 0 when muted or when
     * video sound is not kept, and 100 when there is no entity or attribute.
     */
    fun getStitchVolume(): Float {
        if (soundMute) return 0.0f
        var currentVolume = 100.0f
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            Logger2.debug(TAG, "getStitchVolume: stitchVolume = ${it.stitchVolume}")
            currentVolume = if (it.isKeepVideoSound) it.stitchVolume * 100 else 0.0f
        }
        Logger2.debug(TAG, "getStitchVolume: stitchVolume = default")
        return currentVolume
    }

    /**
     * True only when stitch audio exists and its loudness is strictly above -96. Example: -96
     * gives false, -30 gives true.
     */
    fun hasStitchVolume(): Boolean {
        var hasVolume = false
        EditDataHolder.getInstance().getComposeEntity(jobId)?.stitchAudioEntity?.stitchAudio?.let {
            if (it.loudness > -96) {
                hasVolume = true
            }
        }
        if (hasVolume) {
            Logger2.debug(TAG, "hasStitchVolume: true")
        } else Logger2.debug(TAG, "hasStitchVolume: false")
        return hasVolume
    }

    /**
     * Same test as hasStitchVolume, applied to the duet entity's loudness; no duet entity gives
     * false.
     */
    fun hasDuetVolume(): Boolean {
        var hasVolume = false
        EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity?.let {
            if (it.duetLoudness > -96) {
                hasVolume = true
            }
        }
        if (hasVolume) {
            Logger2.debug(TAG, "hasStitchVolume: true")
        } else Logger2.debug(TAG, "hasStitchVolume: false")
        return hasVolume
    }

    /**
     * Unlike the original and stitch getters, this is zeroed only by mute, not by
     * isKeepVideoSound.
     */
    fun getDuetVolume(): Float {
        if (soundMute) return 0.0f
        var currentVolume = 100.0f
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            Logger2.debug(TAG, "getDuetVolume: duetVolume = ${it.duetVolume}")
            currentVolume = it.duetVolume * 100
        } ?: Logger2.debug(TAG, "getDuetVolume: duetVolume = default")
        return currentVolume
    }

    fun getDuetEntity() = EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity

    /**
     * Returns an empty list when there is no entity, so callers can iterate without a null check.
     */
    fun getDataSource(): List<SSZEditPageMediaEntity> =
        EditDataHolder.getInstance().getComposeEntity(jobId)?.medias ?: emptyList()

    /**
     * Combines the stitch audio and the selected music into the data the player plays; either may
     * be null. trimStart is passed through and defaults to null.
     */
    fun generateAudioProducerData(trimStart: Long? = null): AudioProducerData {
        Logger2.debug(TAG, "generateAudioProducerData: trimStart = $trimStart")
        val mediaEditBottomBarEntity = EditDataHolder.getInstance().getComposeEntity(jobId)
        return EditPageMediaUtils.createAudioProducerData(
            mediaEditBottomBarEntity?.stitchAudioEntity,
            mediaEditBottomBarEntity?.musicInfo,
            trimStart
        )
    }

    /**
     * The inner return leaves the function from inside the let; with no entity the result is
     * false.
     */
    fun isKeepOriginalVideoSound(): Boolean {
        return EditDataHolder.getInstance().getComposeEntity(jobId)?.let {
            Logger2.debug(TAG, "isKeepOriginalVideoSound: ${it.audioAttribute.isKeepVideoSound}")
            return it.audioAttribute.isKeepVideoSound
        } ?: false
    }

    /**
     * Defaults to true with no entity, the opposite default of isKeepOriginalVideoSound.
     */
    fun isUseVideoSound(): Boolean {
        return EditDataHolder.getInstance().getComposeEntity(jobId)?.let {
            Logger2.debug(TAG, "isUseVideoSound: ${it.audioAttribute.isUseVideoSound}")
            return it.audioAttribute.isUseVideoSound
        } ?: true
    }

    /**
     * Example: stored 0.8 with video sound kept gives 80.0. With keep off the result is 0, and
     * when muted it returns 0 before reading the entity.
     */
    fun getOriginalVolume(): Float {
        if (soundMute) return 0.0f
        var currentVolume = 100.0f
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            Logger2.debug(TAG, "getOriginalVolume: originalVolume = ${it.originalVolume}")
            Logger2.debug(TAG, "getOriginalVolume: keepVideoSound = ${it.isKeepVideoSound}")
            currentVolume = if (it.isKeepVideoSound) it.originalVolume * 100 else 0.0f
        }
        Logger2.debug(TAG, "getOriginalVolume: volume: $currentVolume")
        return currentVolume
    }

    /**
     * Mute is not applied here; with no entity or attribute the result is 100.
     */
    fun getMusicVolume(): Float {
        var currentVolume = 100.0f
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            Logger2.debug(TAG, "geMusicVolume: musicVolume = ${it.bgmVolume}")
            currentVolume = it.bgmVolume * 100
        } ?: Logger2.debug(TAG, "geMusicVolume: musicVolume = default")
        return currentVolume
    }

    /**
     * Handles choosing or clearing music. It refreshes the music menu item, prepares trim params,
     * stores the music on the entity, rebuilds the player's audio and posts a change event.
     * fromMusicCutConfirm keeps the existing trim offsets and suppresses the event, and the
     * playback restart unless isFromMusicCutDialog is also true.
     */
    fun musicSelected(
        isSelectedMusic: Boolean,
        selectedMusic: MusicInfo?,
        fromMusicCutConfirm: Boolean = false,
        isFromMusicCutDialog: Boolean = false
    ) {
        Logger2.debug(TAG, "musicSelected: select = : $isSelectedMusic")

        // If the music menu is not shown, the menu update is skipped but the rest still runs.
        val musicMenu = menuArray.firstOrNull { 7 == it.id }
        musicMenu?.let {
            if (isSelectedMusic) {
                // The title is preferred. A null or empty title gives the localized original-sound
                // label, then " - ", then the author name.
                it.text =
                    if (selectedMusic?.title != null && selectedMusic.title.isNotEmpty()) {
                        selectedMusic.title
                    } else {
                        "${ResourceHelper.getString(
                            R.string.media_sdk_sound_original_sound
                        )} - ${selectedMusic?.authorName}"
                    }
                it.iconResId = R.drawable.media_sdk_ic_music_selected
                Logger2.debug(TAG, "musicSelected: 选了music" + ": ${selectedMusic?.title}")
            } else {
                it.text = null
                it.iconResId = R.drawable.media_sdk_ic_music_unselected
                Logger2.debug(TAG, "musicSelected: 取消了music" + ": ${selectedMusic?.title}")
            }
            _menuState.setValue(it)
        }

        if (isSelectedMusic && selectedMusic != null) {
            // New trim params cover the music's full durationMs.
            if (selectedMusic.trimAudioParams == null) {
                val builder = TrimAudioParams.Builder()
                builder.duration = selectedMusic.durationMs
                selectedMusic.trimAudioParams = TrimAudioParams(builder)
            }
            // A fresh pick, not a cut confirm, resets the play offset and selection start to 0, so
            // the music starts with the video.
            if (fromMusicCutConfirm.not()) {
                selectedMusic.trimAudioParams.musicPlayTimeOffsetVideo = 0L
                selectedMusic.trimAudioParams.setSelectionStartByTrimmerOffsetTime(0L)
                selectedMusic.trimAudioParams.setNeedRestSelectionStartTime(false)
                selectedMusic.trimAudioParams.setSelectionStart(0L)
            }
            // Tags page-picked music so getToolsUsed reports tool 7; an existing source is kept.
            if (selectedMusic.fromSource.isNullOrEmpty()) {
                selectedMusic.fromSource = "media_edit"
            }
        }
        // Writes through composeEntityMap[jobId] directly. When the map has no entry for the job,
        // nothing is stored.
        EditDataHolder.getInstance().composeEntityMap[jobId]?.musicInfo =
            if (isSelectedMusic) selectedMusic else null
        // Rebuilt after the store so generateAudioProducerData reads the new music, or none.
        player?.updateAudioProducer(generateAudioProducerData())
        // Restart rule: a fresh pick seeks to 0; a cut confirm seeks only when it came from the
        // cut dialog.
        if (isSelectedMusic && (!fromMusicCutConfirm || isFromMusicCutDialog)) {
            player?.seekTo(0, true)
        }
        // The resource-change event is posted for fresh picks and clears, not for cut confirms.
        if (!fromMusicCutConfirm) {
            EventBus.getDefault().post(MediaEditChangeEvent())
        }
    }

    fun getSelectedMusic(): MusicInfo? {
        val music = EditDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo
        Logger2.debug(TAG, "getSelectedMusic: ${music?.title}")
        return music
    }

    /**
     * Posts visible state 3.
     */
    fun showMusicPanel() {
        _visibleState.setValue(3)
        Logger2.debug(TAG, "music panel show")
    }

    /**
     * Call before the music panel opens so reportSwitchVolumeScore has a baseline; when muted, the
     * original volume is recorded as 0.
     */
    fun recordMusicPanelValue() {
        curOriginRate = getOriginalVolume()
        curMusicRate = getMusicVolume()
    }

    /**
     * panelType 1 records the stitch volume and 2 the duet volume; any other value records only
     * the original volume.
     */
    fun recordVolumePanelValue(panelType: Int) {
        curOriginRate = getOriginalVolume()
        if (panelType == 1) {
            curStitchRate = getStitchVolume()
        } else if (panelType == 2) {
            curDuetRate = getDuetVolume()
        }
    }

    /**
     * progress is stored as is, and the getters multiply it by 100, so progress uses the stored
     * scale (0.5 reads back as 50). The video track gets the new volume only while video sound is
     * kept, but the value is stored either way.
     */
    fun updateVolumeFromMusicPanel(fromOriginSoundSeek: Boolean, progress: Float) {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            if (fromOriginSoundSeek) {
                if (it.isKeepVideoSound) player?.setTrackVolume(
                    "TRACK_VIDEO",
                    progress
                )
                it.originalVolume = progress
                it.setOriginalVolumeChanged(true)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromMusicPanel: originalVolume = $progress"
                )
            } else {
                // The music volume is saved on both the audio attribute and the selected
                // MusicInfo, with the changed flag set.
                it.bgmVolume = progress
                it.setBgmVolumeChanged(true)
                getSelectedMusic()?.volume = progress
                player?.setTrackVolume("TRACK_BGM", progress)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromMusicPanel: bgmVolume = $progress"
                )
            }
        }
    }

    /**
     * Opens only when the volume menu exists and updateVolumeUsable left it usable; a missing menu
     * also shows the toast.
     */
    fun showVolumePanelOrToast(context: Context) {
        val volumeMenu =
            menuArray.firstOrNull { 100 == it.id }
        if (volumeMenu?.usable == true) {
            showVolumePanel()
        } else {
            ToastUtils2.showToast(
                context,
                ResourceHelper.getString(
                    R.string.media_sdk_toast_duet_volume_norecording
                ),
                0,
                false
            )
        }
    }

    /**
     * Same gate for voice effect (id 10), set by updateVoiceEffectUsable. The panel-show report is
     * sent only when the panel opens.
     */
    fun showVoiceEffectPanelOrToast(context: Context) {
        val voiceEffectMenu =
            menuArray.firstOrNull { 10 == it.id }
        if (voiceEffectMenu?.usable == true) {
            showVoiceEffectPanel()
            reportPanelShow("voice_effect")
        } else {
            ToastUtils2.showToast(
                context,
                ResourceHelper.getString(
                    R.string.media_sdk_toast_duet_voiceeffect_norecording
                ),
                0,
                false
            )
        }
    }

    /**
     * Duet takes precedence over stitch when both exist. With neither, only the report is sent and
     * the visible state is unchanged.
     */
    private fun showVolumePanel() {
        reportPanelShow("volume")
        if (EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity != null) {
            Logger2.debug(TAG, "duet volume panel show")
            _visibleState.setValue(7)
        } else if (EditDataHolder.getInstance().getComposeEntity(jobId)?.stitchAudioEntity != null) {
            Logger2.debug(TAG, "stitch volume panel show")
            _visibleState.setValue(6)
        }
    }

    private fun showVoiceEffectPanel() {
        _visibleState.setValue(2)
        Logger2.debug(TAG, "voiceEffect panel show")
    }

    /**
     * Stitch volume drives TRACK_BGM, the same track the music panel uses, and sets no changed
     * flag.
     */
    fun updateVolumeFromStitchPanel(fromOriginSoundSeek: Boolean, progress: Float) {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            if (fromOriginSoundSeek) {
                if (it.isKeepVideoSound) player?.setTrackVolume(
                    "TRACK_VIDEO",
                    progress
                )
                it.originalVolume = progress
                it.setOriginalVolumeChanged(true)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromStitchPanel: originalVolume = $progress"
                )
            } else {
                it.stitchVolume = progress
                player?.setTrackVolume("TRACK_BGM", progress)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromStitchPanel: stitchVolume = $progress"
                )
            }
        }
    }

    /**
     * Duet volume drives TRACK_OVER_LAY.
     */
    fun updateVolumeFromDuetPanel(fromOriginSoundSeek: Boolean, progress: Float) {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.let {
            if (fromOriginSoundSeek) {
                if (it.isKeepVideoSound) player?.setTrackVolume(
                    "TRACK_VIDEO",
                    progress
                )
                it.originalVolume = progress
                it.setOriginalVolumeChanged(true)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromDuetPanel: originalVolume = $progress"
                )
            } else {
                it.duetVolume = progress
                player?.setTrackVolume("TRACK_OVER_LAY", progress)
                Logger2.debug(
                    TAG,
                    "updateVolumeFromDuetPanel: duetVolume = $progress"
                )
            }
        }
    }

    /**
     * Transition and magic edits both rebuild the full effect set through updateAllEffect.
     */
    fun updateTransitionEffect() {
        updateAllEffect()
    }

    fun updateMagic() {
        updateAllEffect()
    }

    /**
     * magicEntity is the whole compose entity. Trim segments are rebuilt from all medias, and then
     * the duet effects are sent again.
     */
    fun updateTrim() {
        val magicEntity = EditDataHolder.getInstance().getComposeEntity(jobId)
        if (magicEntity != null) {
            player?.updateTrimSegments(EditPageMediaUtils.createTrimSegments(magicEntity.medias))
        }
        updateDuet()
        Logger2.debug(TAG, "updateTrim: magic = $magicEntity")
    }

    /**
     * Replays the stored music through musicSelected, with isEditPage in the fromMusicCutConfirm
     * slot. true keeps the trim offsets and suppresses the seek and the event; false resets the
     * offsets to 0 and restarts playback. Nothing happens without stored music.
     */
    fun setSelectMusicForPlayer(isEditPage: Boolean = false) {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        Logger2.debug(TAG, "setSelectMusicForPlayer: entity = $entity")
        if (entity != null && entity.musicInfo != null) {
            musicSelected(true, entity.musicInfo, isEditPage, false)
        }
    }

    /**
     * Reads the duet entity through the cache's getDuetEntity rather than the compose entity;
     * without one, only the log runs.
     */
    private fun updateDuet() {
        val duetEntity = EditDataHolder.getInstance().getDuetEntity(jobId)
        duetEntity?.let {
            player?.updateEffects(
                EditPageMediaUtils.createDuetEffects(it)
            )
        }
        Logger2.debug(TAG, "updateDuet: duet = $duetEntity")
    }

    /**
     * Stores the type, applies it to the player, posts the change event and reports the selection.
     */
    fun updateVoiceEffect(voiceEffectType: Int) {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.setVoiceEffectType(voiceEffectType)
        player?.updateVoiceEffect(voiceEffectType)
        EventBus.getDefault().post(MediaEditChangeEvent())
        reportVoiceEffectInfo(voiceEffectType)
        Logger2.debug(TAG, "updateVoiceEffect: voiceEffectType = $voiceEffectType")
    }

    /**
     * Builds the effect list from the render, duet, magic and transition data plus renderSize;
     * nothing is sent without an entity or player.
     */
    fun updateAllEffect() {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.let {
            player?.updateEffects(
                EditPageMediaUtils.createAllEffects(
                    it.mediaRenderEntity,
                    it.mediaDuetEntity,
                    it.magicEffectEntity,
                    it.transitionEffectList,
                    true,
                    false,
                    it.renderSize
                )
            )
        }
    }

    /**
     * After the voiceover data is replaced, the video and stitch track volumes are set again from
     * the stored values. The getters return 100 times the stored value, so dividing by 100
     * restores it (80.0 becomes 0.8, and mute gives 0). Stitch is set only when its loudness check
     * passes.
     */
    fun updateVoiceOver() {
        val mediaVoiceoverList = EditDataHolder.getInstance().getComposeEntity(jobId)?.voiceoverList
        player?.updateVoiceover(
            EditPageMediaUtils.createVoiceoverData(
                mediaVoiceoverList
            )
        )
        player?.setTrackVolume("TRACK_VIDEO", getOriginalVolume() / 100.0f)
        if (hasStitchVolume()) {
            player?.setTrackVolume("TRACK_BGM", getStitchVolume() / 100.0f)
        }
        Logger2.debug(TAG, "updateVoiceOver: voiceoverDataList = $mediaVoiceoverList")
    }

    /**
     * Created once and cached. The cache key comes from the entity's media keys joined with "-"
     * and is null with no entity. The start time is 0.
     */
    fun getOrCreateSnapshotComponent(): SnapshotComponent {
        return snapshotComponent ?: let {
            val component = SnapshotComponent(TAG)

            val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
            val value = entity?.let {
                // The adapter is the entity itself if it implements EditModelAdapter, else
                // BottomBarEntityAdapter for a bottom-bar entity, else ComposeEntityAdapter.
                val adapter: EditModelAdapter =
                    (it as? EditModelAdapter) ?: (it as? MediaEditBottomBarEntity)?.let { barEntity ->
                        BottomBarEntityAdapter(barEntity)
                    } ?: ComposeEntityAdapter(it)
                CacheKeyUtils.generateKey(adapter.getMediaKeys().joinToString("-"))
            }
            component.setCacheKey(value)

            component.setStartTime(0L)
            component.setSnapshotListener(object : SnapshotComponent.SnapshotListener {
                override fun onSnapshotUpdated(coverPath: String?, snapshotFilePath: String?) {
                    Logger2.info(
                        TAG,
                        "update coverPath from: $coverPath, snapshotFilePath: $snapshotFilePath"
                    )
                    // Null or empty paths are ignored. The entity is looked up again at callback
                    // time, so the cover goes to the current entity. postValue is used because it
                    // may be called from any thread.
                    if (!snapshotFilePath.isNullOrEmpty()) {
                        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
                        val editModelAdapter: EditModelAdapter? = entity?.let {
                            (it as? MediaEditBottomBarEntity)?.let { barEntity ->
                                BottomBarEntityAdapter(barEntity)
                            } ?: ComposeEntityAdapter(it)
                        }
                        editModelAdapter?.setCoverPath(snapshotFilePath)
                        _coverUpdateState.postValue(snapshotFilePath)
                    }
                }
            })

            snapshotComponent = component
            return@let component
        }
    }

    /**
     * Resets the cached component but keeps the same instance.
     */
    fun resetSnapshot() {
        Logger2.debug(TAG, "resetSnapshot")
        snapshotComponent?.reset()
    }

    /**
     * Trimmed or auto-trimmed videos report the current duration. Otherwise the original duration
     * is used, capped at the album maximum only for upload. Example: original 70000 and max 60000
     * give 60000 when isUseVideoDuration is true and 70000 when false. With no entity the result
     * is 0.
     */
    private fun getReportVideoDuration(isUseVideoDuration: Boolean): Long {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId) ?: return 0
        val videoDuration = if (entity.isTrim || entity.isAutoTrim) entity.videoMillisecondDuration
        else if (entity.videoMillisecondOriginalDuration > globalConfig.albumConfig.maxDuration && isUseVideoDuration
        ) globalConfig.albumConfig.maxDuration.toLong() else entity.videoMillisecondOriginalDuration
        Logger2.debug(TAG, "getReportVideoDuration: videoDuration = $videoDuration")
        return videoDuration
    }

    /**
     * 0 when there is no entity.
     */
    fun getVideoMsDuration(): Long {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.let {
            Logger2.debug(TAG, "getVideoMsDuration: durationMs = ${it.videoMillisecondDuration}")
            return it.videoMillisecondDuration
        }
        return 0
    }

    /**
     * 0 when there is no entity or no selected music.
     */
    fun getSelectMusicDurationMs(): Int {
        EditDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo?.let {
            Logger2.debug(TAG, "getSelectMusicDurationMs: DurationMs = ${it.durationMs}")
            return it.durationMs
        } ?: Logger2.debug(
            TAG,
            "getSelectMusicDurationMs: DurationMs = 0; musicInfo = null}"
        )
        return 0
    }

    /**
     * Divides the camera minimum duration by 1000 and converts it to Long, for example 3000
     * becomes 3.
     */
    fun getTrimMinSecondDuration(): Long {
        val durationSecond: Long = (globalConfig.cameraConfig.minDuration / 1000).toLong()
        Logger2.debug(TAG, "getTrimMinSecondDuration: minDuration = $durationSecond")
        return durationSecond
    }

    fun showMenuContainer() {
        _visibleState.setValue(0)
        Logger2.debug(TAG, "menu container show")
    }

    fun hideMenuContainer() {
        _visibleState.setValue(1)
        Logger2.debug(TAG, "menu container hide")
    }

    /**
     * State 8 asks the view to hide whichever panel is open.
     */
    fun hideShowingPanel() {
        _visibleState.setValue(8)
        Logger2.debug(TAG, "showing panel hide")
    }

    fun showTextPanel() {
        _visibleState.setValue(4)
        Logger2.debug(TAG, "text panel show")
    }

    fun showStickerPanel() {
        _visibleState.setValue(5)
        Logger2.debug(TAG, "sticker panel show")
    }

    /**
     * updateSoundMenu flips soundMute first, so setMute and the return value both carry the new
     * state.
     */
    fun switchSoundMute(): Boolean {
        updateSoundMenu(!soundMute)
        EditDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.setMute(soundMute)
        EventBus.getDefault().post(MediaEditChangeEvent())
        return soundMute
    }

    /**
     * A generic menu-click report is sent for every menu, then a per-id report; ids with no branch
     * get only the generic one.
     */
    fun trackMenuClick(menuEntity: SSZMenuEntity) {
        Logger2.debug(TAG, "trackMenuClick: Menu name = ${menuEntity.text}")
        val item = BusinessTrackHelper.getBizInfo(jobId, subPageName)
        TrackReporter.Holder.INSTANCE.reportMenuClick(
            BusinessTrackHelper.toTrackBusinessId(businessId),
            "video_edit_page",
            item,
            jobId,
            menuEntity.funcName
        )
        when (menuEntity.id) {
            // The sound click reports the current mute state; the voice-over branch below passes
            // true in the same slot.
            1 -> BiTrackHolder.instance.reportMenuClick(
                jobId,
                "video",
                menuEntity.id,
                soundMute,
                hasMusic(),
                pageIndex
            )
            7 ->
                TrackReporter.Holder.INSTANCE.reportMusicClick(
                    jobId,
                    pageIndex,
                    businessId,
                    item,
                    jobId,
                    menuEntity.id,
                    hasMusic()
                )
            8 -> biTrack.reportMenuClick(
                jobId,
                "video",
                menuEntity.id,
                true,
                hasMusic(),
                pageIndex
            )
            6 -> {
                TrackReporter.Holder.INSTANCE.reportTextClick(
                    businessId,
                    item,
                    jobId,
                    menuEntity.id,
                    hasMusic(),
                    pageIndex
                )
            }
            5 -> TrackReporter.Holder.INSTANCE.reportStickerClick(
                businessId,
                item, jobId, menuEntity.id, hasMusic(), 1
            )
            3 -> {
                TrackReporter.Holder.INSTANCE.reportMagicClick(
                    businessId,
                    item,
                    jobId,
                    menuEntity.id,
                    hasMusic(),
                    pageIndex
                )
            }
            2 -> {
                TrackReporter.Holder.INSTANCE.reportTrimClick(
                    businessId,
                    item,
                    jobId,
                    menuEntity.id,
                    hasMusic(),
                    pageIndex
                )
            }
            100 ->
                TrackReporter.Holder.INSTANCE.reportVolumeClick(
                    BusinessTrackHelper.toTrackBusinessId(businessId),
                    item,
                    jobId
                )
            10 ->
                TrackReporter.Holder.INSTANCE.reportVoiceEffectClick(
                    BusinessTrackHelper.toTrackBusinessId(businessId),
                    item,
                    jobId,
                    menuEntity.id,
                    hasMusic(),
                    pageIndex
                )
            // Effect click reports "1" when transitions exist, with effect info measured over the
            // full video range from generateTrimVideoParams.
            9 -> {
                val transitionEffectList = EditDataHolder.getInstance().getComposeEntity(jobId)?.transitionEffectList
                val effectInfo = EffectTrackUtils.getEffectTrackInfo(
                    transitionEffectList,
                    generateTrimVideoParams()
                )
                TrackReporter.Holder.INSTANCE.reportEffectClick(
                    businessId,
                    item,
                    jobId,
                    if (transitionEffectList.isNullOrEmpty().not()) "1" else "0",
                    effectInfo
                )
            }
        }
    }

    /**
     * Rebuilds the audio from the stored music and restarts at 0, so playback returns to the music
     * as it was before the trim panel.
     */
    fun trimMusicCanceled() {
        player?.updateAudioProducer(generateAudioProducerData())
        player?.seekTo(0, true)
    }

    fun initDetectKit() {
    }

    /**
     * Sets the mute flag and the sound menu icon and posts the menu, posting null when the sound
     * menu was removed.
     */
    fun updateSoundMenu(isSoundMute: Boolean) {
        soundMute = isSoundMute
        val soundMenu =
            menuArray.firstOrNull { 1 == it.id }
        if (soundMute) {
            Logger2.debug(TAG, "switchSoundMute: 静音打开")
            soundMenu?.iconResId = R.drawable.media_sdk_ic_edit_no_sound
        } else {
            Logger2.debug(TAG, "switchSoundMute: 静音关闭")
            soundMenu?.iconResId = R.drawable.media_sdk_ic_edit_sound
        }
        _menuState.setValue(soundMenu)
    }

    fun getVideoWidth(): Int {
        return videoWidth
    }

    fun setVideoWidth(videoWidth: Int) {
        this.videoWidth = videoWidth
    }

    fun getVideoHeight(): Int {
        return videoHeight
    }

    fun setVideoHeight(videoHeight: Int) {
        this.videoHeight = videoHeight
    }

    fun getHasResourceChange(): Boolean {
        return hasResourceChange
    }

    fun setHasResourceChange(hasResourceChange: Boolean) {
        this.hasResourceChange = hasResourceChange
    }

    fun getEnableDeleteFile(): Boolean? {
        return enableDeleteFile
    }

    fun setEnableDeleteFile(enableDeleteFile: Boolean?) {
        this.enableDeleteFile = enableDeleteFile
    }

    fun getAdaptRegion(): AdaptRegion? {
        return adaptRegion
    }

    fun setAdaptRegion(adaptRegion: AdaptRegion?) {
        this.adaptRegion = adaptRegion
    }

    fun getStickerEntities(): List<StickerCompressEntity>? {
        return EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaRenderEntity?.stickerCompressEntityList
    }

    /**
     * Only swaps the reference; existing edits are not pushed to the new player.
     */
    fun setPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
    }

    fun getPlayer(): SSZBusinessVideoPlayer? {
        return player
    }

    fun getUploadBtnContent() = uploadBtnContent

    fun getMenuArray() = menuArray

    fun getLoadingState() = loadingState

    fun getCoverUpdateState() = coverUpdateState

    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * Replaces what getLoadingState returns; updateLoadingState keeps writing to the internal
     * LiveData.
     */
    fun setLoadingState(loading: LiveData<Boolean>) {
        loadingState = loading
    }

    fun updateLoadingState(isLoading: Boolean) {
        _loadingState.setValue(isLoading)
    }

    /**
     * Applies only to duet jobs. Voice effect is disabled when there are no voiceovers and video
     * sound is not used.
     */
    fun updateVoiceEffectUsable() {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        if (entity == null || entity.mediaDuetEntity == null) return

        val voiceOverCount = entity.voiceoverList.size
        val useVideoSound = entity.audioAttribute.isUseVideoSound
        if (voiceOverCount == 0 && !useVideoSound) {
            changeMenuUsable(10, false)
            Logger2.debug(TAG, "voice effect usable = false")
        } else {
            changeMenuUsable(10, true)
            Logger2.debug(TAG, "voice effect usable = true")
        }
    }

    /**
     * Applies only to duet jobs. Volume is disabled when video sound is not both kept and used and
     * duet loudness is not above -96. Example: keep true, use false, loudness -100 gives disabled.
     */
    fun updateVolumeUsable() {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        if (entity == null || entity.mediaDuetEntity == null) return

        val isKeepSound = entity.audioAttribute.isKeepVideoSound && entity.audioAttribute.isUseVideoSound
        val duetSound = hasDuetVolume()
        if (!isKeepSound && !duetSound) {
            changeMenuUsable(100, false)
            Logger2.debug(TAG, "volume usable = false")
        } else {
            changeMenuUsable(100, true)
            Logger2.debug(TAG, "volume usable = true")
        }
    }

    /**
     * Updates the usable flag and posts the menu; with no matching menu, null is posted.
     */
    private fun changeMenuUsable(menuId: Int, isUsable: Boolean) {
        Logger2.debug(TAG, "menuId = $menuId; usable = $isUsable")
        val voiceOverMenu =
            menuArray.firstOrNull { menuId == it.id }
        voiceOverMenu?.usable = isUsable
        _menuState.setValue(voiceOverMenu)
    }

    /**
     * Sets loading, then builds a compress action whose callback clears loading on completion and
     * shows a toast on failure. The music type is set on the entity, and the first media's type
     * chooses an image or video compress task. The task runs in the background and its result is
     * handled on the UI thread.
     */
    fun doCompress() {
        _loadingState.setValue(true)
        val compressData = EditCompressAction(
            this.jobId,
            object : CompressCallback {
                override fun onFail() {
                    Logger2.debug(TAG, "doCompress: onResult = false")
                    ToastUtils2.showToast(
                        MediaSDKSupportLibrary.get().applicationContext,
                        ResourceHelper.getString(R.string.media_sdk_toast_compress_fail),
                        0,
                        false
                    )
                }

                override fun onComplete() {
                    _loadingState.setValue(false)
                }
            }
        )
        val entity = EditDataHolder.getInstance().getComposeEntity(compressData.jobId)
        entity?.let {
            // The first media alone decides the image or video path, by the prefix of its
            // pictureType.
            val mediaEditBottomBarEntity = it.medias.get(0) as SSZEditPageMediaEntity
            val musicConfig: SSZMediaMusicConfig =
                MediaConfigUtil.getMusicConfig(compressData.jobId)
            val musicInfo = entity.musicInfo
            // Selected music supplies its own type. Without music, type 3 is set only when the
            // music config supports splitting audio.
            musicInfo?.let { music ->
                entity.audioAttribute.setMusicType(music.type)
            } ?: run {
                //没选择配乐做支持导入音乐的标志
                if (musicConfig.isSupportSpliteAudio) {
                    entity.audioAttribute.setMusicType(3)
                }
            }
            if (mediaEditBottomBarEntity.pictureType.startsWith("image")) {
                val context: Context =
                    MediaSDKSupportLibrary.get().applicationContext
                // The callable runs on a bolts background thread, and its continuation runs the
                // result handler on Task.UI_THREAD_EXECUTOR.
                Task.callInBackground(
                    CompressRequestAdapter(
                        compressData.jobId,
                        it
                    )
                        .let { ImgReguestParams ->
                            ImageCompressCallable(ImgReguestParams, context)
                        }
                ).continueWith(
                    ImageCompressContinuation(
                        ImageCompressResultHandler(
                            compressData,
                            mediaEditBottomBarEntity,
                            it
                        ),
                        0
                    ),
                    Task.UI_THREAD_EXECUTOR
                )
            } else if (mediaEditBottomBarEntity.pictureType.startsWith("video")) {
                val context: Context =
                    MediaSDKSupportLibrary.get().applicationContext
                Task.callInBackground(
                    CompressRequestAdapter(
                        compressData.jobId,
                        it
                    )
                        .let { videoRequestParams ->
                            VideoCompressCallable(
                                compressData.jobId,
                                videoRequestParams,
                                context
                            )
                        }
                ).continueWith(
                    VideoCompressContinuation(
                        VideoCompressResultHandler(
                            compressData,
                            mediaEditBottomBarEntity,
                            it
                        ),
                        0
                    ),
                    Task.UI_THREAD_EXECUTOR
                )
            } else {
                // Any other media type calls onComplete and then onFail on the action.
                Logger2.info(
                    "SSZMultipleEditCompressAction",
                    "压缩资源格式不支持"
                )
                compressData.onComplete()
                compressData.onFail()
            }
        }
        Logger2.debug(TAG, "doCompress: 开始执行压缩任务")
    }

    /**
     * "back" goes through reportByAction with isOperateVideo true, so only the detect report can
     * run; the give-up confirm then sends the full action reports as "back_confirm".
     */
    fun doClosePage() {
        reportByAction("back", true)
        reportEditGiveUpConfirm()
    }

    fun reportBackClick() {
        biTrack.reportBackClick(jobId, "video", pageIndex)
    }

    /**
     * Sends one impression per shown menu, in menu order.
     */
    fun reportMenuImpression() {
        menuArray.forEach {
            TrackReporter.Holder.INSTANCE.reportMenuImpression(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                "video_edit_page",
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                it.funcName
            )
        }
    }

    /**
     * isForbidVolume is sent both as its negation and as is; nothing is sent without an entity.
     */
    fun reportEnterVideoEditPage(isForbidVolume: Boolean) {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        entity?.let {
            TrackReporter.Holder.INSTANCE.reportEnterEditPage(
                businessId,
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                BusinessTrackHelper.getFromSourceType(entity.fromSource),
                !isForbidVolume,
                isForbidVolume,
                entity.medias.size,
                entity.fromSource,
                entity.mediaToolUsage?.template?.templateId ?: ""
            )
        }
    }

    /**
     * The action reports run first. The upload report uses the capped duration and no tools_used
     * list.
     */
    fun reportEditUpload() {
        reportByAction("upload_click", false)
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        biTrack.reportUpload(
            jobId,
            getProcessMediaJson(true),
            entity?.mediaToolUsage?.template?.templateId.orEmpty(),
            pageIndex,
            entity?.fromSource.orEmpty()
        )
    }

    /**
     * Skipped when jobId is null or empty, which TextUtils.isEmpty treats alike.
     */
    fun reportFullUseDuration() {
        if (!TextUtils.isEmpty(jobId)) {
            DurationTrackReporter.Holder.INSTANCE.reportFullUseDuration(
                jobId,
                "video_edit_page",
                BusinessTrackHelper.getBizInfo(jobId, subPageName)
            )
        }
    }

    fun reportResourceCompressDuration() {
        if (!TextUtils.isEmpty(jobId)) {
            DurationTrackReporter.Holder.INSTANCE.reportResourceCompressDuration(
                jobId,
                "video_edit_page",
                BusinessTrackHelper.getBizInfo(jobId, subPageName)
            )
        }
    }

    fun reportJumpAllMusic() {
        TrackReporter.Holder.INSTANCE.reportJumpAllMusic(
            jobId,
            pageIndex,
            businessId,
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId
        )
    }

    /**
     * Local music reports "0" as the author id.
     */
    fun reportMusicCutClick(musicInfo: MusicInfo) {
        TrackReporter.Holder.INSTANCE.reportMusicCutClick(
            businessId,
            "video_edit_page",
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId,
            musicInfo.musicId,
            musicInfo.title,
            if (musicInfo.isLocalMusic) "0" else musicInfo.authorId,
            musicInfo.rank.toString(),
            BusinessTrackHelper.getMusicSourceType(musicInfo.isLocalMusic)
        )
    }

    /**
     * Sends the next-click report, then a detailed info report. Effect info covers 0 to the
     * current duration, and flags mark non-empty effects and more than one media.
     */
    fun reportNextButtonClick() {
        val trackReporter = TrackReporter.Holder.INSTANCE
        trackReporter.reportNextClick(
            businessId,
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId
        )
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        val videoMillisecondDuration = entity?.videoMillisecondDuration ?: 0L
        val usage = entity?.mediaToolUsage
        val musicId = entity?.musicInfo?.musicId ?: ""
        val duetVideoId = entity?.mediaDuetEntity?.videoId ?: ""
        val stitchId = entity?.stitchAudioEntity?.stitchId ?: ""
        val magicId = entity?.magicEffectEntity?.mediaMagicModel?.magicId ?: ""
        val effectInfo = SSZMediaPageToolTrack.uploadEffectInfo(
            entity?.transitionEffectList,
            jobId,
            0L,
            videoMillisecondDuration,
            null
        )
        trackReporter.reportNextInfo(
            BusinessTrackHelper.getTrackBusinessIdByJobId(jobId),
            BusinessTrackHelper.getBizInfo(jobId, subPageName),
            jobId,
            SSZMultiVideoToolTrack.getTemplateId(usage),
            musicId,
            SSZMultiVideoToolTrack.getCameraSegCount(entity?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseBeautyState(entity?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseTimerState(entity?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseTrimmerStateInMultiVideo(entity),
            SSZMultiVideoToolTrack.getUseEditMagicState(entity),
            SSZMultiVideoToolTrack.getUseCameraMagicState(entity?.cameraEditInfoEntity),
            entity?.mediaRenderEntity?.useTextState ?: 0,
            entity?.mediaRenderEntity?.useStickerState ?: 0,
            SSZMultiVideoToolTrack.getUseSpeedState(entity?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getFromSource(entity),
            SSZMultiVideoToolTrack.getVoiceEffectType(entity).toString(),
            SSZMultiVideoToolTrack.getCameraMagicIds(entity?.mediaToolUsage),
            stitchId,
            magicId,
            effectInfo,
            SSZMultiVideoToolTrack.isOriginalSoundVolumeChanged(entity),
            if (effectInfo.size() > 0) 1 else 0,
            SSZMultiVideoToolTrack.getUseTimerToPauseState(entity?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseVoiceoverStateToDB(entity?.voiceoverList, 0L, videoMillisecondDuration),
            duetVideoId,
            if ((entity?.medias?.size ?: 0) > 1) 1 else 0,
            SSZMultiVideoToolTrack.getMultipleVideoSegCntDuration(entity),
            SSZMultiVideoToolTrack.getMultipleVideoSegCnt(entity)
        )
    }

    /**
     * Camera magic ids are deduplicated in first-seen order and empty ones are dropped; for
     * example ["a", "", "a", "b"] gives ["a", "b"]. With no magic list, null is sent.
     */
    fun reportVideoEditPageView() {
        val entity = EditDataHolder.getInstance().getComposeEntity(jobId)
        if (entity != null) {
            val musicId =
                entity.musicInfo?.musicId ?: ""
            val templateId = (
                entity.mediaToolUsage?.template?.templateId
                    ?: ""
                )
            val isUseBeauty = SSZMediaPageToolTrack.isUseBeauty(entity.mediaToolUsage?.camera)
            val isUseMusic = !TextUtils.isEmpty(musicId)
            val jsonArray: JsonArray? =
                entity.mediaToolUsage?.camera?.magic?.let { magicArray ->
                    JsonArray()
                        .also { jArray ->
                            val already: HashSet<String> =
                                HashSet<String>()
                            for (magic in magicArray) {
                                if (!TextUtils.isEmpty(magic) && !already.contains(magic)) {
                                    already.add(magic)
                                    jArray.add(magic)
                                }
                            }
                        }
                }
            TrackReporter.Holder.INSTANCE.reportEditPageView(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                BusinessTrackHelper.getBizInfo(jobId, subPageName),
                jobId,
                musicId,
                jsonArray,
                templateId,
                isUseBeauty,
                if (isUseMusic) 1 else 0
            )
        }
    }

    /**
     * False when any link in the chain is null.
     */
    fun shouldShowGameScoreExitDialog(): Boolean {
        return EditDataHolder.getInstance().getComposeEntity(jobId)?.mediaToolUsage?.camera?.magicInfo
            ?.isMMCCoinGame ?: false
    }

    /**
     * All three conditions must hold: the draft config asks to save on edit exit, and both draft
     * toggles are on.
     */
    fun shouldShowSaveDraftDialog(): Boolean {
        val draftBoxConfig = globalConfig.draftBoxConfig
        val isEditExitSave = draftBoxConfig.isEditExitSave
        val isDraftFeatureOn = SSZFunctionToggleUtils.isDraftBoxEnabled()
        val isDraftSaveFeatureOn = SSZFunctionToggleUtils.isDraftBoxSaveEnabled()
        Logger2.debug(
            TAG,
            "shouldShowSaveDraftDialog: isEditExitSave = $isEditExitSave isDraftFeatureOn = $isDraftFeatureOn isDraftSaveFeatureOn = $isDraftSaveFeatureOn"
        )
        return isEditExitSave && isDraftFeatureOn && isDraftSaveFeatureOn
    }

    fun getVisibleState(): LiveData<Int> {
        return visibleState
    }

    fun getMenuState(): LiveData<SSZMenuEntity?> {
        return menuState
    }

    /**
     * Pauses the player; does nothing when it is null.
     */
    fun handlePause() {
        player?.pause()
    }

    fun handleStart() {
        player?.start()
    }

    /**
     * Cancels and drops the detect task so it cannot report after the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        detectTask?.cancel()
        detectTask = null
        Logger2.debug(TAG, "onCleared")
    }
}
