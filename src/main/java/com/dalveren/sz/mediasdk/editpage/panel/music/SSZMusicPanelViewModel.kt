/*
 * Backs the music panel of the edit page: it loads a music list through MusicHelper, keeps the
 * rows the panel shows, tracks the download and analysis state of each row, and sends tracking
 * events. Loaded entries collect in hot, and the visible list _musicLibDataSource receives them
 * only when resetData copies them over. Download, progress and state callbacks from MusicHelper
 * carry a row index, which is checked against the visible list before that row is updated and the
 * event is passed on to libCallback. Most position-taking methods go through checkPosValidate, so
 * a bad index is ignored rather than thrown. The reporting methods read jobId, businessId and
 * subPageName from the base class and pass pageIndex to every biTrack call.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bgm.MusicHelper
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMusicResponse
import com.dalveren.sz.mediasdk.editpage.BaseEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.util.track.BiTrackHolder
import com.dalveren.sz.mediasdk.util.track.BiTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackReporter

@Keep
class SSZMusicPanelViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) :
    BaseEditPageViewModel(subPageName, globalConfig) {

    private val tag = "SSZMusicLibViewModel"
    private var tabId: String = "hot"
    /**
     * Set only in onMusicListLoaded; handleMusicPanelShow reads it to decide whether the panel may
     * be marked shown.
     */
    private var dataHasLoad = false

    /**
     * The music currently applied; removeCurrentMusic and addCurrentMusic move it in and out of
     * the visible list, and the use and click reports send its id.
     */
    var curUsedMusicInfo: MusicInfo? = null
    /**
     * The selection held before the panel changed it; checkMusicChange and handleMusicPanelHide
     * compare the current row against it to tell add, edit and cancel apart.
     */
    var tempMusicInfo: MusicInfo? = null
    /**
     * Sticky flag: reportMusicTrim ORs new trim signals into it, and only selecting a music in
     * reportMusicSelected clears it.
     */
    var musicTrim = false
    var libCallback: LibCallback? = null
    /**
     * Full loaded list, with the all-music entry at index 0, kept so resetData can restore the
     * visible list after rows were removed or inserted.
     */
    private val hot = mutableListOf<MusicInfo>()
    private val _musicLibDataSource = mutableListOf<MusicInfo>()
    /**
     * Read-only view of the same list, so changes to _musicLibDataSource appear here without
     * copying.
     */
    val musicLibDataSource: List<MusicInfo> = _musicLibDataSource
    private val _panelShow: MutableLiveData<Boolean> = MutableLiveData(false)
    val panelShow: LiveData<Boolean> = _panelShow

    private val musicHelper = MusicHelper()

    fun loadMusicData() {
        // The listener is installed before loadMusicList so that the list result and later
        // download events reach it. Calling this again replaces the listener.
        musicHelper.listener = object : MusicHelper.MusicHelperListener {
            override fun onMusicListLoaded(list: SSZMusicResponse.MusicItem?) {
                dataHasLoad = true
                handleMusicListSuccess(list)
            }

            override fun onDownloadFailed(code: Int, position: Int) {
                if (checkPosValidate(position)) {
                    // The failed row gets state 6 before the callback, so a UI that redraws on the
                    // callback reads the new state.
                    _musicLibDataSource[position].state = 6
                    libCallback?.onDownloadFailed(position)
                }
            }

            override fun onProgress(cur: Long, total: Long, index: Int) {
                if (checkPosValidate(index)) {
                    // Every progress event forces state 2, and the check skips the write once it
                    // is already 2.
                    if (2 != _musicLibDataSource[index].state) {
                        _musicLibDataSource[index].state = 2
                    }
                    libCallback?.onDownloadProgress(cur, index)
                }
            }

            override fun onStateChanged(state: Int, index: Int) {
                if (checkPosValidate(index)) {
                    // On state 4 the row gets its local path, is set to 5 and is sent for
                    // analysis; the original state 4 is still forwarded to libCallback.
                    if (4 == state) {
                        _musicLibDataSource[index].musicPath =
                            musicHelper.getMusicPath(_musicLibDataSource[index])
                        _musicLibDataSource[index].state = 5
                        musicHelper.analyze(_musicLibDataSource[index], index)
                    }
                    libCallback?.onStateChanged(state, index)
                }
            }

            override fun onLoadError(code: Int, msg: String?) {
                libCallback?.onLoadError(code, msg)
            }
        }
        musicHelper.loadMusicList(jobId)
    }

    public interface LibCallback {
        fun onDataLoaded()
        fun onStateChanged(state: Int, index: Int)
        fun onDownloadFailed(index: Int)
        fun onDownloadProgress(cur: Long, index: Int)
        fun onLoadError(result: Int, msg: String?)
    }

    fun resetData() {
        // Discards any inserted or removed rows and restores the loaded order, including the
        // leading all-music entry.
        _musicLibDataSource.clear()
        _musicLibDataSource.addAll(hot)
    }

    private val biTrack: BiTrackReporter = BiTrackHolder.instance
    private val pageIndex = 1

    /**
     * Trim is offered only when the audio is longer than the minimum duration.
     */
    fun checkTrimVisibleState(position: Int): Boolean {
        // An invalid position hides trim. Otherwise the value returned for the row's music path
        // must be strictly greater than getTrimMinDuration; equal values also hide trim.
        val musicInfo = if (checkPosValidate(position)) {
            _musicLibDataSource[position]
        } else {
            Logger2.d(tag, " checkTrimVisibleState: musicInfo == null 隐藏trim")
            return false
        }

        val durationSeconds = com.alibaba.fastjson.parser.g.c(musicInfo.musicPath)
        Logger2.d(tag, "handleMusicSelect: durationSeconds = ${durationSeconds / 1000} trimMinDuration = ${getTrimMinDuration()}")
        return durationSeconds > getTrimMinDuration()
    }

    /**
     * The trim threshold is the camera minimum duration from the global config.
     */
    fun getTrimMinDuration(): Long {
        return globalConfig.cameraConfig.minDuration
    }

    private fun handleMusicListSuccess(musicItem: SSZMusicResponse.MusicItem?) {
        // A null response is only logged, so libCallback.onDataLoaded is not called and the list
        // stays empty.
        if (musicItem != null) {
            Logger2.d(tag, "handleOnGetMusicListSuccess: $musicItem")
            // A synthetic row with itemType 0 is put at index 0 of hot, ahead of the server
            // entries.
            val reset = MusicInfo().apply {
                itemType = 0
                title = com.chinanetcenter.wcs.android.entity.c.N(R.string.media_sdk_music_allmusic)
            }
            hot.add(0, reset)
            hot.addAll(musicItem.list)
            libCallback?.onDataLoaded()
        } else {
            Logger2.d(tag, "handleOnGetMusicListSuccess: null")
        }
    }

    fun removeCurrentMusic() {
        curUsedMusicInfo?.let {
            _musicLibDataSource.remove(it)
        }
    }

    /**
     * Inserts at index 1, just after the leading all-music entry. An empty list is left unchanged,
     * because index 1 would be out of range.
     */
    fun addCurrentMusic() {
        curUsedMusicInfo?.let {
            if (_musicLibDataSource.size > 0) {
                _musicLibDataSource.add(1, it)
            }
        }
    }

    /**
     * Raises the row's state and never lowers it. Local music is lifted to at least 4, so 2
     * becomes 4 and 5 stays 5. Remote music takes the larger of its own state and the helper's:
     * own 2 with helper 4 gives 4, own 5 with helper 4 keeps 5. Returns null for an invalid
     * position.
     */
    fun checkMusicDownloadState(position: Int): MusicInfo? {
        val musicInfo = if (checkPosValidate(position)) {
            _musicLibDataSource[position]
        } else {
            return null
        }
        if (musicInfo.isLocalMusic) {
            val state = musicInfo.state
            musicInfo.state = if (state < 4) {
                4
            } else {
                state
            }
        } else {
            val state = musicInfo.state
            val test = musicHelper.getDownloadState(musicInfo)
            musicInfo.state = if (state < test) test else state
        }

        return musicInfo
    }

    fun checkMusicPath(position: Int) {
        val musicInfo = if (checkPosValidate(position)) {
            _musicLibDataSource[position]
        } else {
            return
        }
        val musicPath = musicInfo.musicPath
        // An existing path is kept; the helper is asked only when the path is null or empty.
        if (musicPath.isNullOrEmpty()) {
            musicInfo.musicPath = musicHelper.getMusicPath(musicInfo)
        }
    }

    fun downloadMusic(position: Int) {
        if (checkPosValidate(position)) {
            val musicInfo = _musicLibDataSource[position]
            musicHelper.download(musicInfo, position)
        }
    }

    fun analyzeMusic(position: Int) {
        if (checkPosValidate(position)) {
            val musicInfo = _musicLibDataSource[position]
            musicHelper.analyze(musicInfo, position)
        }
    }

    /**
     * Valid range is 0 to size minus one. Negative values, including -1 for no selection, fail.
     */
    fun checkPosValidate(position: Int): Boolean {
        return position >= 0 && position < _musicLibDataSource.size
    }

    fun reportMusicSelected(isSelect: Boolean, musicInfo: MusicInfo) {
        // Selecting a music clears musicTrim so trim state does not carry over from an earlier
        // choice. For local music, authorId is sent as "0".
        if (isSelect) {
            musicTrim = false
            TrackReporter.instance.reportMusicSelected(
                businessId,
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                musicInfo.musicId,
                musicInfo.title,
                if (!musicInfo.isLocalMusic) musicInfo.authorId else "0",
                musicInfo.rank.toString(),
                BusinessTrackHelper.getLocalFlag(musicInfo.isLocalMusic)
            )
        } else {
            // The deselect event has the same fields as the select event plus the music duration.
            TrackReporter.instance.reportMusicDeselected(
                businessId,
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                musicInfo.musicId,
                musicInfo.title,
                if (!musicInfo.isLocalMusic) musicInfo.authorId else "0",
                musicInfo.rank.toString(),
                BusinessTrackHelper.getLocalFlag(musicInfo.isLocalMusic),
                musicInfo.duration.toString()
            )
        }
    }

    /**
     * 0: music tab, 1: volume tab
     */
    fun reportMusicPanelSelected(position: Int) {
        // Each tab sends the BI click; the volume tab also sends an impression. The business key
        // comes from SSZMediaManager for jobId, and positions other than 0 and 1 report nothing.
        if (position == 0) {
            biTrack.reportMusicTabClick(jobId, pageIndex)
            val businessId = SSZMediaManager.getInstance().getBusinessId(jobId)
            TrackReporter.instance.reportPanelTabClick(
                BusinessTrackHelper.getBusinessKey(businessId),
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                "music"
            )
        } else if (position == 1) {
            biTrack.reportVolumeTabClick(jobId, pageIndex)
            biTrack.reportVolumeTabImpression(jobId, pageIndex)
            val businessId = SSZMediaManager.getInstance().getBusinessId(jobId)
            TrackReporter.instance.reportPanelTabClick(
                BusinessTrackHelper.getBusinessKey(businessId),
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                "volume"
            )
        }
    }

    fun reportMusicTrim(musicInfo: MusicInfo, isAdd: Boolean, isCancel: Boolean, isBack: Boolean) {
        // The Elvis operator applies only to needResetSelectionStartTime, so missing trim params
        // count as false. Once the flag is true it stays true until the next selection.
        musicTrim = musicTrim || musicInfo.trimAudioParams?.needResetSelectionStartTime ?: false || isBack

        // isAdd and isCancel are checked separately, so both true sends both events and both false
        // sends none.
        if (isAdd) {
            reportMusicChanged("music_trim_confirm", musicInfo, musicTrim)
            reportMusicTrim(true, musicInfo)
        }
        if (isCancel) {
            reportMusicChanged("music_trim_cancel", musicInfo, musicTrim)
            reportMusicTrim(false, musicInfo)
        }
    }

    private fun reportMusicChanged(key: String, musicInfo: MusicInfo, isTrimmed: Boolean) {
        val editEntity = EditSessionCache.getInstance().getComposeEntity(jobId)
        // Nothing is reported when no compose entity exists for jobId.
        editEntity?.let {
            val videoDuration = editEntity.videoMillisecondDuration
            val musicId = musicInfo.musicId
            val musicName = musicInfo.title
            val musicDuration = musicInfo.durationMs
            val musicPlayTimeOffsetVideoMs =
                musicInfo.trimAudioParams?.musicPlayTimeOffsetVideo ?: 0L
            val musicFileName = MediaUtils.getFileName(musicInfo.musicPath)

            val extendField = JsonObject()
            extendField.addProperty("is_trimmed", isTrimmed)
            val startMarge = musicInfo.trimStartTime
            // Example: a 30000 ms video with the music starting at 5000 ms leaves 25000 ms. A
            // 60000 ms track trimmed from 10000 ms has 50000 ms left, which is capped to 25000 ms
            // of play.
            val durationLimit = videoDuration - musicPlayTimeOffsetVideoMs
            // played part of the music, capped by the video time left after the offset
            val playDuration =
                if (musicDuration - startMarge > durationLimit) durationLimit else musicDuration - startMarge
            // Equal to the capped play length plus the trim start; in the example this is 35000
            // ms, reported as trim_end 35 beside trim_start 10.
            val endMargin =
                (if (musicInfo.durationMs - startMarge > durationLimit) durationLimit else musicInfo.durationMs - startMarge) + startMarge
            extendField.addProperty("trim_start", startMarge / 1000)
            extendField.addProperty("trim_end", endMargin / 1000)

            val isBgmVolumeChanged = editEntity.audioAttribute.isBgmVolumeChanged
            // Volumes are fractions scaled to whole percent, for example 0.8 to 80. The original
            // volume is reported as 0 when the video sound is not kept.
            val bgmVolumePercent: Int = (editEntity.audioAttribute.bgmVolume * 100).toInt()

            val isOriginalVolumeChanged = editEntity.audioAttribute.isOriginalVolumeChanged
            val originalVolumePercent =
                if (editEntity.audioAttribute.isKeepVideoSound) (editEntity.audioAttribute.originalVolume * 100).toInt() else 0

            // The clip window runs in whole seconds from the offset to the time left; in the
            // example it is 5 to 25.
            var musicClipEndUpdated = (durationLimit / 1000).toInt()
            val musicClipBegin = 0L
            val offsetSeconds = musicPlayTimeOffsetVideoMs / 1000
            var musicClipStartUpdated =
                (if (musicClipBegin < offsetSeconds) offsetSeconds else musicClipBegin).toInt()
            // A window that would be inverted is reported as 0 to 0. For example, a 10000 ms video
            // with a 15000 ms offset gives an end of -5 and a start of 15.
            if (musicClipStartUpdated > musicClipEndUpdated || offsetSeconds > musicClipEndUpdated) {
                musicClipStartUpdated = 0
                musicClipEndUpdated = 0
            }
            biTrack.reportMusicChange(
                jobId, "video", musicId, musicName, (playDuration / 1000).toInt(),
                key, extendField, musicFileName, pageIndex, isOriginalVolumeChanged,
                originalVolumePercent, isBgmVolumeChanged, bgmVolumePercent, musicClipStartUpdated, musicClipEndUpdated
            )
        }

    }

    private fun reportMusicTrim(isConfirm: Boolean, musicInfo: MusicInfo) {
        if (isConfirm) {
            // Without trim params the event covers the whole track, from 0 to its duration. With
            // trim params it covers selectionStart to selectionStart plus trimDuration.
            var trimStart = 0L
            var trimEnd = musicInfo.duration.toLong()
            musicInfo.trimAudioParams?.let {
                trimStart = it.selectionStart
                trimEnd = it.selectionStart + it.trimDuration
            }
            TrackReporter.instance.reportMusicTrimConfirm(
                businessId,
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                musicInfo.musicId,
                musicInfo.title,
                if (!musicInfo.isLocalMusic) musicInfo.authorId else "0",
                musicInfo.rank.toString(),
                BusinessTrackHelper.getLocalFlag(musicInfo.isLocalMusic),
                trimStart.toString(),
                trimEnd.toString(),
                musicInfo.musicId,
                musicInfo.duration,
                "media_edit_music",
                MediaUtils.getFileName(musicInfo.musicPath),
                pageIndex
            )
        } else {
            TrackReporter.instance.reportMusicTrimCancel(
                businessId,
                "video_edit_page",
                BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                jobId,
                musicInfo.musicId,
                musicInfo.title,
                if (!musicInfo.isLocalMusic) musicInfo.authorId else "0",
                musicInfo.rank.toString(),
                BusinessTrackHelper.getLocalFlag(musicInfo.isLocalMusic),
                musicInfo.duration,
                "media_edit_music",
                MediaUtils.getFileName(musicInfo.musicPath),
                pageIndex
            )
        }
    }

    fun reportMusicItemPercentImpression(musicInfo: MusicInfo, position: Int) {
        TrackReporter.instance.reportMusicItemImpression(
            BusinessTrackHelper.getBusinessKey(businessId),
            "video_edit_page",
            BusinessTrackHelper.getSubPageKey(jobId, subPageName),
            jobId,
            musicInfo.musicId,
            BusinessTrackHelper.getLocalFlag(musicInfo.isLocalMusic),
            position
        )
    }

    fun handleMusicPanelShow() {
        biTrack.reportMusicPanelShow(jobId, pageIndex)
        // The show event is always sent. The LiveData update and the tab impression wait until
        // onMusicListLoaded has fired.
        if (dataHasLoad) {
            _panelShow.j(true)
            reportMusicTabImpression()
        }
    }


    fun reportMusicTabImpression() {
        biTrack.reportMusicTabImpression(jobId, pageIndex)
    }

    fun reportMusicTabImpressionMusicUse(duration: Int) {
        biTrack.reportMusicUse(jobId, curUsedMusicInfo?.musicId, duration, pageIndex)
    }

    fun reportMusicTabImpressionMusicClickUse(click: Int) {
        biTrack.reportMusicClickUse(jobId, curUsedMusicInfo?.musicId, click, pageIndex)
    }

    fun handleMusicPanelHide(current: Int) {
        // No event is sent when the selection is unchanged.
        if (checkMusicChange(current)) {
            val action: String
            // Branch order matters. With no earlier selection the action is add; checkMusicChange
            // has already returned false for a negative index in that case, so the list is never
            // read at -1. A negative index with an earlier selection is cancel and reports the
            // earlier music. Any other case is edit.
            val musicInfo: MusicInfo? = when {
                tempMusicInfo == null -> {
                    action = "add"
                    _musicLibDataSource[current]
                }
                current < 0 -> {
                    action = "cancel"
                    tempMusicInfo
                }
                else -> {
                    action = "edit"
                    _musicLibDataSource[current]
                }
            }
            if (musicInfo != null) {
                // Trim start is 0 and trim end is the full duration when the music has no trim
                // params.
                TrackReporter.instance.reportMusicAction(
                    businessId,
                    BusinessTrackHelper.getSubPageKey(jobId, subPageName),
                    jobId,
                    musicInfo.musicId,
                    if (musicInfo.trimAudioParams == null) 0 else 1,
                    if (musicInfo.trimAudioParams == null) musicInfo.duration else (musicInfo.trimAudioParams!!.selectionStart + musicInfo.trimAudioParams!!.trimDuration).toInt(), //音乐trim的结束时间，未trim则为音乐的实际长度
                    if (musicInfo.trimAudioParams == null) 0 else musicInfo.trimAudioParams!!.selectionStart.toInt(), //音乐trim的开始时间，未trim为0
                    MediaUtils.getFileName(musicInfo.musicPath),
                    action, ""
                )
            }
        }
    }

    /**
     * Whether the music at [current] differs from [tempMusicInfo] by id or trim range;
     * a negative [current] means no music is selected.
     */
    private fun checkMusicChange(current: Int): Boolean {
        // With nothing selected, a change means an earlier selection has been dropped.
        if (current < 0) {
            Logger2.w(tag, " checkMusicChange: 没有音乐选中 return")
            return null != tempMusicInfo
        }
        // Defaults to changed. Only a matching, non-empty music id on both sides can turn it to
        // false, and only when trim start and end are also equal. For example, id a with 0 to
        // 15000 on both sides gives false.
        var result = true
        // A non-negative current must be a valid index, because it is read here without
        // checkPosValidate.
        val musicInfo = _musicLibDataSource[current]
        tempMusicInfo?.let { current ->
            if (!TextUtils.isEmpty(current.musicId) &&
                !TextUtils.isEmpty(musicInfo.musicId) &&
                current.musicId == musicInfo.musicId
            ) {
                result = (current.trimEndTime != musicInfo.trimEndTime) || (current.trimStartTime != musicInfo.trimStartTime)
                Logger2.d(tag, " checkMusicChange music has trim -----")
            }
        }
        Logger2.d(tag, " checkMusicChange: result = $result")
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Both lists are cleared and the helper is released when the ViewModel is discarded.
        hot.clear()
        _musicLibDataSource.clear()
        musicHelper.release()
    }

    fun removeMusic(position: Int) {
        if (checkPosValidate(position)) {
            _musicLibDataSource.removeAt(position)
        }
    }

    fun checkIsExist(musicInfo: MusicInfo): Boolean {
        return musicHelper.isExist(musicInfo)
    }

    /**
     * Sets a rank only for remote music whose rank is still -1, so the first rank given is kept.
     * Position 3 gives rank 2, one less than the row index.
     */
    fun addRankForInfo(position: Int) {
        if (!checkPosValidate(position)) {
            return
        }
        val musicInfo = _musicLibDataSource[position]
        if (musicInfo.isLocalMusic) {
            return
        }
        if (-1 == musicInfo.rank) {
            Logger2.d(tag, "handleMusicSelect: rank = $position")
            musicInfo.rank = position - 1
        }
    }
}
