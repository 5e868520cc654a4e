/*
 * Draws a discount badge: a filled tag shape with a notch cut into its bottom edge, with two
 * centred text lines on top, the discount amount and a localized "off" label. setDiscountInfo
 * stores the amount text, and onDraw draws the shape before the labels so the text lands on it.
 * The Thai check is read once when the view is built, while the Chinese-locale check runs on each
 * setDiscountInfo call.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.LanguageHelper2
import com.dalveren.co.R
import com.dalveren.design.util.TypefaceUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DiscountTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context,attrs,defStyleAttr) {

    private var discountText = ""
    private val backgroundPaint = Paint()
    private val primaryTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val secondaryTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Evaluated once per view instance, so only tags created after a language change pick up the
     * new label order.
     */
    private val isThaiLocale = ShopeeApplication.get().component.deviceStore().language == "th"

    init {
        backgroundPaint.color = Color.parseColor("#FCD511")

        primaryTextPaint.typeface = TypefaceUtils.getCachedTypeface(2)
        primaryTextPaint.color = Color.parseColor("#EE4D2D")
        // 12 scaled pixels times scaledDensity, so the text follows the user's font size setting;
        // scaledDensity 3 gives 36 px.
        primaryTextPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        primaryTextPaint.textAlign = Paint.Align.CENTER

        secondaryTextPaint.typeface = TypefaceUtils.getCachedTypeface(2)
        secondaryTextPaint.color = Color.WHITE
        secondaryTextPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        secondaryTextPaint.textAlign = Paint.Align.CENTER
    }

    private fun drawTagShape(canvas: Canvas?) {
        canvas?.let {
            // The path starts at the origin, runs along the top edge and down the right side, then
            // goes in to the horizontal centre at 90% of the height before closing through the
            // bottom-left corner; with height 40 the notch tip sits at y = 36.
            val path = Path().apply {
                lineTo(width.toFloat(),0f)
                lineTo(width.toFloat(),height.toFloat())
                lineTo(width.toFloat()/2,height - height/10f)
                lineTo(0f,height.toFloat())
                lineTo(0f,0f)
                close()
            }
            canvas.drawPath(path,backgroundPaint)
        }
    }

    private fun drawLabels(canvas: Canvas?) {
        canvas?.let {
            // In Thai the "off" label goes above the amount
            if(!isThaiLocale) {
                // Align.CENTER centres each line on half the canvas width; the y values are text
                // baselines at 37% and 74% of the height, and only which text sits on which
                // baseline changes between the branches.
                canvas.drawText(discountText, (canvas.width/2).toFloat(), height * 0.37f, primaryTextPaint)
                canvas.drawText(ResourceHelper.getString(R.string.label_promotion_off), (canvas.width/2).toFloat(), height * 0.74f,secondaryTextPaint)
            } else {
                canvas.drawText(discountText, (canvas.width/2).toFloat(), height * 0.74f, primaryTextPaint)
                canvas.drawText(ResourceHelper.getString(R.string.label_promotion_off), (canvas.width/2).toFloat(), height * 0.37f,secondaryTextPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTagShape(canvas)
        drawLabels(canvas)
    }

    /**
     * Outside Chinese locales 25 gives "25%"; in Chinese locales 25 gives (100 - 25) / 10.0 = 7.5,
     * shown as "7.5", and the US symbols keep the decimal separator a dot.
     */
    fun setDiscountInfo(discountNumber: Int) {
        // Chinese locales show the remaining price in tenths, e.g. 20% off -> "8"
        discountText = if (LanguageHelper2.isChineseDeviceLocale()) {
            DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
                .format((100 - discountNumber) / 10.0)
        } else {
            "$discountNumber%"
        }
    }

}
