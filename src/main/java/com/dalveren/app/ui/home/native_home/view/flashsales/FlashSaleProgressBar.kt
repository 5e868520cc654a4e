/*
 * A custom View that draws a flash sale's stock state as a rounded gradient bar with centered
 * text, or only a centered sold-out message once the item is sold out. setData stores the item,
 * applies any colors from its progress config and invalidates, and onDraw reads that item on each
 * pass. The track and text occupy the bottom three quarters of the height, and the top quarter is
 * left free. The fire icon is drawn from the top edge when the fill ratio is at least 0.5 and
 * below 1.0. Paints are configured once in init, and afterwards only their colors change.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.co.R
import com.dalveren.design.util.TypefaceUtils

import java.util.Locale

import kotlin.math.floor

class FlashSaleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val countTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val soldOutTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * Reset to a quarter of the height at the start of every onDraw. The track starts at this
     * value, and the text offsets use it.
     */
    private var progressTop = 0f
    private val fireIcon = resources.getDrawable(R.drawable.ic_brandsale_fire)
    /**
     * Holds an empty item until setData is called. onDraw reads it on every pass.
     */
    private var item = FlashSaleData.empty()

    /**
     * Default gradient ends. applyColors replaces them with non-empty config values, and they are
     * kept across later setData calls whose config leaves them empty.
     */
    private var progressColorStart = Color.parseColor("#EB1717")
    private var progressColorEnd = Color.parseColor("#FFB000")

    private val cornerRadius: Float =
        resources.getDimensionPixelOffset(R.dimen.dp6).toFloat()

    /**
     * factor uses integer division. A height of 48 with a 20 px icon gives 2, so the bounds are
     * twice the intrinsic size, while a view shorter than the icon gives 0 and empty bounds, so
     * nothing shows. The translate shifts all later drawing on this canvas by 5dp, and it runs
     * last in onDraw.
     */
    private fun drawFireIcon(canvas: Canvas) {
        canvas.translate(resources.getDimensionPixelOffset(R.dimen.dp5).toFloat(), 0f)
        val factor = height / fireIcon.intrinsicHeight
        fireIcon.setBounds(
            0, 0, factor * fireIcon.intrinsicWidth, factor * fireIcon.intrinsicHeight
        )
        fireIcon.draw(canvas)
    }

    private fun drawProgress(canvas: Canvas, progress: Float) {
        // The offscreen layer lets the SRC_IN progress paint keep only the pixels where the
        // rounded track was drawn, so the plain fill rectangle takes on the track's rounded
        // corners. Restoring the layer composites the result onto the view.
        val layer = canvas.saveLayer(
            RectF(0f, progressTop, width.toFloat(), height.toFloat()), null, Canvas.ALL_SAVE_FLAG
        )
        // background track
        rect.set(0f, progressTop, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, trackPaint)

        // draw progress
        rect.set(0f, progressTop, progress * width, height.toFloat())
        // The gradient runs diagonally from the top-left corner of the view to the bottom-right
        // corner. It is rebuilt on each draw from the current colors.
        progressPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(), progressColorStart, progressColorEnd,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(rect, progressPaint)
        canvas.restoreToCount(layer)
    }

    private fun drawSoldOutText(canvas: Canvas) {
        val soldOutHint = getSoldOutText()
        // CENTER alignment centers the text horizontally. Subtracting half of ascent plus descent
        // centers the glyphs on a line, and adding progressTop/2 moves that line to the middle of
        // the track. For example, a height of 32 gives progressTop 8 and a center of 16 + 4 = 20,
        // midway between 8 and 32.
        canvas.drawText(
            soldOutHint,
            (canvas.width / 2).toFloat(),
            (canvas.height / 2).toFloat() - (soldOutTextPaint.descent() + soldOutTextPaint.ascent()) / 2 + progressTop / 2,
            soldOutTextPaint
        )
    }

    private fun drawCountText(canvas: Canvas, percent: Float) {
        // Thresholds are checked from the top: 1.0 or more uses the sold-out text, 0.85 up to 1.0
        // uses the selling-out label, and anything lower shows the remainingStock count. A zero
        // flashSaleStock gives an infinite ratio when remainingStock is positive, which takes the
        // first branch, or NaN for 0/0, which fails every comparison and takes the last.
        val progressText = when {
            percent >= 1.0 -> {
                getSoldOutText()
            }
            percent >= 0.85 -> {
                ResourceHelper.getString(R.string.label_flashsale_selling_out)
            }
            else -> ResourceHelper.getString(
                R.string.label_flashsale_n_sold,
                item.remainingStock
            )
        }.uppercase(Locale.getDefault())

        canvas.drawText(
            progressText,
            (canvas.width / 2).toFloat(),
            (canvas.height / 2).toFloat() - (countTextPaint.descent() + countTextPaint.ascent()) / 2 + progressTop / 2,
            countTextPaint
        )
    }

    /**
     * All parsing shares one try, so the first malformed string stops the rest and the fields
     * after it keep their previous colors. Empty strings, which fromJson produces for missing
     * keys, are skipped and also keep their previous colors.
     */
    private fun applyColors(config: FlashSaleProgressBarConfig) {
        try {
            if (config.progressTrackerColor.isNotEmpty()) {
                trackPaint.color = Color.parseColor(config.progressTrackerColor)
            }

            if (config.progressTextColor.isNotEmpty()) {
                countTextPaint.color = Color.parseColor(config.progressTextColor)
            }

            if (config.progressSoldOutTextColor.isNotEmpty()) {
                soldOutTextPaint.color = Color.parseColor(config.progressSoldOutTextColor)
            }

            if (config.progressColorStart.isNotEmpty()) {
                progressColorStart = Color.parseColor(config.progressColorStart)
            }

            if (config.progressColorEnd.isNotEmpty()) {
                progressColorEnd = Color.parseColor(config.progressColorEnd)
            }
        } catch (e: Exception) {
        }
    }

    private fun getSoldOutText(): String {
        // The span is end_time minus start_time, fixed for the item rather than counted from the
        // current moment. The divisions below treat it as seconds.
        val remaining = (item.end_time - item.start_time)
        // For example, 9000 gives 2 hours and the n-hours text, and 5400 gives 1 hour and the
        // one-hour text. 90 gives 0 hours and 1 minute, which uses the singular text, and anything
        // under 60 is raised to 1 minute.
        val remainingHours = floor((remaining / 3600).toDouble()).toInt()
        val remainingMinutes = (floor((remaining / 60).toDouble())).coerceAtLeast(1.0).toInt()

        return when {
            remainingHours > 1 -> {
                ResourceHelper.getString(
                    R.string.label_flash_sale_amount_sold_out_in_n_hours,
                    item.remainingStock,
                    remainingHours
                )
            }
            remainingHours == 1 -> {
                ResourceHelper.getString(
                    R.string.label_flash_sale_amount_sold_out_in_1_hour,
                    item.remainingStock,
                    remainingHours
                )
            }
            remainingMinutes == 1 -> {
                ResourceHelper.getString(
                    R.string.flash_sale_sold_out_minute_hint_singular,
                    item.remainingStock
                )
            }
            else -> ResourceHelper.getString(
                R.string.flash_sale_sold_out_minute_hint,
                item.remainingStock,
                remainingMinutes
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        progressTop = height / 4f
        if (canvas == null) {
            return
        }

        if (item.soldOut) {
            drawSoldOutText(canvas)
        } else {
            // The fill ratio is remainingStock over flashSaleStock. For example, 30 of 50 gives
            // 0.6, which draws the bar at 60 %, the count text and the fire icon.
            val progress = item.remainingStock / item.flashSaleStock.toFloat()
            drawProgress(canvas, progress)
            drawCountText(canvas, progress)
            if (progress >= 0.5 && progress < 1.0) {
                drawFireIcon(canvas)
            }
        }
    }

    init {
        trackPaint.apply {
            color = Color.parseColor("#E8E8E8")
        }
        countTextPaint.apply {
            color = Color.WHITE
            // 10 times scaledDensity converts 10sp to pixels, so the text follows the user's font
            // scale.
            textSize = 10 * resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.CENTER
            typeface = TypefaceUtils.getCachedTypeface(4)
            setShadowLayer(
                SpacingConstants.shadowSize.toFloat(), 0.0f, 0.0f,
                context.resources.getColor(R.color.black06)
            )
        }
        soldOutTextPaint.apply {
            color = context.resources.getColor(R.color.black54)
            textSize = 10 * resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.CENTER
            typeface = TypefaceUtils.getCachedTypeface(0)
            setShadowLayer(
                SpacingConstants.shadowSize.toFloat(), 0.0f, 0.0f,
                context.resources.getColor(R.color.black06)
            )
        }
        progressPaint.apply {
            // SRC_IN makes the fill appear only where the layer already holds the track.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Called from bind on each rebind. Colors from an earlier config stay unless the new config
     * supplies non-empty replacements.
     */
    fun setData(data: FlashSaleData) {
        item = data
        applyColors(data.uiConfigData.progressConfig)
        invalidate()
    }
}
