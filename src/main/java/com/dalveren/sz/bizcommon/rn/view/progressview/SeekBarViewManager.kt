/*
 * Exposes a SmoothSeekBar to React Native as the native component MMSPlayerProgressBar, with
 * highlight, alignment and progress props and three direct events. Progress crosses the bridge as
 * a fraction, scaled by MAX_PROGRESS_VALUE into the bar's integer progress and divided back when
 * reported. createViewInstance wires each bar's listeners. A touch down starts a drag and emits
 * StartTracking, progress changes during the drag emit ProgressChanged, and touch up or the end of
 * tracking emits StopTracking and clears the drag. Every new bar starts unhighlighted.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.SeekBar
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.feedcommon.FeedCommonResIds
import com.dalveren.feedcommon.FeedCommonStringIds
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.rn.view.progressview.event.ProgressChangedEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.StartTrackingEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.StopTrackingEvent

class SeekBarViewManager : SimpleViewManager<SeekBar>() {

    /**
     * The dispatcher belongs to the manager; each bar created in createViewInstance keeps its own
     * drag flag and last progress there.
     */
    private var mEventDispatcher: EventDispatcher? = null


    override fun getName(): String {
        return NAME
    }

    /**
     * The keys must be the event names the dispatched events report; JavaScript receives
     * ProgressChanged as onMove, StartTracking as onGranted and StopTracking as onRelease.
     */
    override fun getExportedCustomDirectEventTypeConstants():MutableMap<String, MutableMap<String, String>> {
        return MapBuilder.of(
            "ProgressChanged",
            MapBuilder.of("registrationName", "onMove"),
            "StartTracking",
            MapBuilder.of("registrationName", "onGranted"),
            "StopTracking",
            MapBuilder.of("registrationName", "onRelease")
        )
    }

    @ReactProp(name = "highlight")
    fun isHighlight(seekBar: SeekBar, highlight: Boolean) {
        BizLogger.e(NAME, "isHighLight:$highlight")
        if (highlight) {
            // mutate gives this bar its own thumb drawable, so the alpha change does not leak to
            // other bars that share the drawable state.
            val d: Drawable = seekBar.thumb.mutate()
            d.alpha = 255
            // On API 21 and 22 only the progress tint changes, to white when highlighted. On other
            // versions the bar is enabled or disabled instead, and the thumb alpha changes on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                seekBar.progressTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                seekBar.isEnabled = true
            }
        } else {
            val d: Drawable = seekBar.thumb.mutate()
            d.alpha = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                seekBar.progressTintList = ColorStateList.valueOf(seekBar.resources.getColor(FeedCommonResIds.mms_progress_bar))
            } else {
                seekBar.isEnabled = false
            }
        }
    }

    @ReactProp(name = "alignment")
    fun setAlignment(seekBar: SeekBar, alignment: Int) {
        // Not laid out yet: apply the alignment once the bounds change
        if (seekBar.height == 0) {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Only a real bounds change removes the listener and applies the alignment; a
                    // pass with unchanged bounds keeps waiting.
                    if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                        seekBar.removeOnLayoutChangeListener(this)
                        setAlignmentInternal(seekBar, alignment)
                    }
                }
            })
        } else {
            setAlignmentInternal(seekBar, alignment)
        }
    }

    /**
     * The padding recentres the track against the thumb. Example: height 48 and thumb minimum
     * height 20 give (48 - 20) / 2 = 14. ALIGN_TOP puts 14 at the bottom, ALIGN_BOTTOM puts 14 at
     * the top, and ALIGN_CENTER clears both.
     */
    fun setAlignmentInternal(seekBar: SeekBar, alignment: Int) {
        val height = seekBar.height
        val thumb = seekBar.thumb
        BizLogger.e(NAME, "alignment:$alignment height:$height thumb:${thumb.minimumHeight}")
        // Values other than 0, 1 and 2 match no branch and leave the padding as it was.
        when (alignment) {
            ALIGN_TOP -> {
                seekBar.setPadding(
                    seekBar.paddingLeft, 0,
                    seekBar.paddingRight, (seekBar.height - seekBar.thumb.minimumHeight) / 2
                )
            }
            ALIGN_CENTER -> {
                seekBar.setPadding(
                    seekBar.paddingLeft, 0,
                    seekBar.paddingRight, 0
                )
            }
            ALIGN_BOTTOM -> {
                seekBar.setPadding(
                    seekBar.paddingLeft, (seekBar.height - seekBar.thumb.minimumHeight) / 2,
                    seekBar.paddingRight, 0
                )
            }
        }
    }

    @ReactProp(name = "progress")
    fun setProgress(seekBar: SeekBar, progress: Double) {
        // The fraction is truncated toward zero, e.g. 0.4567 gives 456.7, stored as 456.
        val result = (MAX_PROGRESS_VALUE * progress).toInt()
        BizLogger.e(NAME, "setProgress:$progress result:$result max:${seekBar.max}")
        // The animated setProgress overload exists only from API 24 (N); older versions jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(result, true)
        } else {
            seekBar.progress = result
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): SeekBar {
        // The dispatcher is re-read for every new view; if the module is missing it stays null and
        // every dispatch below is skipped.
        mEventDispatcher = (reactContext.getNativeModule(UIManagerModule::class.java))?.eventDispatcher
        var mIsDragging = false
        var mLastProgress = 0.0
        val seekBar = SmoothSeekBar(ContextThemeWrapper(reactContext, FeedCommonStringIds.smooth_seek_bar), null, 0)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                BizLogger.e(NAME, "onProgressChanged progress:$progress fromUser:$fromUser")
                // This runs on every change, including setProgress from JavaScript, e.g. progress
                // 250 caches 0.25 for onStopTrackingTouch.
                mLastProgress = progress.toDouble() / MAX_PROGRESS_VALUE.toDouble()
                // Outside a drag nothing is emitted, so JavaScript hears ProgressChanged only for
                // moves during a touch.
                if (mIsDragging) {
                    mEventDispatcher?.dispatchEvent(
                        ProgressChangedEvent(
                            seekBar.id,
                            mLastProgress,
                            fromUser
                        )
                    )
                }
            }

            // This sends the cached fraction rather than reading the bar again, then ends the
            // drag.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                BizLogger.e(NAME, "onStopTrackingTouch")
                mEventDispatcher?.dispatchEvent(
                    StopTrackingEvent(
                        seekBar.id,
                        mLastProgress
                    )
                )
                mIsDragging = false
            }

            // The drag state is started by the touch listener's onTouchDown instead of here.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
        })
        seekBar.setTouchListener(object : SmoothSeekBar.TouchListener {
            override fun onTouchDown(seekBar: SeekBar?) {
                BizLogger.e(NAME, "OnDown")
                // A null seekBar is reported with view id 0.
                mEventDispatcher?.dispatchEvent(
                    StartTrackingEvent(
                        seekBar?.id ?: 0
                    )
                )
                mIsDragging = true
            }

            // If the bar reports both onTouchUp and onStopTrackingTouch for one gesture,
            // JavaScript receives StopTracking twice.
            override fun onTouchUp(seekBar: SeekBar?) {
                BizLogger.e(NAME, "onRelease")
                mEventDispatcher?.dispatchEvent(
                    StopTrackingEvent(
                        seekBar?.id ?: 0,
                        seekBar?.progress?.toDouble()?.div(MAX_PROGRESS_VALUE) ?: 0.0
                    )
                )
                mIsDragging = false
            }
        })
        seekBar.isTappable = false
        seekBar.draggableStyle = 1
        // Each new bar starts with a hidden thumb, and outside API 21–22 it also starts disabled
        // until highlight is set.
        isHighlight(seekBar, false)
        return seekBar as SeekBar
    }

    companion object {
        private const val NAME = "MMSPlayerProgressBar"
        private const val NOT_INIT = 0
        private const val ALIGN_TOP = 0
        private const val ALIGN_CENTER = 1
        private const val ALIGN_BOTTOM = 2
        /**
         * Scale between the JavaScript fraction and the bar's integer progress: 1.0 maps to 1000.
         */
        private const val MAX_PROGRESS_VALUE = 1000
    }
}
