/*
 * Shows a horizontal strip of video thumbnails with a playhead and highlighted ranges over it, and
 * converts between playback time in milliseconds and the playhead's 0..1 position. setRangeTime
 * must come first with left < right, because progress updates and timeline frame loading are both
 * refused while left >= right. Frames come from ThumbnailLoader for a single file, from the
 * adapter for trim params, or from the editor's timeline generator. Loader and generator results
 * reach the adapter by slot index through ThumbnailCallback. Seek bar gestures and playback past
 * the range end are reported through FrameViewListener.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.sz.mediasdk.IdRes
import com.dalveren.sz.mediasdk.LayoutIds
import com.dalveren.sz.mediasdk.MediaStyleableIds
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailLoader
import com.dalveren.sz.mediasdk.trim.utils.ValueCallback2
import com.dalveren.sz.mediasdk.voiceover.bean.TrimParams
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.videorecorder.videoprocessor.VideoProcessorUtils
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import java.lang.ref.WeakReference
import kotlin.math.ceil

class SSZVoiceoverMediaFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var rv: RecyclerView
    private var progressBar: SeekBarView
    private var adapter: VoiceoverAdapter

    private val thumbnailLoader = ThumbnailLoader()

    private var listener: FrameViewListener? = null

    /**
     * Set only by the TrimVideoParams overload of setTrimParams and read only by refreshFrames for
     * reporting.
     */
    private var trimParams: TrimVideoParams? = null

    /**
     * Number of thumbnail slots; stays 9 until a setTrimParams call derives it from the width, and
     * is used by both thumbnail loaders.
     */
    private var frameCount: Int = 9
    private var leftTime = 0L
    /**
     * Starts below leftTime so the left >= right guards reject work until setRangeTime supplies a
     * real range.
     */
    private var rightTime = -1L
    private var progressTime = 0L

    private lateinit var rangeView: MediaTrimHighlightView

    /** Set once the frames of the player's timeline were asked for (they are taken once). */
    var thumbnailStarted = false

    companion object {
        private val TAG = SSZVoiceoverMediaFrameView::class.java.name
    }

    init {
        // swipeEnable defaults to true when the attribute is absent.
        val a = context.theme.obtainStyledAttributes(attrs, MediaStyleableIds.SSZVoiceoverMediaFrameView, defStyleAttr, defStyleAttr)
        var swipeEnable = true
        a.getBoolean(MediaStyleableIds.SSZVoiceoverMediaFrameView_swipeEnable, swipeEnable).let {
            swipeEnable = it
        }
        a.recycle()

        val root = LayoutInflater.from(context).inflate(LayoutIds.voiceover_media_frame_view, this, true)

        rv = root.findViewById(IdRes.video_frames_recyclerView)!!
        // When swiping is disabled, the layout manager refuses horizontal scrolling, so the strip
        // stays fixed.
        rv.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return swipeEnable
            }
        }

        if (swipeEnable) {
            // Overscroll bounce is added only when the strip can scroll.
            OverScrollDecoratorHelper.setUpOverScroll(rv, 1)
        }

        adapter = VoiceoverAdapter(context)
        rv.adapter = adapter

        rangeView = root.findViewById(IdRes.voiceover_highlight_view)!!

        progressBar = root.findViewById(IdRes.seek_bar_view)!!
        progressBar.setOnSeekBarChangeListener(object : SeekBarView.SeekListener {
            override fun onSeekStart() {
                listener?.onDragStart()
            }

            override fun onSeekProgress(progress: Float) {
                // Maps the bar fraction back to a time; with left 2000, right 6000 and progress
                // 0.25, this reports 3000.
                listener?.onProgressChanged((leftTime + (progress * (rightTime - leftTime))).toLong(), isDragging = false, isUser = true)
            }

            override fun onSeekEnd() {
                listener?.onDragEnd()
            }
        })


    }

    private fun notifyPlayState(start: Boolean) {
        listener?.onPlayStateChanged(start)
    }

    fun setHighlightRange(range: MediaTrimHighlightView.Range2<Float, Float>) {
        rangeView.addRange(range)
    }

    fun isPlayStateWhenDrag(): Boolean {
        return progressBar.isPlayStateWhenDrag()
    }

    fun setHighlightAlpha(index: Int) {
        rangeView.removeRange(index)
    }

    /**
     * Moves the playhead to a time in milliseconds, mapped into the range set by setRangeTime.
     */
    fun updateProgress(progress: Long, fromUser: Boolean) {
        if (leftTime >= rightTime) {
            MediaLog.e(TAG, "params illegal, left = $leftTime, right = $rightTime")
            return
        }
        var p = progress

        // Past the range end, listeners get a play state equal to fromUser; a user seek sticks at
        // the end, while playback wraps to the start.
        if (progress > rightTime) {
            notifyPlayState(fromUser)
            p = if (fromUser) {
                rightTime
            } else {
                leftTime
            }
        }

        progressTime = p
        // With left 2000, right 6000 and progress 3000, the bar gets (3000 - 2000) / 4000 = 0.25.
        progressBar.setProgress((p - leftTime).toFloat() / (rightTime - leftTime).toFloat())
    }


    /**
     * An illegal range is still stored and only logged, so later updateProgress and
     * loadTimelineThumbnails calls stop at their guards.
     */
    fun setRangeTime(left: Long, right: Long){
        leftTime = left
        rightTime = right

        if (leftTime >= rightTime) {
            MediaLog.e(TAG, "params illegal, left = $leftTime, right = $rightTime")
        }
        MediaLog.d(TAG, "setRangeTime, left = $leftTime, right = $rightTime")
    }

    fun loadThumbnails(videoUri: Uri, width: Int, height: Int, startMillisecond: Long, totalMillisecond: Long) {
        // A zero size would divide by zero in the thumb width, so nothing is loaded.
        if (width <= 0 || height <= 0) return

        val thumbHeight = ScreenUtils.dip2px(context.applicationContext, 34f)
        // Keeps the video's aspect at a 34dp height; a 1920x1080 video at 102px height gives 1920
        // * 102 / 1080 = 181px (integer division).
        val thumbWidth = width * thumbHeight / height
        val thumbs = LinkedHashMap<Int, Long>()
        val callback = ThumbnailCallback(this)

        // A decoder type of 1 takes the FFmpeg extraction path; any other value takes the default
        // extraction path.
        if (VideoProcessorUtils.getDecoderType(videoUri.path) == 1) {
            MediaLog.i(TAG, "softDecode shootVideoThumbInBackgroundFFmpeg")
            thumbnailLoader.startFfmpegExtraction(context.applicationContext, thumbWidth, thumbHeight, videoUri, frameCount, startMillisecond, totalMillisecond, thumbs, callback)
        } else {
            MediaLog.i(TAG, "softDecode shootVideoThumbInBackground")
            thumbnailLoader.startExtraction(context.applicationContext, thumbWidth, thumbHeight, videoUri, frameCount, startMillisecond, totalMillisecond, thumbs, callback)
        }
    }

    /**
     * Resets the seek bar, reports the current trim params to the loader if any were set, then
     * releases the loader.
     */
    fun refreshFrames() {
        progressBar.reset()
        trimParams?.run {
            thumbnailLoader.reportTracking(videoPath, width, height)
        }
        thumbnailLoader.release()
    }

    fun setDragRange(range: MediaTrimHighlightView.Range2<Float, Float>) {
        rangeView.replaceLastRange(range)
    }

    fun setHighlightProgress(progress: Float) {
        rangeView.updateRangeEnd(progress)
    }

    fun setHighlightColor(color: Int) {
        rangeView.setColor(color)
    }

    fun setPlayStateWhenDrag(play: Boolean) {
        progressBar.setPlayStateWhenDrag(play)
    }

    fun setSeekBarEnabled(enable: Boolean) {
        progressBar.isEnabled = enable
    }

    fun setTrimParams(params: TrimVideoParams) {
        trimParams = params
        // One 34dp frame per slot across the content width
        frameCount = ceil((width - paddingLeft - paddingRight).toDouble() / ScreenUtils.dip2px(context, 34f).toDouble()).toInt()
        // Before layout the width is 0, the quotient is not positive, and the count falls back to
        // 9; a 1080px content width at 102px per slot gives ceil(10.59) = 11.
        if (frameCount <= 0) {
            frameCount = 9
        }
        // The adapter fills all slots starting from the chosen left time of the trim params.
        adapter.loadThumbnails(context, params.videoPath, 34, frameCount, params.chooseLeftTime)
    }

    /** The strip for a media of the new editor: the frame count from the width, the start frame at once if asked. */
    fun setTrimParams(params: TrimParams) {
        // Same slot count as the other overload, including the fallback to 9 before layout.
        frameCount = ceil((width - paddingLeft - paddingRight).toDouble() / ScreenUtils.dip2px(context, 34f).toDouble()).toInt()
        if (frameCount <= 0) {
            frameCount = 9
        }
        // Without fillWithStartFrame, only the slot count changes here.
        if (params.fillWithStartFrame) {
            adapter.loadThumbnails(context, params.videoPath, 34, frameCount, params.startTime)
        }
    }

    fun clearHighlights() {
        rangeView.clearRanges()
    }

    /**
     * The strip's frames from the player's timeline (several media): one frame per slot, spread
     * over the range set by [setRangeTime], at the rendered video's aspect.
     */
    fun loadTimelineThumbnails(timeline: SSPEditorTimeline, renderWidth: Int, renderHeight: Int) {
        // Also rejects a zero render size, which would divide by zero in the thumb width.
        if (leftTime >= rightTime || renderWidth <= 0 || renderHeight <= 0) {
            MediaLog.e(TAG, "loadTimelineThumbnails, illegal range or size")
            return
        }
        val thumbHeight = ScreenUtils.dip2px(context.applicationContext, 34f)
        val thumbWidth = renderWidth * thumbHeight / renderHeight
        // Frames are spaced evenly from the left edge; a 0..9000 range with 9 slots gives a step
        // of 1000 ms.
        val step = (rightTime - leftTime).toDouble() / frameCount
        // The generator gets its points in seconds, so that example yields 0.0, 1.0, … 8.0.
        val points = DoubleArray(frameCount) { (leftTime + step * it) / 1000.0 }
        val callback = ThumbnailCallback(this)
        SSPEditorThumbnailGenerator.generate(timeline, 0, points, thumbWidth, thumbHeight, false,
            object : SSPEditorThumbnailGenerator.Listener {
                override fun onSuccess(ptsMs: Long, index: Int, clip: SSPEditorClip?, bitmap: Bitmap?) {
                    // The generator's index is the slot index, so each frame lands in its own
                    // slot; null bitmaps are dropped by the callback.
                    callback.accept(bitmap, index)
                }

                override fun onFailed(ptsMs: Long, index: Int, errorCode: Int, errorMsg: String?) {
                    // A failed slot is only logged and is not updated here.
                    MediaLog.e(TAG, "timeline frame $index failed: $errorMsg")
                }

                override fun onCancel() {}

                override fun onFinish() {}
            })
    }

    fun setVoiceoverMediaFrameViewListener(listener: FrameViewListener) {
        this.listener = listener
    }

    interface FrameViewListener {
        fun onDragStart()
        fun onDragEnd()
        fun onProgressChanged(progress: Long, isDragging: Boolean, isUser: Boolean)
        fun onPlayStateChanged(playState: Boolean)
    }


    // Holds the view weakly and hands decoded frames to the adapter on the posting thread
    private class ThumbnailCallback(view: SSZVoiceoverMediaFrameView) : ValueCallback2<Bitmap?, Int> {
        /**
         * A weak reference, so pending extraction does not keep the view alive; frames that arrive
         * after the view is gone are dropped.
         */
        private val viewRef = WeakReference(view)

        override fun accept(bitmap: Bitmap?, value2: Int) {
            onFrameBitmap(bitmap, value2)
        }

        fun onFrameBitmap(bitmap: Bitmap?, index: Int) {
            if (bitmap == null) {
                return
            }
            val view = viewRef.get() ?: return
            // The posted task holds the view strongly until it runs.
            ThreadExecutors.getInstance().post(ThumbnailTask(view, index, bitmap))
        }

        private class ThumbnailTask(
            private val view: SSZVoiceoverMediaFrameView,
            private val index: Int,
            private val bitmap: Bitmap
        ) : Runnable {
            override fun run() {
                view.adapter.updateBitmap(index, bitmap)
            }
        }
    }


}
