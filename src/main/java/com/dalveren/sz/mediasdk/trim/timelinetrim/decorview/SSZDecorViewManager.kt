/*
 * Keeps a left handle, a right handle and a duration label over the selected timeline segment, and
 * turns horizontal drags on the handles into new clip start and end times for that segment's
 * asset. handleSelect either attaches the three views to a container and positions them (new id)
 * or only repositions them (same id). It then stores the id in lastSelectedId, which the shared
 * touch listener uses to fetch the asset from editorGovernor. During a drag, each move derives the
 * new clip edge from the value captured on touch down and clamps it against the governor's and the
 * asset's available durations. Each limit toast appears at most once per gesture, and release or
 * cancel sends a decor action-up message on SSZMessageChannel. Updates to scrollX from the view
 * model keep the label in view.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.decorview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.b_2
import androidx.fragment.app.FragmentActivity
import com.chinanetcenter.wcs.android.entity.c
import com.google.android.play.core.assetpacks.j3
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils2
import com.dalveren.sz.mediasdk.trim.timelinetrim.SSZDeviceParams
import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZTimelineUtils
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget.SSZAbsTouchListener
import com.dalveren.sz.mediasdk.trim.timelinetrim.utils.SSZKtUtils

/**
 * context must be a FragmentActivity, because initScrollXListener casts it to observe
 * scrollXLiveData during construction; any other Context makes the constructor throw.
 */
