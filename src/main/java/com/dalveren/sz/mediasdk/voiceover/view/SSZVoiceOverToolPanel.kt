/*
 * Hosts the voice-over recording controls over a video timeline: a keep-original-sound checkbox, a
 * record button with tip text, a live waveform, an undo icon and a frame strip with highlighted
 * ranges. Touching binding during construction inflates the layout and attaches listeners. The
 * host supplies a DataFetcher for the recording flag and the start and end positions, then calls
 * setup with the view model. Progress updates move the playhead. While recording they stretch the
 * last highlighted range, and otherwise they refresh the record button. showRecordingState opens a
 * zero-width range that those updates grow, and showIdleState restores the controls.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.databinding.VoiceOverToolPanelBinding
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewVisibilityUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.mediasdk.voiceover.ThumbnailRunnable
import com.dalveren.sz.mediasdk.voiceover.VoiceOverViewModel

class SSZVoiceOverToolPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    /**
     * The init block reads this lazy value, so inflation and lookup run inside the constructor.
     * missingId moves ahead before each lookup, so the exception names the first view that was not
     * found; if record_tip_tv is absent, the message names record_tip_tv even though the two
     * earlier views were found.
     */
    private val binding: VoiceOverToolPanelBinding by lazy<VoiceOverToolPanelBinding> {
        // 加载布局后逐个绑定子 View, 缺失时抛出带 ID 名称的异常
        LayoutInflater.from(context).inflate(R.layout.media_sdk_voice_over_tool_panel, this)
        var missingId = R.id.keep_video_btn
        val keepVideoBtn = findViewById<AppCompatCheckBox>(R.id.keep_video_btn)
        if (keepVideoBtn != null) {
            missingId = R.id.record_btn
            val recordBtn = findViewById<TrackableImageView>(R.id.record_btn)
            if (recordBtn != null) {
                missingId = R.id.record_tip_tv
                val recordTipTv = findViewById<AppCompatTextView>(R.id.record_tip_tv)
                if (recordTipTv != null) {
                    missingId = R.id.record_wave_view
                    val recordWaveView = findViewById<VoicePointView>(R.id.record_wave_view)
                    if (recordWaveView != null) {
                        missingId = R.id.undo_iv
                        val undoIv = findViewById<AppCompatImageView>(R.id.undo_iv)
                        if (undoIv != null) {
                            missingId = R.id.voiceover_frame_view
                            val voiceoverFrameView = findViewById<SSZVoiceoverMediaFrameView>(R.id.voiceover_frame_view)
                            if (voiceoverFrameView != null) {
                                return@lazy VoiceOverToolPanelBinding(
                                    this, keepVideoBtn, recordBtn, recordTipTv, recordWaveView, undoIv, voiceoverFrameView
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    @JvmField
    var eventListener: VoiceOverEventListener? = null
    /**
     * When dataFetcher is null, onProgressUpdate treats the panel as not recording and
     * showRecordingState sees start and end both 0, so it returns after hiding undo.
     */
    @JvmField
    var dataFetcher: DataFetcher? = null
    @JvmField
    var itemClickListener: ItemClickListener? = null

    // 0 - 录音结束; 1 - 无可录音区域; 2 - 按住录制
    private val voiceOverTexts = arrayOf(
        c.N(R.string.media_sdk_guide_voiceover_end),
        c.N(R.string.media_sdk_guide_voiceover_not_record),
        c.N(R.string.media_sdk_guide_voiceover_to_record),
    )

    /**
     * recordBtn gets two listeners: a normal click listener and one that TrackableImageView calls
     * on a press while the button is disabled.
     */
    init {
        binding.run {
            keepVideoBtn.text = c.N(R.string.media_sdk_voiceover_original_sound)
            ViewVisibilityUtils.setVisible(voiceoverFrameView, false)
            recordBtn.setOnClickListener(RecordClickListener(this, this@SSZVoiceOverToolPanel))
            recordBtn.setOnDisableClickListener(RecordDisableClickListener(this@SSZVoiceOverToolPanel))
            undoIv.setOnClickListener(UndoClickListener(this@SSZVoiceOverToolPanel))
            // A checked-change listener also fires when setKeepVideoBtn or syncKeepVideoBtn
            // changes isChecked in code, while the click listener fires only on taps.
            keepVideoBtn.setOnCheckedChangeListener(KeepVideoCheckedListener(this@SSZVoiceOverToolPanel))
            keepVideoBtn.setOnClickListener(KeepVideoClickListener(this@SSZVoiceOverToolPanel))
        }
    }

    /**
     * Multi-video only sets the range here; thumbnails come later from
     * startShootThumbnailForMultiVideo once a timeline and render size exist.
     */
    fun setup(viewModel: VoiceOverViewModel) {
        Logger2.info("SSZVoiceOverToolPanel", "setup, isMultipleVideoFeatures: ${viewModel.isMultipleVideoFeatures}")
        if (viewModel.isMultipleVideoFeatures) {
            setupForMultiVideo(viewModel)
        } else {
            setupForOneVideo(viewModel)
        }
    }

    private fun setupForOneVideo(viewModel: VoiceOverViewModel) {
        // If the source or its trim params are null, nothing is configured.
        viewModel.getSource()?.getTrimParams()?.let { params ->
            val path = params.videoPath
            binding.voiceoverFrameView.setTrimParams(params)
            val startPosition = viewModel.getStartPosition()
            val endPosition = viewModel.getEndPosition()
            val duration = endPosition - startPosition
            var endPos = endPosition
            // Only the thumbnail window is shortened, not the time range; with start 0 and end
            // 10000, 10000 / 9 = 1111 > 500, so thumbnails stop at 9500, while with end 4000 the
            // quotient is 444 and nothing is trimmed.
            if (duration / 9 > 500) {
                endPos = endPosition - 500
            }
            binding.voiceoverFrameView.setTimeRange(startPosition, endPosition)
            binding.voiceoverFrameView.startShootThumbnail(Uri.parse(path), params.videoWidth, params.videoHeight, startPosition, endPos)
        }
    }

    private fun setupForMultiVideo(viewModel: VoiceOverViewModel) {
        viewModel.getSource()?.getTrimParams()?.let { params ->
            binding.voiceoverFrameView.setTrimParams(params)
            val startPosition = viewModel.getStartPosition()
            val endPosition = viewModel.getEndPosition()
            binding.voiceoverFrameView.setTimeRange(startPosition, endPosition)
        }
    }

    fun setPlayStateWhenDrag(isPlaying: Boolean) {
        binding.voiceoverFrameView.setPlayStateWhenDrag(isPlaying)
    }

    /**
     * Both getters read the frame view's playState, so they reflect what setPlayStateWhenDrag
     * stored there.
     */
    fun getPlayStateWhenDrag(): Boolean {
        return binding.voiceoverFrameView.playState.playStateWhenDrag
    }

    fun isPlaying(): Boolean {
        return binding.voiceoverFrameView.playState.isPlaying
    }

    /**
     * 录音/放音的播放头更新
     */
    fun onProgressUpdate(progress: Long, isEmptyList: Boolean, isEndOfVideo: Boolean) {
        // 播放头更新
        binding.voiceoverFrameView.apply {
            dataFetcher?.isRecording()
            updateProgress(progress)
        }
        // 录音时更新最后一段区间的终点
        if (dataFetcher?.isRecording() == true) {
            // Missing positions become 0, which makes start >= end and returns early; this also
            // keeps the division below from using a zero span.
            val start = dataFetcher?.getStartPosition() ?: 0L
            val end = dataFetcher?.getEndPosition() ?: 0L
            if (start >= end) {
                Logger2.info("SSZVoiceOverToolPanel", "onProgressUpdate  startPos >= endPos, return!")
                return
            }
            // Progress becomes a fraction of the span: with start 1000, end 5000 and progress
            // 3000, f = 2000 / 4000 = 0.5.
            val f = (progress - start).toFloat() / (end - start)
            val highlightView = binding.voiceoverFrameView.highlightView
            if (highlightView.rangeList.size > 0) {
                val last = highlightView.rangeList[highlightView.rangeList.size - 1]
                // The end only moves when it is not before the range start, so first <= second
                // holds; otherwise the pair stays as it was and the mismatch is logged.
                if (f >= last.first) {
                    last.second = f
                } else {
                    Logger2.error(
                        "MediaTrimHighlightView",
                        String.format("updateRangeEnd, illegal end = %f, first = %f", f, last.first)
                    )
                }
                highlightView.postInvalidate()
            }
        } else {
            // Not recording, including having no fetcher, means only the button state and tip text
            // are refreshed.
            updateRecordButton(isEmptyList, isEndOfVideo)
        }
    }

    /**
     * 更新录制按钮的状态
     */
    fun updateRecordButton(isEmptyList: Boolean, isEndOfVideo: Boolean) {
        // A disabled button still reports presses through TrackableImageView's disabled listener.
        binding.recordBtn.isEnabled = !isEmptyList && !isEndOfVideo
        // End of video wins over an empty list: with both true, the tip uses index 0.
        binding.recordTipTv.text = when {
            isEndOfVideo -> voiceOverTexts[0]
            isEmptyList -> voiceOverTexts[1]
            else -> voiceOverTexts[2]
        }
    }

    /**
     * 波形绘制
     */
    fun addWavePoint(decibel: Float) {
        val waveView = binding.recordWaveView
        // The float is truncated toward zero, so 42.9 becomes 42 and -3.7 becomes -3.
        val point = decibel.toInt()
        // maxPoint only ever grows here; a quiet point never lowers it.
        if (point > waveView.maxPoint) {
            waveView.maxPoint = point
        }
        // 队列已满时丢弃最早的点
        val points = waveView.points
        if (points.queue.size >= points.maxSize) {
            points.queue.poll()
        }
        points.queue.offer(point)
        // invalidate, unlike postInvalidate, must run on the UI thread.
        waveView.invalidate()
    }

    fun showRecordingState(state: RecordingState) {
        // Undo is hidden first, so it stays hidden even when the method returns early.
        setUndoVisible(false)

        val start = dataFetcher?.getStartPosition() ?: 0L
        val end = dataFetcher?.getEndPosition() ?: 0L
        if (start >= end) {
            Logger2.info("SSZVoiceOverToolPanel", "showRecordingState  start >= end, return!")
            return
        }
        val f = (state.progress - start).toFloat() / (end - start)
        // The new range starts with zero width at the current fraction, and onProgressUpdate then
        // stretches its second value while recording continues.
        binding.voiceoverFrameView.addRange(MediaTrimHighlightView.MutablePair<Float, Float>(f, f))
        // Seeking stays disabled until showIdleState turns it back on.
        binding.voiceoverFrameView.setSeekBarEnabled(false)

        binding.recordBtn.isSelected = true
        binding.recordWaveView.visibility = View.VISIBLE
        // INVISIBLE keeps the tip's layout space, so the wave view appearing does not shift it.
        binding.recordTipTv.visibility = View.INVISIBLE
        binding.undoIv.visibility = View.GONE
    }

    /**
     * 空闲状态 (录音结束、开始播放)
     */
    fun showIdleState(state: IdleState) {
        binding.recordBtn.isSelected = false
        binding.voiceoverFrameView.setSeekBarEnabled(true)
        binding.recordWaveView.visibility = View.GONE
        binding.recordTipTv.visibility = View.VISIBLE
        // Of the state's fields, only emptyList is read here; undo shows when at least one range
        // exists.
        binding.undoIv.visibility = if (state.emptyList) View.GONE else View.VISIBLE
    }

    /**
     * 增量更新最后一个区间数据
     */
    fun updateLastRange(data: MediaTrimHighlightView.MutablePair<Float, Float>) {
        // The last pair is replaced with the given object rather than changed in place, and an
        // empty list is left untouched.
        binding.voiceoverFrameView.highlightView.run {
            if (rangeList.size > 0) {
                rangeList[rangeList.size - 1] = data
                postInvalidate()
            }
        }
    }

    /**
     * 重置音频列表
     */
    fun setVoiceOverList(dataList: List<MediaTrimHighlightView.MutablePair<Float, Float>>) {
        binding.voiceoverFrameView.run {
            // The old ranges are cleared, then each pair is added straight to highlightView in
            // list order.
            clearRanges()
            for (range in dataList) {
                highlightView.addRange(range)
            }
        }
    }

    /**
     * 重置
     */
    fun resetFrameView() {
        binding.voiceoverFrameView.reset()
    }

    /**
     * 设置显示/隐藏保留原音的按钮
     * @param isShow 是否显示
     * @param isChecked 是否选中保留原音的按钮
     */
    fun setKeepVideoBtn(isShow: Boolean, isChecked: Boolean) {
        binding.keepVideoBtn.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            // isChecked is set even when the button is hidden, and the checked-change listener
            // fires if the value changes.
            this.isChecked = isChecked
        }
    }

    fun setUndoVisible(visible: Boolean) {
        binding.undoIv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 开始获取视频帧,只有第一次时才会触发
     */
    fun startShootThumbnailForMultiVideo(viewModel: VoiceOverViewModel, renderW: Int, renderH: Int) {
        val tm = viewModel.timelineHolder?.getTimeline()
        Logger2.info("SSZVoiceOverToolPanel", "startShootThumbnailForMultiVideo, timeline: $tm, renderWidth: $renderW, renderHeight: $renderH")
        val frameView = binding.voiceoverFrameView
        // A null timeline leaves the flag unset, so a later call can still start thumbnails; once
        // the flag is set, later calls do nothing.
        if (tm != null && !frameView.thumbnailShootStarted) {
            frameView.thumbnailShootStarted = true
            // Posting runs the runnable after the messages already queued on the UI thread.
            frameView.post(ThumbnailRunnable(frameView, tm, renderW, renderH))
        }
    }

    fun setDataFetcher(fetcher: DataFetcher) {
        this.dataFetcher = fetcher
    }

    fun setEventListener(listener: VoiceOverEventListener) {
        this.eventListener = listener
    }

    fun setFrameViewListener(listener: SSZVoiceoverMediaFrameView.VoiceoverMediaFrameViewListener) {
        this.binding.voiceoverFrameView.setVoiceoverMediaFrameViewListener(listener)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    /**
     * 录音状态
     * @param progress: 当前进度
     */
    data class RecordingState(
        val progress: Long,
    )

    /**
     * 空闲状态 (录音结束、开始播放)
     * @param isRecording: 是否处于录音状态
     * @param isEndOfVideo: 是否视频结尾位置
     */
    data class IdleState(
        val emptyList: Boolean = false,
        val isRecording: Boolean = false,
        val isEndOfVideo: Boolean = false,
    )

    companion object {
        @JvmStatic
        fun SSZVoiceOverToolPanel.syncKeepVideoBtn(enable: Boolean) {
            val isShow = binding.keepVideoBtn.visibility == View.VISIBLE
            binding.keepVideoBtn.apply {
                visibility = if (isShow) View.VISIBLE else View.GONE
                isChecked = enable
            }
        }
    }
}
