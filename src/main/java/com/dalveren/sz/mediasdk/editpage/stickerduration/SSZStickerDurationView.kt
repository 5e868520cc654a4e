/*
 * Hosts the video area and a sticker container for editing how long each sticker shows, and acts
 * as the StickerDurationListener that its DurationSelectorView reports to through a Callback
 * wrapping this view. The select, add, change and remove callbacks track the last selected sticker
 * and its trim range, record touched stickers in hasChangedStickers, move the tooltip mask onto
 * the selection and forward each event to the outer StickerSelectionListener.
 * updateStickerVisibility is driven by playback time: it shows each sticker only inside its trim
 * window, hides the mask during playback, and plays, pauses or seeks GIF stickers so their frame
 * matches the time. Until setDataSource is given a list, visibility updates, GIF refreshes and
 * trim lookups do nothing.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationSelectorView
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerHelper
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView
import com.dalveren.sz.mediasdk.ui.view.edit.text.StickerTextHelper
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTooltipView

class SSZStickerDurationView : LinearLayout, StickerDurationListener {

    /**
     * ui
     */
    var videoContainerView: FrameLayout? = null
        /**
         * Only this class assigns it, once, in the constructor.
         */
        private set

    /**
     * Set from photo_sticker_container; the tooltip mask is added to it as a child.
     */
    override val itemContainer: ViewGroup?

    override val sourceView: RelativeLayout?
    private var selectMaskView: StickerTooltipView? = null

    /**
     * param
     */
    var videoTrimParams: TrimVideoParams? = null
    private val tag = "SSZStickerDurationView"
    var stickerScale = 1.0f
    var stickerDurationInstance: DurationSelectorView? = null

    /**
     * 最后选择的sticker
     */
    var lastSelectSticker: StickerVm? = null
    /**
     * Copied from the dataSource entry whose stickerVm equals the newly selected sticker; if no
     * entry matches, the previous sticker's trim info stays here.
     */
    var lastSelectStickerTrimInfo: TrimVideoParams? = null

    /**
     * sticker 集合
     */
    private var dataSource: ArrayList<SSZMediaStickerTrimParam>? = null

    /**
     * 记录改变过剪切参数的sticker
     */
    private val hasChangedStickers: ArrayList<StickerVm> = ArrayList()

    /**
     * This class only ever sets it to true, on switching to another sticker or on any sticker
     * change.
     */
    var needSaveChange = false

    var listener: StickerSelectionListener? = null

    /**
     * The mask starts GONE and lives inside itemContainer; the !! makes construction throw if the
     * layout has no photo_sticker_container.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val mContentView = LayoutInflater.from(context).inflate(R.layout.media_sdk_view_multiple_sticker_duration, this, true)

        videoContainerView = mContentView?.findViewById(R.id.video_container)
        itemContainer = mContentView?.findViewById(R.id.photo_sticker_container) as RelativeLayout?
        sourceView = mContentView?.findViewById(R.id.lyt_video_root) as RelativeLayout?
        selectMaskView = StickerTooltipView(context)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        selectMaskView!!.visibility = View.GONE
        itemContainer!!.addView(selectMaskView, params)

        // The selector is given a text helper and a GIF helper; its Callback routes selector
        // events back to this view's overrides.
        stickerDurationInstance = createStickerDuration()

        val strickTextHelper = StickerTextHelper()
        val gifStickerHelper = GifStickerHelper()
        stickerDurationInstance?.addHelper(strickTextHelper)
        stickerDurationInstance!!.addHelper(gifStickerHelper)
    }

    private fun createStickerDuration(): DurationSelectorView {

        val stickerDurationOption = DurationSelectorView.Options(DurationSelectorView.Callback(this))
        return DurationSelectorView(context, stickerDurationOption)
    }

    /**
     * Returns the same ArrayList typed as List, so callers see later additions and reorderings.
     */
    fun getHasChangedStickers(): List<StickerVm> {
        return hasChangedStickers
    }

    /**
     * Keeps the caller's list itself, not a copy; passing null turns the visibility, GIF refresh
     * and trim lookup code into no-ops.
     */
    fun setDataSource(dataSource: ArrayList<SSZMediaStickerTrimParam>?) {
        this.dataSource = dataSource
    }

    override fun onClickSticker(vm: StickerVm?) {
        /**
         * 判断是否重复选择了同一个贴纸
         */
        if (vm == null) {
            return
        }

        Logger2.b(tag, " onClickSticker " + vm)

        // A click on the sticker that is already selected, while the mask is showing, returns here
        // with nothing recorded or refreshed.
        val reSelectRedundant = vm == lastSelectSticker && lastSelectSticker?.stickerView?.isSelected == true

        if (reSelectRedundant) {
            if (selectMaskView!!.visibility == View.VISIBLE) {
                return
            }
        }

        // 记录下改变过
        if (hasChangedStickers.contains(vm)) {
            // Remove then add moves the sticker to the end, so each sticker is listed once in
            // order of its latest touch; for example [A, B] and a click on A gives [B, A].
            hasChangedStickers.remove(vm)
        }

        hasChangedStickers.add(vm)

        // Only a switch to another sticker marks a change, deselects the previous sticker, tells
        // the listener and reloads the trim info.
        if (lastSelectSticker != vm) {
            needSaveChange = true
            lastSelectSticker?.stickerView?.isSelected = false
            listener?.apply {
                if (isSelectionActive()) {
                    // On the first selection lastSelectSticker is still null, so the listener gets
                    // null here.
                    onStickerDeselected(lastSelectSticker)
                }
            }
            this.lastSelectSticker = vm
            this.dataSource?.apply {
                this.find {
                    if (vm == it.stickerVm) {
                        true
                    } else {
                        false
                    }
                }?.apply {
                    this@SSZStickerDurationView.lastSelectStickerTrimInfo = this.trimVideoParams
                }
            }
        }

        vm.stickerView.isSelected = true
        selectMaskView!!.bindSticker(vm)
        Logger2.b("StickerDurationView", ("onClickSticker mStickerTrimVideoParams" + lastSelectStickerTrimInfo))
        listener?.onStickerSelected(vm)

        // A GIF shows frame 1 when it has more than one frame, then stays paused on that still
        // frame.
        if (StickerType.Gif.code == vm.type) {  // refresh gif status
            val view = findGifView(vm)
            val drawable = view.gifImageDrawable
            if (drawable != null && drawable.numberOfFrames > 1) {
                drawable.seekToFrameAndGet(1)
            }

            view.pause()
        }

        // Refreshes all stickers at the selection's left trim time with isComputed true, so the
        // mask window comes from the trim params; with no trim info the time is 0.
        updateStickerVisibility(lastSelectStickerTrimInfo?.chooseLeftTime?.toInt() ?: 0, true)
    }

    override fun onAddStickerView(vm: StickerVm) {
        /**
         * 更新选中贴纸的状态的播放状态
         */
        Logger2.b(tag, "add Sticker")

        val stickerView = vm.stickerView

        // 如果当前代理三添加的时上一次选择的sticker则重新bind mask view
        if (vm == lastSelectSticker && stickerView?.isSelected == true) {
            this@SSZStickerDurationView.selectMaskView!!.bindSticker(vm)
        }

        if (StickerType.Gif.code == vm.type && stickerView != null) {  // refresh gif status
            val view: SSZMediaGifImageView = stickerView.findViewById(R.id.gif_image)
            // The pause runs on the view's message queue about 20 ms later, not during this call.
            view.postDelayed(GifRedrawRunnable(view), 20L)
        }

        this@SSZStickerDurationView.listener?.onStickerAdded(vm)
    }

    override fun onStickerChanged(vm: StickerVm) {
        /**
         * 置入过剪切信息
         */
        if (hasChangedStickers.contains(vm)) {
            hasChangedStickers.remove(vm)
        }

        hasChangedStickers.add(vm)

        needSaveChange = true

        val view = vm.stickerView

        view?.apply {
            this@SSZStickerDurationView.apply {
                if (this@apply.isSelected) {
                    selectMaskView!!.bindSticker(vm)
                }
                Logger2.b("StickerDurationView", " onStickerChanged view.isSelected():${view.isSelected} selectMaskView.getVisibility():${selectMaskView!!.visibility}")
            }
        }
    }

    override fun onStickerSelectionChanged(selected: Boolean, vm: StickerVm?) {
        // A selection goes through onClickSticker with all its bookkeeping before being forwarded;
        // a deselection is only forwarded.
        if (selected) {
            vm?.apply { onClickSticker(vm) }
        }
        listener?.onStickerSelectionChanged(selected, vm)
    }

    fun refreshGifStickers() {

        // Reselects and rebinds the mask on the last sticker only if its view is visible, then
        // pauses every GIF in dataSource.
        lastSelectSticker?.apply {
            if (this.stickerView.visibility == View.VISIBLE) {
                this.stickerView.isSelected = true
                selectMaskView!!.bindSticker(this)
            }
        }

        dataSource?.apply {
            this.forEach {
                val vm = it.stickerVm
                if (StickerType.Gif.code == vm.type) {  // refresh gif status
                    val view = findGifView(vm)
                    view.pause()
                }
            }
        }
    }

    /**
     * 可视sticker判定
     * @param time 当前播放的进度
     * @param isComputed 是否手动计算最后一个sticker的开始和结束
     */
    fun updateStickerVisibility(time: Int, isComputed: Boolean) {

        dataSource?.apply {
            var isPlaying = listener?.isPlaying()
            // A missing listener counts as not playing.
            isPlaying = isPlaying == true
            // todo 出问题再改
            if (isPlaying) {
                // During playback the mask is hidden and never rebound.
                if (selectMaskView!!.visibility == View.VISIBLE) {
                    selectMaskView!!.visibility = View.GONE
                }
            }
            this.forEach {
                val vm = it.stickerVm
                val view = vm.stickerView
                if (view != null) {
                    // Stickers with no view or with hasInit false keep their current visibility.
                    if (vm.hasInit) {

                        val trimVideoParams = it.trimVideoParams
                        var visibile = View.VISIBLE

                        if (trimVideoParams != null) {
                            // The window is inclusive: with left 1000 and right 3000, time 3000
                            // shows the sticker and 3001 hides it; with no trim params it stays
                            // visible.
                            visibile = if (time >= trimVideoParams.chooseLeftTime && time <= trimVideoParams.chooseRightTime) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                        }

                        if (!isPlaying) {
                            // When paused, the selected sticker's window comes from the listener's
                            // left and right times, or from its trim params when isComputed;
                            // inside it the mask is bound (if GONE) and the sticker selected,
                            // outside it both are cleared and the sticker hidden, overriding the
                            // result above.
                            if (lastSelectSticker === vm) {
                                var leftTime = listener?.getLeftTime() ?: 0L
                                var rightTime = listener?.getRightTime() ?: 0L
                                if (isComputed && trimVideoParams != null) {
                                    leftTime = trimVideoParams.chooseLeftTime
                                    rightTime = trimVideoParams.chooseRightTime
                                }

                                if (time in leftTime..rightTime) {
                                    if (selectMaskView!!.visibility == View.GONE) {
                                        selectMaskView!!.bindSticker(vm)
                                        vm.stickerView?.isSelected = true
                                    }
                                    visibile = View.VISIBLE
                                } else {
                                    selectMaskView!!.visibility = View.GONE
                                    vm.stickerView?.isSelected = false
                                    visibile = View.INVISIBLE
                                }
                            }
                        }

                        if (StickerType.Gif.code == vm.type) {  // refresh gif status
                            val gifImageView = findGifView(vm)
                            if (isPlaying) {
                                if (visibile == View.VISIBLE) {
                                    // This reads the sticker view's visibility from before this
                                    // call, because the new value is assigned only at the end of
                                    // the loop.
                                    if (view.visibility != View.GONE && view.visibility != View.INVISIBLE) {
                                        if (!gifImageView.isPlaying) { // avoid multiple times play() called
                                            gifImageView.play()
                                        }
                                    } else {
                                        gifImageView.stop()
                                    }
                                }
                            }

                            if (!isPlaying) {
                                if (gifImageView.isPlaying) { // avoid multiple times pause() called
                                    gifImageView.pause()
                                }

                                // Frame 0 lines up with the video trim's left time, or with the
                                // listener's left time for the selected sticker.
                                var gifLeftTime = videoTrimParams?.chooseLeftTime ?: 0L
                                if (vm == lastSelectSticker) {
                                    gifLeftTime = listener?.getLeftTime() ?: 0L
                                }

                                val duration = gifImageView.duration
                                val totalFrame = gifImageView.totalFrame
                                Logger2.b(tag, " upd sticker visible gifDuration $duration totalFrame $totalFrame")

                                // Skips seeking when the GIF reports no frames or no duration,
                                // which also avoids dividing by zero.
                                if (totalFrame > 0 && duration > 0) {
                                    val currentFrame = gifImageView.currentFrameIndex
                                    Logger2.b(tag, " current frame " + currentFrame + " -----")
                                    var targetFrame = 0
                                    if (time > gifLeftTime) {
                                        // The offset wraps per loop: left 1000, time 2500,
                                        // duration 1000 and 10 frames give 1500 % 1000 = 500, then
                                        // 500 / 1000 * 10 = frame 5.
                                        val mod = (time - gifLeftTime).toInt() % duration
                                        targetFrame = ((mod.toFloat() / duration.toFloat() * totalFrame).toInt())
                                        if (Math.abs(currentFrame - targetFrame) > 1) { // avoid frequent call seekToFrame()
                                            gifImageView.seekToFrame(targetFrame)
                                        }

                                    } else {
                                        // At or before the start, the GIF is rewound to frame 0
                                        // only when it has moved past frame 1.
                                        if (currentFrame > 1) { // avoid frequent call seekToFrame()
                                            gifImageView.seekToFrame(0)
                                        }
                                    }
                                }
                            }
                        }

                        Logger2.b(tag, "visibile = $visibile sticker type = ${vm.type}")
                        // The final value is applied to the sticker view itself.
                        view.visibility = visibile

                    }
                }
            }
        }
    }

    override fun onStickerRemoved(vm: StickerVm) {
        listener?.onStickerRemoved(vm)
    }

    /**
     * Holds one GIF view and pauses it when run.
     */
    private class GifRedrawRunnable(private val view: SSZMediaGifImageView) : Runnable {

        override fun run() {
            view.pause()
        }
    }

    /**
     * Looks up the gif_image child of the sticker's view; within this class it is called only for
     * GIF stickers.
     */
    fun findGifView(vm: StickerVm): SSZMediaGifImageView {
        return vm.stickerView.findViewById<SSZMediaGifImageView>(R.id.gif_image)
    }
}