class SSZDecorViewManager(
    /**
     * 业务调度类，比如媒体资源的修改、预览的控制等等
     */
    private val editorGovernor: SSZEditorGovernor,
    /**
     * 轨道时间线业务类，负责各种业务数据的保存
     */
    private val timelineViewModel: SSZTimelineViewModel,
    private val context: Context
) {

    companion object {

        fun setImageDrawableSafely(imageView: ImageView, drawable: Drawable?) {
            // Skip when the check rejects this drawable for the view
            if (j3.i(drawable, imageView)) {
                return
            }
            imageView.setImageDrawable(drawable)
        }

        /**
         * The DP-named sizes go through b_2.f before use in layout params and padding, while
         * TIME_TEXT_SIZE_SP is applied with COMPLEX_UNIT_SP.
         */
        private const val DECOR_WIDTH_DP = 14
        private const val TIME_TEXT_HEIGHT_DP = 16
        private const val TIME_TEXT_SIZE_SP = 10F
        private const val TIME_TEXT_MARGIN_TOP_DP = 3
        private const val TIME_TEXT_PADDING_H_DP = 2
    }

    /**
     * 已选中的轨道id
     */
    private var lastSelectedId = -1L

    /**
     * 显示时间的文本，位置在decor的上侧
     */
    internal val timeText = TextView(context)

    /**
     * 左侧decor
     */
    internal val leftDecorView = LayoutInflater.from(context).inflate(
        R.layout.mediasdk_timeline_decor_view,
        null
    )!!

    /**
     * 右侧decor
     */
    internal val rightDecorView = LayoutInflater.from(context).inflate(
        R.layout.mediasdk_timeline_decor_view,
        null
    )!!

    /**
     * Used as each handle's width and as the gap between a handle's translationX and the segment
     * edge, so the left handle sits just outside the segment start.
     */
    internal val decorViewWidth = b_2.f(context, DECOR_WIDTH_DP)

    /**
     * One listener instance serves both handles; comparing the touched view with leftDecorView
     * decides which clip edge a gesture edits.
     */
    private val decorTouchListener = object : SSZAbsTouchListener(context, false) {

        // Clip edges captured in onActionDown; each move sets the new edge to this origin plus
        // width2time(dx, scale).
        private var originStart = 0.0
        private var originEnd = 0.0

        override fun onMoveStart(v: View, x: Int, y: Int) {
        }

        override fun onMoving(v: View, dx: Int, dy: Int) {
            // A zero horizontal delta changes nothing, so it returns before the moved flag is set
            // or any toast is shown.
            if (dx == 0) {
                return
            }
            val isMoveLeft = v == leftDecorView
            // Nothing happens when no asset exists for lastSelectedId, for example while it is
            // still -1.
            editorGovernor.getAsset(lastSelectedId)?.let {
                // 通知各个视图更新
                timelineViewModel.isDecorViewMoved.j(true)
                // 计算实际可用的裁剪总时间
                val availableMaxTime = editorGovernor.availableMaxDuration
                val availableMinTime = editorGovernor.availableMinDuration
                val availableSingleMinTime = it.availableMinDuration
                // 左侧decor view为clipStart
                if (isMoveLeft) {
                    // For the start handle, a negative dx moves the start earlier and lengthens
                    // the clip, so it is blocked when no total time is left; a positive dx
                    // shortens it and is blocked by the total or per-asset minimum. A blocked move
                    // only shows its toast and leaves the clip unchanged.
                    if (dx < 0 && availableMaxTime <= 0) {
                        showTotalMaxTips()
                        return
                    } else if (dx > 0 && availableMinTime <= 0) {
                        showTotalMinTips()
                        return
                    } else if (dx > 0 && availableSingleMinTime <= 0) {
                        showSingleMinTips()
                        return
                    }
                    val originClipStartWithDx =
                        originStart + SSZTimelineUtils.width2time(dx, timelineViewModel.scale)
                    var targetClipStart = originClipStartWithDx
                    // Example: clipStart 2.0, availableMaxTime 1.0 and a target of 0.5 give 2.0 -
                    // 0.5 = 1.5 > 1.0, so the start is clamped to 1.0. Limits are measured from
                    // the asset's current clipStart, which earlier moves of the same gesture may
                    // already have changed.
                    if (dx < 0 && it.clipStart - targetClipStart > availableMaxTime) {
                        targetClipStart = it.clipStart - availableMaxTime
                    }

                    // When shortening would remove more than availableMinTime, the start goes to
                    // clipStart + availableMinTime and is then pulled back so at least
                    // SINGLE_MIN_DURATION remains before clipEnd.
                    if (dx > 0 && targetClipStart - it.clipStart > availableMinTime) {
                        targetClipStart = it.clipStart + availableMinTime
                        // 小于最小单段时长
                        if (it.clipEnd - targetClipStart < SSZTrimConstants.SINGLE_MIN_DURATION) {
                            targetClipStart = it.clipEnd - SSZTrimConstants.SINGLE_MIN_DURATION
                        }
                    }

                    // Runs after the total-minimum clamp, so the tighter limit wins; for example
                    // clipStart 2.0 with availableSingleMinTime 0.3 caps the new start at 2.3.
                    if (dx > 0 && targetClipStart - it.clipStart > availableSingleMinTime) {
                        targetClipStart = it.clipStart + availableSingleMinTime
                    }
                    it.clipStart = targetClipStart
                } else {
                    // 右侧decor view为clipEnd
                    if (dx > 0 && availableMaxTime <= 0) {
                        showTotalMaxTips()
                        return
                    } else if (dx < 0 && availableMinTime <= 0) {
                        showTotalMinTips()
                        return
                    } else if (dx < 0 && availableSingleMinTime <= 0) {
                        showSingleMinTips()
                        return
                    }
                    // Mirror of the start handle: a positive dx lengthens the clip and is checked
                    // against availableMaxTime, a negative dx shortens it and is checked against
                    // the total and per-asset minimums.
                    val originClipEndWithDx =
                        originEnd + SSZTimelineUtils.width2time(dx, timelineViewModel.scale)
                    var targetClipEnd = originClipEndWithDx
                    if (dx > 0 && originClipEndWithDx - it.clipEnd > availableMaxTime) {
                        targetClipEnd = it.clipEnd + availableMaxTime
                    }
                    // Example: clipEnd 10.0, availableMinTime 1.0, availableSingleMinTime 0.5 and
                    // a drag to 8.0 first give 9.0, then 9.5 because 10.0 - 9.0 exceeds 0.5.
                    if (dx < 0 && it.clipEnd - originClipEndWithDx > availableMinTime) {
                        targetClipEnd = it.clipEnd - availableMinTime
                        if (it.clipEnd - targetClipEnd > availableSingleMinTime) {
                            targetClipEnd = it.clipEnd - availableSingleMinTime
                        }
                    }
                    // The per-asset minimum is checked again for every leftward move, including
                    // moves that stayed within availableMinTime.
                    it.clipEnd =
                        if (dx < 0 && it.clipEnd - targetClipEnd > availableSingleMinTime) {
                            it.clipEnd - availableSingleMinTime
                        } else {
                            targetClipEnd
                        }
                }
            }
        }

        override fun onMoveStop(v: View, x: Int, y: Int) {
        }

        override fun onClick(v: View) {
        }

        override fun onLongPress(v: View) {
        }

        // Ends the gesture: sends the selected id and which handle was released, passes false to
        // isDecorViewMoved.j, re-arms the three once-per-gesture toasts and lets the parent
        // intercept touches again.
        override fun onActionUp(v: View, x: Int, y: Int) {
            sendActionUpMessage(v)
            timelineViewModel.isDecorViewMoved.j(false)
            hadShowedSingleMinTips = false
            hadShowedTotalMaxTips = false
            hadShowedTotalMinTips = false
            v.parent?.requestDisallowInterceptTouchEvent(false)
        }

        // Capturing both edges before any move gives every later move a fixed origin; the parent
        // is then told not to intercept the rest of the gesture.
        override fun onActionDown(v: View, x: Int, y: Int) {
            // 当前clip的起点与终点
            editorGovernor.getAsset(lastSelectedId)?.let { asset ->
                originStart = asset.clipStart
                originEnd = asset.clipEnd
            }
            v.parent?.requestDisallowInterceptTouchEvent(true)
        }

        // Same cleanup as onActionUp, except that requestDisallowInterceptTouchEvent(false) is not
        // called here.
        override fun onActionCancel(v: View) {
            sendActionUpMessage(v)
            timelineViewModel.isDecorViewMoved.j(false)
            hadShowedSingleMinTips = false
            hadShowedTotalMaxTips = false
            hadShowedTotalMinTips = false
        }
    }

    /**
     * initTimeText also registers the scrollX observer, so the Activity lifecycle from context is
     * needed already at construction.
     */
    init {
        initDecor()
        initTimeText()
    }

    /**
     * Both handles are inflated from the same layout; only their backgrounds, images and side in
     * the touch listener tell them apart.
     */
    private fun initDecor() {
        leftDecorView.background =
            context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_decor_left)
        rightDecorView.background =
            context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_decor_right)

        val leftDecorImage =
            context.resources.getDrawable(R.drawable.media_sdk_timeline_decor_left)
        val rightDecorImage =
            context.resources.getDrawable(R.drawable.media_sdk_timeline_decor_right)

        setImageDrawableSafely(
            leftDecorView.findViewById<ImageView>(R.id.decor_image_view),
            leftDecorImage
        )
        setImageDrawableSafely(
            rightDecorView.findViewById<ImageView>(R.id.decor_image_view),
            rightDecorImage
        )
        // Height -1 is MATCH_PARENT, so each handle spans the container's full height at width
        // decorViewWidth.
        leftDecorView.layoutParams = FrameLayout.LayoutParams(decorViewWidth, -1)
        rightDecorView.layoutParams = FrameLayout.LayoutParams(decorViewWidth, -1)
        leftDecorView.setOnTouchListener(decorTouchListener)
        rightDecorView.setOnTouchListener(decorTouchListener)
    }

    private fun initTimeText() {
        timeText.background =
            context.resources.getDrawable(R.drawable.media_sdk_bg_timeline_selected_time)
        val timeTextHeight = b_2.f(context, TIME_TEXT_HEIGHT_DP)
        timeText.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            timeTextHeight
        ).apply {
            topMargin = b_2.f(context, TIME_TEXT_MARGIN_TOP_DP)
        }
        val paddingH = b_2.f(context, TIME_TEXT_PADDING_H_DP)
        timeText.setPadding(
            paddingH,
            0,
            paddingH,
            0
        )
        timeText.setTextColor(Color.WHITE)
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIME_TEXT_SIZE_SP)

        // Registered once here; the observer acts only while the decor is attached.
        initScrollXListener()
    }

    /**
     * 移除所有的decorView
     */
    private fun removeDecor() {
        // A View can have only one parent and addView throws if it already has one, so each view
        // is detached on its own before showDecor adds it to a container.
        if (leftDecorView.parent != null) {
            val parent = (leftDecorView.parent as ViewGroup)
            parent.removeView(leftDecorView)
        }
        if (rightDecorView.parent != null) {
            val parent = (rightDecorView.parent as ViewGroup)
            parent.removeView(rightDecorView)
        }
        if (timeText.parent != null) {
            val parent = timeText.parent as ViewGroup
            parent.removeView(timeText)
        }
    }

    /**
     * 拖动ActionUp
     */
    private fun sendActionUpMessage(view: View) {
        // Because one listener serves both handles, the view's identity tells the receiver which
        // edge was released.
        val isLeftDecor = view == leftDecorView
        SSZMessageChannel.sendMessage(
            SSZTimeLineMessageHelper.packDecorViewActionUpMsg(lastSelectedId, isLeftDecor)
        )
    }

    private fun showDecor(
        id: Long,
        container: ViewGroup
    ) {
        // Views are detached, added to the new container, then positioned for the new id with no
        // offset and no gesture type.
        removeDecor()
        container.addView(timeText)
        container.addView(leftDecorView)
        container.addView(rightDecorView)
        updateDecor(id, 0, null)
    }


    /**
     * 不能再裁剪了提示
     */
    private var hadShowedSingleMinTips = false
    private fun showSingleMinTips() {
        // The flag stays true until onActionUp or onActionCancel clears it, so a drag held at the
        // limit produces one toast, not one per move.
        if (hadShowedSingleMinTips) {
            return
        }
        val message = c.O(
            R.string.media_sdk_trim_single_selected_min,
            SSZTrimConstants.SINGLE_MIN_DURATION.toInt(),
            SSZTrimConstants.TOTAL_MIN_DURATION.toInt()
        )
        ToastUtils2.showToast(context, message, 0, false)
        hadShowedSingleMinTips = true
    }

    /**
     * 时长超过上限提示，不能再裁剪了
     */
    private var hadShowedTotalMaxTips = false
    private fun showTotalMaxTips() {
        if (hadShowedTotalMaxTips) {
            return
        }
        val message =
            c.O(R.string.media_sdk_trim_selected_max, SSZTrimConstants.TOTAL_MAX_DURATION.toInt())
        ToastUtils2.showToast(context, message, 0, false)
        hadShowedTotalMaxTips = true
    }

    /**
     * 不能再裁剪了提示
     */
    private var hadShowedTotalMinTips = false
    private fun showTotalMinTips() {
        if (hadShowedTotalMinTips) {
            return
        }
        // Same two format arguments as showSingleMinTips, with the total-minimum string resource.
        val message = c.O(
            R.string.media_sdk_trim_total_selected_min,
            SSZTrimConstants.SINGLE_MIN_DURATION.toInt(),
            SSZTrimConstants.TOTAL_MIN_DURATION.toInt()
        )
        ToastUtils2.showToast(context, message, 0, false)
        hadShowedTotalMinTips = true
    }

    /**
     * @param dealt 手势需要特殊处理，预览与decorView的变动距离
     * @param type 手势特定类型，因为移动的是左侧decor，需要保证右侧decor的位置在裁剪时不会突变移动
     */
    private fun updateDecor(id: Long, dealt: Int, type: ActionType?) {
        // Returns when the view model has no segment for id. Past this point leftDecorView must be
        // attached, since its parent is cast to ViewGroup to find the segment view tagged with id.
        val segment = timelineViewModel.getSegment(id) ?: return
        val container = leftDecorView.parent as ViewGroup
        val bindingSegmentView = container.findViewWithTag<View>(id)
        // One decimal in the default locale, e.g. a duration of 3.46 shows as 3.5s; a missing
        // asset shows 0.0.
        timeText.text = "${String.format(
            "%.1f",
            (editorGovernor.getAsset(segment.id)?.duration ?: 0.0)
        )}s"

        // The first block positions from segment.left and segment.right plus half the screen
        // width; the second follows the segment view it receives, using its translationX.
        SSZKtUtils.ifNullAndElse(bindingSegmentView, {
            // 特殊移动
            if (type == ActionType.ModifyLeft) {
                // For ModifyLeft only the left handle moves, shifted back by dealt, so the right
                // handle keeps its place. Example: screen width 1080, left 200, decor width 40 and
                // dealt 30 give 540 + 200 - 40 - 30 = 670.
                leftDecorView.translationX =
                    SSZDeviceParams.SCREEN_WIDTH * 0.5F + segment.left - decorViewWidth - dealt
            } else {
                leftDecorView.translationX =
                    SSZDeviceParams.SCREEN_WIDTH * 0.5F + segment.left - decorViewWidth
                rightDecorView.translationX =
                    SSZDeviceParams.SCREEN_WIDTH * 0.5F + segment.right
            }

            // The label starts at the left handle's inner edge.
            timeText.translationX = leftDecorView.translationX + decorViewWidth
        }) { segmentView ->
            leftDecorView.translationX = segmentView.translationX - decorViewWidth

            when (type) {
                // 特殊移动
                ActionType.ModifyLeft,
                ActionType.ModifyRight,
                -> {
                    // During a ModifyLeft or ModifyRight update the right handle uses the model's
                    // segment.width instead of the view's measured width.
                    rightDecorView.translationX = segmentView.translationX + segment.width
                }
                else -> {
                    // 会出现宽度为0的情况
                    if (segmentView.width == 0) {
                        segmentView.post(Runnable {
                            rightDecorView.translationX =
                                segmentView.translationX + segmentView.width
                        })
                    } else {
                        rightDecorView.translationX = segmentView.translationX + segmentView.width
                    }

                }
            }
            // During ModifyRight the start edge is unchanged, so the label keeps its current
            // position.
            if (type != ActionType.ModifyRight) {
                timeText.translationX = segmentView.translationX
            }
        }
    }

    fun handleSelect(
        id: Long,
        container: ViewGroup,
        dealt: Int = 0,
        type: ActionType? = null
    ) {
        // -1 means no selection, matching the initial lastSelectedId, and is ignored.
        if (id == -1L) {
            return
        }
        // A new id re-attaches all views to container; the same id only repositions them with
        // dealt and type, and container is not used on that path.
        if (id != lastSelectedId) {
            showDecor(
                id,
                container
            )
        } else {
            // 更新
            updateDecor(id, dealt, type)
        }
        lastSelectedId = id
    }

    private fun initScrollXListener() {
        timelineViewModel.scrollXLiveData.observe(
            context as FragmentActivity
        ) {
            // Example: handle translationX 100 and decorViewWidth 40 give preLeft 140. With
            // scrollX 200, left is -60, so the label moves to 200 and stays at the visible left
            // edge; with scrollX 100 it stays at 140.
            if (leftDecorView.parent != null) {
                val scrollX = it

                val preLeft = leftDecorView.translationX + decorViewWidth
                val left = preLeft - scrollX

                timeText.translationX =
                    if (left < 0) {
                        leftDecorView.translationX + decorViewWidth - left
                    } else {
                        leftDecorView.translationX + decorViewWidth
                    }

            }
        }
    }

    /**
     * With a null container or no selection nothing happens; otherwise the id is unchanged, so
     * handleSelect only repositions through updateDecor.
     */
    fun handleSelectAfterCheckViewRange(container: ViewGroup?) {
        container?.let {
            handleSelect(lastSelectedId, it)
        }
    }

}
