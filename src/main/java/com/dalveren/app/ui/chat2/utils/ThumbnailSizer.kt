/*
 * Computes chat media thumbnail sizes from the available width, which is the screen width minus
 * the chat tail width. chooseThumbSize sorts media by aspect ratio into proportional, narrow or
 * wide boxes, and fitThumbnailSize turns that float size into integer layout params on a view
 * after subtracting its margins.
 */
package com.dalveren.app.ui.chat2.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.marginEnd
import androidx.core.view.marginStart

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatMessageType

object ThumbnailSizer {
    private val chatTailWidth = ResourceHelper.getDimen(R.dimen.chat_tail_width)

    /**
     * Sizes [thumbView] for media of the given dimensions, minus its margins.
     * When [maxWidth] is positive, the height is raised to at least [maxWidth].
     */
    @JvmStatic
    fun fitThumbnailSize(
        thumbView: View,
        width: Int,
        height: Int,
        maxWidth: Int = 0
    ): Pair<Int, Int> {
        // Example with 400 px available: 1600x900 gives 300x168.75, truncated to 300x168; a
        // maxWidth of 200 raises the height to 200, and margins of 8+8 and 4+4 px leave 284x192.
        val (w, h) = chooseThumbSize(width, height)

        val pw = w.toInt()
        val ph = if (maxWidth > 0 && h < maxWidth) maxWidth else h.toInt()
        val hGap = thumbView.marginStart + thumbView.marginEnd
        val vGap =
            ((thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

        val finalW: Int = pw - hGap
        val finalH: Int = ph - vGap

        val currentWidth = thumbView.layoutParams?.width ?: 0
        val currentHeight = thumbView.layoutParams?.height ?: 0
        // Params are changed only when the size differs, which avoids needless requestLayout
        // calls; a view without params gets new FrameLayout params.
        if (finalW != currentWidth || finalH != currentHeight) {
            thumbView.layoutParams?.let {
                it.width = finalW
                it.height = finalH
                thumbView.requestLayout()
            } ?: run {
                thumbView.layoutParams = FrameLayout.LayoutParams(finalW, finalH)
            }
        }

        return finalW to finalH
    }

    @JvmStatic
    fun getMessageThumbSize(messageType: Int): Pair<Int, Int> {
        // Width is a tenth of the available width; height is half of it for money transfers, 60%
        // for coin transfers and angbao, and 75% otherwise.
        return when (messageType) {
            ChatMessageType.MSG_TYPE_MONEY_TRANSFER.value -> {
                val w: Int = (getAvailableWidth() * 0.1f).toInt()
                val h: Int = (getAvailableWidth() * 0.5f).toInt()
                w to h
            }
            ChatMessageType.MSG_TYPE_COIN_TRANSFER.value, ChatMessageType.MSG_TYPE_ANGBAO.value -> {
                val w: Int = (getAvailableWidth() * 0.1f).toInt()
                val h: Int = (getAvailableWidth() * 0.6f).toInt()
                w to h
            }
            else -> {
                val w: Int = (getAvailableWidth() * 0.1f).toInt()
                val h: Int = (getAvailableWidth() * 0.75f).toInt()
                w to h
            }
        }
    }

    private fun getAvailableWidth() = ResourceHelper.getScreenWidth() - chatTailWidth
    private fun computeAspectSize(w: Int, h: Int): Pair<Float, Float> {
        // A zero side gives a square of 75% of the available width; otherwise the longer side
        // takes that size and the other side follows the ratio, and equal sides fall into the else
        // branch as a square.
        if (w == 0 || h == 0) {
            val size = getAvailableWidth() * 0.75f
            return size to size
        }

        val aspectRatio = w.toFloat() / h
        return if (w > h) {
            val size = getAvailableWidth() * 0.75f
            size to (size / aspectRatio)
        } else {
            val size = getAvailableWidth() * 0.75f
            (size * aspectRatio) to size
        }
    }

    private fun getNarrowSize(): Pair<Float, Float> {
        val w = getAvailableWidth() * 0.25f
        val h = getAvailableWidth() * 0.75f

        return w to h
    }

    private fun getWideSize(): Pair<Float, Float> {
        val w = getAvailableWidth() * 0.75f
        val h = getAvailableWidth() * 0.25f

        return w to h
    }

    @JvmStatic
    fun chooseThumbSize(
        w: Int,
        h: Int,
    ): Pair<Float, Float> {
        // Ratios from one third to three inclusive keep their proportions; for example, 100x400
        // has ratio 0.25 and gets the fixed narrow box of 25% by 75%, while ratios above three get
        // the wide box of 75% by 25%.
        val aspectRatio = if (w != 0 && h != 0) w.toFloat() / h else 1f
        return when {
            aspectRatio >= 1f / 3f && aspectRatio <= 3f -> computeAspectSize(w, h)
            aspectRatio < 1f / 3f -> getNarrowSize()
            else -> getWideSize()
        }
    }

    /**
     * Scales the sides so the shorter one becomes [w], capping both at three times [w].
     */
    fun scaleToFit(
        w: Int,
        h: Int,
        run: Int
    ): Pair<Float, Float> {
        // Example: w 100, run 50, h 200 gives a scale of 2, so 100 by 400, and the cap of 3w then
        // clips the height to 300.
        val avail = w.toFloat() * 0.75f
        val maxH = avail / 0.25f
        val s = w / minOf(run, h).toFloat()
        val ww = minOf(run * s, maxH)
        val hh = minOf(h * s, maxH)
        return ww to hh
    }
}
