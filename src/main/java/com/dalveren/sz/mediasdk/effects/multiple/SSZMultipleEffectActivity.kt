/*
 * Runs the page where the user places timed effects on a video clip while it plays. initData
 * checks the intent and the session's compose entity, initializes the view model, loads the effect
 * choices and fills the working selection from the saved effects. getPlayerConfig builds the
 * player, and initListener and setupVideoEventListener connect its events to the frame strip.
 * Picking an effect adds an entry at the current playback time, redraws the masks and sends the
 * effect list to the player. Playback either loops between the start and end positions or stops at
 * the end, depending on viewModel.mNeedStopAtEnd, and saveAndFinish writes
 * viewModel.mSelectEffectsList back to the session when saving.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.databinding.ActivityEffectBinding
import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModelFactory as SSZEditPageArgs
import com.dalveren.sz.mediasdk.editpage.base.BaseEditPageActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.effects.EffectTrackUtils
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsView
import com.dalveren.sz.mediasdk.mediautils.cache.CacheKeyUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty as NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewVisibilityUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.mediasdk.voiceover.bean.TrimParams
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.sz.mediasdk.voiceover.ThumbnailRunnable
import com.dalveren.sz.player.business.listeners.BusinessPlayerListener
import com.dalveren.sz.player.component.PlayerControlView
import com.dalveren.sz.player.component.PlayerDataComponent
import com.dalveren.sz.player.controller.PlayerController
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener
import com.dalveren.sdk.util.ViewFinder
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils
import com.dalveren.sz.mediasdk.effects.multiple.BackClickListener
import com.dalveren.sz.mediasdk.effects.multiple.ExitDialogCallback
import com.dalveren.sz.mediasdk.effects.multiple.MediaTopViewCallback
import com.dalveren.sz.mediasdk.effects.multiple.VoiceoverFrameListener
import com.dalveren.co.R

class SSZMultipleEffectActivity : BaseEditPageActivity() {

    companion object {
        private const val TAG = "SSZMultipleEffectActivity"
    }

    /**
     * Taken from viewModel.track in initData once viewModel.init succeeds; until then every call
     * through it is skipped by the safe calls.
     */
    var track : EffectTrack? = null

    /** The job's edit data as the page reads it: the session's compose entity (null without one). */
    val modelAdapter: EditModelAdapter?
        get() = EditSessionCache.getInstance().getComposeEntity(getJobId())?.let { ComposeEntityAdapter(it) }

    /** The size the player renders the video at, known before it is prepared. */
    private var renderSize = intArrayOf(0, 0)

    /**
     * Built on first access; globalConfig must be non-null by then or the !! throws.
     */
    private val viewModelLazy: SSZEffectPageViewModel by lazy {
        ViewModelProvider(this,
            SSZEditPageArgs(this.getBusinessId(), this.globalConfig!!)).get(SSZEffectPageViewModel::class.java)
    }

    val viewModel: SSZEffectPageViewModel
        get() = viewModelLazy

    /**
     * Binds the layout by hand: each lookup first records its id in missingId, so when one lookup
     * fails the early return leaves the id that failed, and the exception names it. The root view
     * must be a LinearLayout for the cast at the end.
     */
    private val bindingLazy: ActivityEffectBinding by lazy {
        val view = layoutInflater.inflate(R.layout.media_sdk_activity_effect, null, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.effect_frame_gesture
        run {
            val effectFrameGesture = view.findViewById<View>(missingId) ?: return@run
            missingId = R.id.effect_frame_view
            val effectFrameView = view.findViewById<SSZVoiceoverMediaFrameView>(missingId) ?: return@run
            missingId = R.id.effect_top_view
            val effectTopView = view.findViewById<MediaTrimTopView>(missingId) ?: return@run
            missingId = R.id.iv_undo
            val ivUndo = view.findViewById<AppCompatImageView>(missingId) ?: return@run
            missingId = R.id.tv_remind_tip
            val tvRemindTip = view.findViewById<TextView>(missingId) ?: return@run
            missingId = R.id.video_container
            val videoContainer = view.findViewById<FrameLayout>(missingId) ?: return@run
            missingId = R.id.view_effects_list
            val viewEffectsList = view.findViewById<SSZTransitionEffectsView>(missingId) ?: return@run
            missingId = R.id.view_ver_divider
            val viewVerDivider = view.findViewById<View>(missingId) ?: return@run
            return@lazy ActivityEffectBinding(view as LinearLayout, effectFrameGesture, effectFrameView,
                effectTopView, ivUndo, tvRemindTip, videoContainer, viewEffectsList, viewVerDivider)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    val binding: ActivityEffectBinding
        get() = bindingLazy

    override fun onNotchPropertyCallback(notchInfo: NotchInfo) {
        // Moves the top bar down by the top margin that AdaptRegionUtils computes from the notch
        // info.
        val adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, notchInfo)
        val params = binding.effectTopView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = adaptRegion.getMarginTop()
        binding.effectTopView.layoutParams = params
    }

    override fun getPageName(): String {
        return "media_effect_page"
    }

    /**
     * Called when the page is torn down; it cancels every pending editor thumbnail job along with
     * the strip and effect list cleanup.
     */
    override fun releaseResources(isFinishing: Boolean) {
        Logger2.info(TAG, "release Resource");
        binding.effectFrameView.refreshFrames()
        binding.viewEffectsList.release()
        SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
    }


    override fun setupContentView() {
        Logger2.info(TAG, "setupContentView")

        setContentView(binding.root)
        window.navigationBarColor = resources.getColor(R.color.media_sdk_black)

        // With no media jobs left there is nothing to edit, so the page closes itself.
        val mediaJobCount = SSZMediaManager.getInstance().mediaJobCount
        if (mediaJobCount <= 0) {
            Logger2.info(TAG, "finish : mediaJobCount <= 0")
            finish()
        }
    }

    override fun initListener() {

        // The player is paused and placed at the view model's start position before any listener
        // is attached.
        val player = videoPlayer
        player?.pause()
        player?.setStartPosition(viewModel.getStartPosition())
        player?.playerListener = setupVideoEventListener()
        player?.playEventListener = object : PlayerEventListener {
            override fun onPlayerStateChanged(i: Int) {
                // State 4 is reported as a pause click and state 3 as a play click.
                when (i) {
                    4 -> track?.videoClick("pause_video")
                    3 -> track?.videoClick("play_video")
                }
                // 5: playback reached the end
                if (i == 5) {
                    Logger2.info(TAG, "player need stop in the end${viewModel.mNeedStopAtEnd}")
                    // When mNeedStopAtEnd is set, playback stays paused with the strip pinned at
                    // the end position. Otherwise it seeks back to the start and resumes, so the
                    // clip loops.
                    if (viewModel.mNeedStopAtEnd) {
                        player?.pause()
                        binding.effectFrameView.updateProgress(viewModel.getEndPosition(), true)
                    } else {
                        val startPosition = viewModel.getStartPosition()
                        player?.seekTo(startPosition, true)
                        player?.resume()
                        binding.effectFrameView.updateProgress(startPosition, false)
                    }
                }
            }

            override fun onPlayEvent(i: Int, bundle: Bundle?) {}
        }
    }

    override fun getPlayerConfig(): SSZBusinessPlayerConfig? {

        val dataComponent : PlayerDataComponent = PlayerDataComponent(this).apply {
            setData(modelAdapter?.getPlayerData())
        }
        val playerControllerComponent: PlayerControlView = PlayerControlView(this)

        playerControllerComponent.setControlEventListener(object :
            PlayerControlView.ControlEventListener {
            // Returning true consumes the click. Example: with an end position of 10000 ms and a
            // paused position of 9975, 9975 + 30 = 10005 counts as the end, so play restarts at
            // the start position instead of resuming at the end.
            override fun interceptPlayClick(): Boolean {
                Logger2.info(TAG, "do click by self");
                this@SSZMultipleEffectActivity.videoPlayer?.let { videoPlayer ->
                    if (videoPlayer.isPaused) {
                        val curPosition = videoPlayer.getCurrentPosition()
                        if (isAtOrPastEnd(curPosition + 30)) {
                            videoPlayer.seekTo(viewModel.getStartPosition(), true)
                            videoPlayer.resume()
                            return true
                        }
                    }
                }
                return false
            }

            // A play/pause click that leaves the player running turns off stop-at-end, which
            // brings back the looping that updateMask turned off.
            override fun onPostItemClick(view: PlayerControlView, token: Long) {
                Logger2.info(TAG, "on Post Item Click")
                binding.effectFrameView.updateProgress(videoPlayer!!.getCurrentPosition(), false)
                if (!videoPlayer!!.isPaused) {
                    viewModel.mNeedStopAtEnd = false

                }

            }
        })
        // The snapshot component is keyed by the job's media paths joined with "-", so the same
        // media list maps to the same cache key, and it starts at the clip's start position.
        viewModel.mSnapshotComponent = SnapshotComponent(TAG)

        modelAdapter?.let { modelAdapter ->
            viewModel.mSnapshotComponent!!.setCacheKey(
                CacheKeyUtils.generateKey(modelAdapter.getMediaPathList().joinToString("-")))
            viewModel.mSnapshotComponent!!.setStartTime(viewModel.getStartPosition())

        }

        // Throws if the session has no compose entity. If the view model builds no media source,
        // no config is returned.
        viewModel.buildMediaSource(modelAdapter!!)?.let { mediaSource ->
            val builder = SSZBusinessPlayerConfig.Builder().apply {
                setLifecycle(this@SSZMultipleEffectActivity.lifecycle)
                this.playerScene = ViewFinder.getPlayerScene(this@SSZMultipleEffectActivity.intent)
                setContainer(binding.videoContainer)
                // Autoplay, loading UI and looping are all off. Playback starts paused, and the
                // listeners do the looping within the start and end positions.
                autoPlay = false
                showLoading = false
                enableLoop = false
                this.dataSources = mediaSource
                setComponents(listOf<PlayerController>(dataComponent, playerControllerComponent,
                    viewModel.mSnapshotComponent!!))

            }
            return builder.build()
        }
        return null
    }

    private fun setupVideoEventListener(): BusinessPlayerListener {
        return object : BusinessPlayerListener {
            // the shown size comes first; the player is prepared right after it
            override fun onSizeChanged(bi: Int, pi: Int) {
                renderSize = intArrayOf(bi, pi)
            }

            /**
             * Only multi-video jobs take thumbnails from the editor timeline here. Single-video
             * jobs load theirs from the file path in onCreate.
             */
            override fun onPrepared() {
                val bi = renderSize[0]
                val pi = renderSize[1]
                if (MediaSdkUtils.isMultipleVideoFeatures(getJobId())) {
                    // 102: key under which the player keeps the editor timeline
                    val editorTimeline = videoPlayer?.getExtra(102) as? SSPEditorTimeline
                    Logger2.info(TAG, "startShootThumbnailForMultiVideo, timeline: $editorTimeline")
                    binding.effectFrameView.let {
                        // thumbnailStarted guards against a second thumbnail run if
                        // onPrepared fires more than once. Posting runs the job on the view's
                        // message queue.
                        if (editorTimeline != null && !it.thumbnailStarted) {
                            it.thumbnailStarted = true
                            // The size recorded by onSizeChanged is passed to the thumbnail job.
                            it.post(ThumbnailRunnable(it, editorTimeline, bi, pi))
                        }
                    }
                }
            }

            /**
             * Handles the end while playing, much like state 5 in initListener, but on the loop
             * path it only seeks because the player is still running.
             */
            override fun onProgress(curMs: Long, durationMs: Long) {
                binding.effectFrameView.updateProgress(curMs, false)

                if (!videoPlayer?.isPaused!! && isAtOrPastEnd(curMs)) {
                    if (viewModel.mNeedStopAtEnd) {
                        binding.effectFrameView.updateProgress(viewModel.getEndPosition(), true)
                        videoPlayer?.pause()
                    }else{
                        videoPlayer?.seekTo(viewModel.getStartPosition(), true)
                        binding.effectFrameView.updateProgress(viewModel.getStartPosition(), false)
                    }

                }
            }

            override fun onStart() {

            }

            override fun onCompletion() {

            }

            override fun onPlayStateChanged(playerState: Lifecycle.State) {

            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                extra: Int
            ) {
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mTrimVideoParams must already be set by this point, or the !! throws. The first media
        // path becomes the video that the frame strip reads.
        val trimVideoParams = viewModel.mTrimVideoParams!!
        trimVideoParams.setVideoPath(viewModel.firstMediaPath)
        binding.effectFrameView.setTrimParams(
            TrimParams(
                trimVideoParams.getVideoPath(),
                viewModel.firstMediaPictureType,
                viewModel.firstMediaStartTime,
                trimVideoParams.getWidth(), trimVideoParams.getHeight(), true))
        // The strip's selectable range is the trim window, from the left choose time to the right
        // choose time.
        binding.effectFrameView.setRangeTime(
            trimVideoParams.getChooseLeftTime(),
            trimVideoParams.getChooseRightTime())

        if (!MediaSdkUtils.isMultipleVideoFeatures(getJobId())) {
            binding.effectFrameView.loadThumbnails(Uri.parse(trimVideoParams.getVideoPath()),
                trimVideoParams.getWidth(),
                trimVideoParams.getHeight(),
                trimVideoParams.getChooseLeftTime(),
                trimVideoParams.getChooseRightTime())
        }

        // The top bar shows the effects title in non-next mode, and its callbacks go to this
        // activity.
        binding.effectTopView.tvTitle.text =
            ResourceHelper.getString(R.string.media_sdk_btn_name_effects)
        binding.effectTopView.tvTitle.visibility = View.VISIBLE
        binding.effectTopView.setNextMode(false)
        binding.effectTopView.setMediaTopViewCallback(MediaTopViewCallback(this))

        updateUndoVisibility()
        // Draws any saved effects onto the strip before playback starts.
        setupMasks()


        binding.effectFrameView.updateProgress(viewModel.getStartPosition(), false)
        // Gestures on the frame and the effects list start disabled.
        ViewVisibilityUtils.setViewEnabled(binding.effectFrameGesture, false)
        ViewVisibilityUtils.setViewEnabled(binding.viewEffectsList, false)

        binding.effectFrameView.setVoiceoverMediaFrameViewListener(VoiceoverFrameListener(this))

        binding.ivUndo.setOnClickListener(BackClickListener(this))

        track?.loadComplete()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Logger2.info(TAG, "has Focus = $hasFocus")
        if (hasFocus) {
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onBackPressed() {
        exitPage();
    }

    /**
     * Leaving after changes asks for confirmation first. Without changes the page closes and
     * reports has_edit as false.
     */
    fun exitPage(){
        track?.clickBack()
        val hasOperated = viewModel.hasOperated()
        Logger2.info(TAG, "exit : hasOperated = $hasOperated")
        if (hasOperated) {
            ExitConfirmDialog().show(
                this, ExitDialogCallback(this)
            )
        } else saveAndFinish(false)
    }

    /**
     * True when the player reports the end or the position reaches the view model's end position.
     * Callers add a margin first: 30 ms for a play click and 10 ms for a new effect.
     */
    fun isAtOrPastEnd(currentPosition: Long): Boolean {
        return (ViewFinder.isPlayEnd(currentPosition, videoPlayer) || currentPosition >= viewModel.getEndPosition())
    }

    /**
     * Only a save writes the selection into the session's compose entity for this job. Either way
     * the result is RESULT_OK, and has_edit tells the caller whether anything was saved.
     */
    fun saveAndFinish(isSave: Boolean) {
        Logger2.info(TAG, "saveAndFinish")
        if (isSave) {
            val transitionEffectList = viewModel.mSelectEffectsList
            EditSessionCache.getInstance().composeEntityMap[getJobId()]
                ?.setTransitionEffectList(transitionEffectList)
        }

        val resultIntent = Intent().apply {
            putExtra("has_edit", isSave)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Clears and redraws every mask on the strip from the final effect list, and returns that list
     * so updateMask can send it to the player.
     */
    fun setupMasks(): ArrayList<SSZTransitionEffectData> {
        val list: ArrayList<SSZTransitionEffectData> =
            EffectTrackUtils.getFinalEffectList(viewModel.mSelectEffectsList)

        binding.effectFrameView.clearHighlights()

        val startProgress = viewModel.getStartPosition()
        val endProgress = viewModel.getEndPosition()
        // Effect times become fractions of the start–end window. Example: with a start of 1000, an
        // end of 5000 and an effect from 2000 to 3000, the range is 0.25 to 0.5. The color is set
        // before the range for each entry, and the log lines only report the values used.
        for (i in list.indices) {
            binding.effectFrameView.setHighlightColor(list[i].getEffectEntity()!!
                .transitionEffectModel!!.maskColor!!)
            val effectStartProgress =
                ((list[i].getVideoStartMillTime() - startProgress).toFloat() / (endProgress - startProgress)).toFloat()
            val effectEndProgress =
                ((list[i].getVideoEndMillTime() - startProgress).toFloat() / (endProgress - startProgress)).toFloat()
            val highlightRange =
                MediaTrimHighlightView.Range2(effectStartProgress, effectEndProgress)


            binding.effectFrameView.setHighlightRange(highlightRange)
            Logger2.info(TAG,
                "setup Mask($i) maskColor = " + list[i].getEffectEntity()!!.transitionEffectModel!!.maskColor)
            Logger2.info(TAG,
                "setup Mask($i) startProgress = $effectStartProgress & endProgress = $effectEndProgress"
            );
        }
        return list
    }

    override fun initData() {
        binding.viewEffectsList.setTransitionEffectsListener(object :
            SSZTransitionEffectsView.TransitionEffectsListener {
            // Adds an effect at the current playback position that lasts the effect model's time.
            // Entities without a transition model are only logged.
            override fun onEffectSelected(
                entity: SSZTransitionEffectEntity,
                effectPos: Int
            ) {
                entity.getTransitionEffectModel()?.let { effectModel ->
                    Logger2.info(TAG, "select effect")
                    viewModel.lastSelectEffectPos = effectPos
                    val startProgress = videoPlayer?.getCurrentPosition() ?: 0L
                    // Effects are not added within 10 ms of the end. Example: with an end of 8000,
                    // a position of 7995 gives 8005 and the selection is dropped.
                    if (isAtOrPastEnd(startProgress + 10)) return@let;
                    val endProgress = startProgress + effectModel.getEffectTime()
                    val data =
                        SSZTransitionEffectData(entity, startProgress, endProgress)
                    Logger2.info(TAG, "SSZTransitionEffectData : $data")
                    viewModel.mSelectEffectsList.add(data)
                    updateUndoVisibility()
                    // updateMask turns on stop-at-end, so after an effect is added, playback runs
                    // up to the end and stops there.
                    updateMask()
                    this@SSZMultipleEffectActivity.videoPlayer?.let { videoPlayer ->
                        if (videoPlayer.isPaused) videoPlayer.resume()
                    }


                    // Clips the effect to the trim window for tracking. Example: with a window of
                    // 1000–5000 and an effect at 4000 lasting 2000 (ends at 6000), the real range
                    // is 4000–5000 with a duration of 1000. An effect at 6000–7000 lies outside
                    // the window, so it keeps 6000–7000 with a duration of 0. One starting exactly
                    // at 5000 gets an end of 5000.
                    val trimVideoParams = viewModel.mTrimVideoParams
                    var realStartTime: Long = startProgress
                    var realEndTIme: Long = endProgress
                    var effectDuration: Long = -1
                    trimVideoParams?.let {
                        realStartTime = it.getChooseLeftTime()
                        realEndTIme = it.getChooseRightTime()
                        // If the window is empty or inverted, the raw range is used and the
                        // duration stays -1, which is replaced just below.
                        if (realStartTime < realEndTIme) {
                            if (endProgress > realStartTime && startProgress < realEndTIme) {
                                realStartTime =
                                    if (startProgress >= realStartTime) startProgress else realStartTime
                                realEndTIme =
                                    if (endProgress <= realEndTIme) endProgress else realEndTIme
                                effectDuration = realEndTIme - realStartTime
                            } else {
                                realEndTIme =
                                    if (startProgress == realEndTIme) realEndTIme else endProgress
                                effectDuration = 0
                                realStartTime = startProgress
                            }
                        } else {
                            realStartTime = startProgress
                            realEndTIme = endProgress
                        }
                    }
                    Logger2.info(TAG, "effect startTime = $startProgress & endTime$endProgress")
                    Logger2.info(TAG,
                        "effect realStartTime = $realStartTime & realEndTIme$realEndTIme")

                    // Without trim params, or with an inverted window, the duration is the full
                    // effect length.
                    if (effectDuration == (-1L)) effectDuration = (endProgress - startProgress)
                    track?.addEffect(effectModel.effectId!!, startProgress,
                        effectModel.getEffectTime(), effectDuration)
                    // The new entry is compared with the saved entry at the same index. If both
                    // have the same start time and the same effect id, the "add" info event is not
                    // sent again.
                    val checkPos = viewModel.mSelectEffectsList.size - 1
                    var hasChange = true
                    if ((checkPos in 0 until viewModel.mLastSelectEffectList.size)) {
                        viewModel.mLastSelectEffectList[checkPos].also { oldData ->
                            if (oldData.getStartMillTime() == startProgress && oldData.getEffectEntity() != null && oldData.getEffectEntity()!!.getTransitionEffectModel() != null && oldData.getEffectEntity()!!.getEffectId() != null) {
                                hasChange =
                                    !(oldData.getEffectEntity()!!.getEffectId() == entity.getEffectId())
                            }
                        }
                    }
                    if (hasChange) {

                        track?.effectInfo(
                            effectModel.effectId!!,
                            realStartTime,
                            realEndTIme, "add",
                            viewModel.lastSelectEffectPos
                        )
                    }
                } ?: Logger2.info(TAG, "select effect fail!   entity = null or TransitionEffectModel = null")
            }
        })
        // From here on, a missing bundle, missing compose entity or failed view model init closes
        // the page before any effect data is loaded. The listener above is attached first
        // regardless.
        binding.tvRemindTip.text = ResourceHelper.getString(R.string.media_sdk_tip_effects)


        val bundle = intent.extras
        if (bundle == null) {
            Logger2.info(TAG, "bundle is null return!!")
            finish()
            return
        }

        if (modelAdapter == null) {
            Logger2.info(TAG, "modelAdapter is null return!!")
            finish()
            return
        }

        if (!viewModel.init(bundle, this.modelAdapter!!)) {
            Logger2.info(TAG, "viewModel init fail return!!")
            finish()
            return
        }
        track = viewModel.track

        // Effect choices are loaded for this job, business and effect type, sized to the trim
        // video's width and height.
        binding.viewEffectsList.loadEffects(
            getJobId(),
            getBusinessId(), viewModel.effectType,
            viewModel.mTrimVideoParams!!.getWidth(),
            viewModel.mTrimVideoParams!!.getHeight())

        // The enter event reports only the saved effects that buildVisibleEffectList keeps for the
        // trim params.
        val visibleEffectList =
            EffectTrackUtils.buildVisibleEffectList(modelAdapter!!.getTransitionEffectList(), viewModel.mTrimVideoParams)
        track?.doEnter(visibleEffectList)
        // mLastSelectEffectList keeps the adapter's saved list as the baseline for change checks.
        // The working list gets new data objects built from each saved entry.
        viewModel.mLastSelectEffectList = modelAdapter!!.getTransitionEffectList()
        run {
            var i = 0
            val size = modelAdapter!!.getTransitionEffectList().size
            while (i < size) {
                val oldData = modelAdapter!!.getTransitionEffectList()[i] as SSZTransitionEffectData
                viewModel.mSelectEffectsList.add(SSZTransitionEffectData(oldData))
                i++
            }
        }
        // Runs after the working list is filled, so the view model sees the saved effects.
        viewModel.calculateLastSavedEffectList()

    }


    /**
     * Turns on stop-at-end, redraws the masks and sends the same list, converted by the view
     * model, to the player, so the strip and the playback show the same effects.
     */
    fun updateMask() {
        Logger2.info(TAG, "updateMask")
        viewModel.mNeedStopAtEnd = true
        val list = setupMasks()
        videoPlayer?.updateTransitionEffects(viewModel.generateTransitionEffectListAbleInfo(list, modelAdapter!!))
    }


    fun updateUndoVisibility() {
        // The undo button shows while at least one effect is selected. INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (viewModel.mSelectEffectsList.size > 0) binding.ivUndo.visibility =
            View.VISIBLE else binding.ivUndo.visibility = View.INVISIBLE

        Logger2.info(TAG, "undo btn visibility = ${binding.ivUndo.visibility}")
    }
}
