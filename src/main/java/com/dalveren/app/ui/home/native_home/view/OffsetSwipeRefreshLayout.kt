/*
 * Swipe-to-refresh container that holds back the spinner offset and refreshing state until its
 * first layout. Each setter stores its value in a field and only forwards it once layoutDone is
 * set, and the first onLayout replays both stored values, so calls made before layout are not
 * lost.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.react.uimanager.PixelUtil
import com.ixtefen.android.appkit.logging.Logger2
import kotlin.math.roundToInt

class OffsetSwipeRefreshLayout constructor(context: Context) : SwipeRefreshLayout(context) {
    private companion object {
        // the progress spinner range in dp
        const val OFFSET_RANGE: Float = 64f
    }
    private var progressOffset: Float = 0f
    private var layoutDone = false
    private var pendingRefreshing = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            // Exceptions from layout, including from the replayed offset and refreshing calls, are
            // logged and swallowed.
            super.onLayout(changed, left, top, right, bottom)
            if (!layoutDone) {
                layoutDone = true
                // Apply the pending offset and refreshing state once layout is done
                setProgressViewOffset(progressOffset)
                setRefreshing(pendingRefreshing)
            }
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }

    fun setProgressViewOffset(offset: Float) {
        progressOffset = offset
        if (layoutDone) {
            val progressViewCircleDiameter = progressCircleDiameter
            // Both positions are pixels with the spinner diameter subtracted; with density 2, a 10
            // dp offset and an 80 px circle, start is 20 - 80 = -60 and end is 148 - 80 = 68.
            setProgressViewOffset(
                false,
                PixelUtil.toPixelFromDIP(offset).roundToInt() - progressViewCircleDiameter,
                (PixelUtil.toPixelFromDIP(offset + OFFSET_RANGE) - progressViewCircleDiameter).roundToInt()
            )
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        pendingRefreshing = refreshing
        if (layoutDone) {
            super.setRefreshing(refreshing)
        }
    }
}
