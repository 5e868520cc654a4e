/*
 * Shows a campaign countdown as sliding two-digit cells, with either hours, minutes and seconds or
 * a leading day cell before them. setCountDownDuration picks three or four units from whether the
 * duration has any days, and getUnitCount, formatLabels, toTimeInfo, rawValues and isDaysCell all
 * read that count. As the parent view inflates each value or separator layout, WidgetCallback
 * wraps value views in a DigitPairView, or a DaysDigitView for the day cell. It styles each cell
 * with the current colors, keeps it by position and routes each unit update to it. Colors are read
 * only when cells and separators are added, so the color setters must run before the units are
 * built.
 */
package com.dalveren.app.ui.home.native_home.view.campaign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownTime
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R

class CampaignCountDownWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CampaignCountdownView(context, attrs, defStyleAttr) {

    /**
     * 3 means hours, minutes and seconds, and 4 adds a leading day cell; only setCountDownDuration
     * changes it.
     */
    private var unitCount:Int = 3

    private var suffixColor: Int = defaultSuffixColor

    private var textColor: Int = defaultTextColor

    /**
     * Value cells keyed by unit position, filled in onValueUnitAdded; an update for a position
     * with no cell is ignored.
     */
    private val digitCells = linkedMapOf<Int, DigitPairView>()

    companion object {
        private val defaultSuffixColor = Color.parseColor("#FFFFFF")
        private val defaultTextColor = Color.parseColor("#EE4D2D")

        // Values above 1 get the plural label and 0 or 1 the singular, each after a leading space,
        // e.g. 2 gives the space plus label_campaign_countdown_days.
        fun getSuffixLabel(value: Int): String {
            val resId = DynamicResourceUtils.getInstance()
            return if (value > 1) {
                " " + resId.getString(
                    "label_campaign_countdown_days",
                    R.string.label_campaign_countdown_days
                )
            }else{
                " " + resId.getString(
                    "label_campaign_countdown_day",
                    R.string.label_campaign_countdown_day
                )
            }
        }
    }

    private val suffixViews = linkedMapOf<Int, TextView>()

    init {
        setValueUnitLayout(
            R.layout.countdown_item_view,
            null
        )
        setSeparatorUnitLayout(
            R.layout.countdown_suffix_item_view,
            null
        )
        setUnitListener(WidgetCallback())
    }

    // The first cell holds the day count when days are shown
    private fun isDaysCell(position: Int): Boolean {
        return position == 0 && unitCount == 4
    }

    override fun getUnitCount(): Int {
        return unitCount
    }

    override fun formatLabels(timeInfo: CountdownTime): List<String> {
        if (unitCount == 3) {
            return formatHourToSecond(timeInfo)
        } else {
            return formatDayToSecond(timeInfo)
        }
    }

    /**
     * The flag is true exactly when four units show, matching the true that setCountDownDuration
     * passes when it reads days.
     */
    override fun toTimeInfo(durationMs: Long): CountdownTime {
        return CountdownTime.fromMillis(
            durationMs,
            unitCount != 3
        )
    }

    override fun rawValues(timeInfo: CountdownTime): List<Int> {
        if (unitCount == 3) {
            return rawHourToSecond(timeInfo)
        } else {
            return rawDayToSecond(timeInfo)
        }
    }

    /**
     * This color becomes each value cell's background and the separator text color; null or empty
     * restores defaultSuffixColor, and a malformed string makes Color.parseColor throw
     * IllegalArgumentException.
     */
    fun setColorForBackGroundAndSuffix(borderColor: String?) {
        suffixColor = if (borderColor.isNullOrEmpty())
            defaultSuffixColor
        else
            Color.parseColor(borderColor)
    }

    override fun setCountDownDuration(durationMs: Long) {
        val timeInfo = CountdownTime.fromMillis(durationMs, true)
        // Any positive day count switches to four units; zero days keeps three.
        unitCount = if (timeInfo.days > 0) 4 else 3
    }


    fun setTextColor(textColorHex: String?) {
        textColor = if (textColorHex.isNullOrEmpty()) {
            defaultTextColor
        }else{
            Color.parseColor(textColorHex)
        }
    }

    /**
     * Each digit has a top view for the current value and a bottom view for the outgoing one; the
     * !! lookups require all four ids in the layout, and one pair of animations is shared by the
     * tens and ones digits.
     */
    open class DigitPairView(private val view: View) {

        private val tensTopView: TextView = view.findViewById<TextView>(R.id.ten_digits_top)!!
        private val tensBottomView: TextView = view.findViewById<TextView>(R.id.ten_digits_bottom)!!
        private val onesBottomView: TextView = view.findViewById<TextView>(R.id.single_digits_bottom)!!
        private val onesTopView: TextView = view.findViewById<TextView>(R.id.single_digits_top)!!

        private val context = view.context
        private val slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
        private val slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)

        open fun showValue(value: Int) {
            // Splits 0 to 99 into digits, e.g. 45 gives tens "4" and ones "5".
            setTens((value / 10).toString())
            setOnes((value % 10).toString())
        }

        fun setTens(subTime: String) {
            animateDigit(subTime, tensTopView, tensBottomView)
        }

        fun setOnes(subTime: String) {
            animateDigit(subTime, onesTopView, onesBottomView)
        }

        fun animateDigit(digit: String, topView: TextView, bottomView: TextView) {
            // An unchanged digit returns early, so going from 45 to 44 slides only the ones digit.
            if (digit == topView.text) return

            // The old text moves down before the top is overwritten, so the slide-out shows the
            // previous digit.
            bottomView.text = topView.text
            topView.text = digit

            topView.startAnimation(slideInAnimation)
            bottomView.startAnimation(slideOutAnimation)
        }

        fun clearAnimations() {
            tensBottomView.clearAnimation()
            tensTopView.clearAnimation()
            onesTopView.clearAnimation()
            onesBottomView.clearAnimation()
        }

        fun applyStyle(backgroundColor: Int, textColor:Int) {
            val backgroundDrawable = PaintDrawable(backgroundColor)
            backgroundDrawable.setCornerRadius(SpacingConstants.CORNER_RADIUS.toFloat())
            view.background = backgroundDrawable

            // Blanking every digit makes the first showValue differ from the current text, so it
            // is always written and animated.
            tensTopView.text = ""
            tensBottomView.text = ""
            onesTopView.text = ""
            onesBottomView.text = ""

            onesBottomView.setBackgroundColor(backgroundColor)
            onesTopView.setBackgroundColor(backgroundColor)
            tensBottomView.setBackgroundColor(backgroundColor)
            tensTopView.setBackgroundColor(backgroundColor)

            tensTopView.setTextColor(textColor)
            tensBottomView.setTextColor(textColor)
            onesTopView.setTextColor(textColor)
            onesBottomView.setTextColor(textColor)
        }
    }

    class DaysDigitView(private val v: View) : DigitPairView(v) {
        override fun showValue(value: Int) {
            // The whole day count goes in the tens view and the label in the ones view, e.g. 12
            // shows "12" beside the plural label.
            setTens(value.toString())
            setOnes(getSuffixLabel(value))
        }
    }

    inner class WidgetCallback : CampaignUnitListener {

        override fun onValueUnitAdded(view: View, position: Int) {
            digitCells[position] = if (isDaysCell(position)) {
                DaysDigitView(view)
            } else {
                DigitPairView(view)
            }
            digitCells[position]?.applyStyle(suffixColor, textColor)
        }

        override fun onSeparatorAdded(view: View, position: Int) {
            val suffixText = view.findViewById<View>(R.id.suffix_text) as TextView
            // With four units the separator at position 0 becomes a space, since the day cell
            // already carries its own label.
            if (isDaysCell(position)) {
                suffixText.text = " "
            }

            suffixText.setTextColor(suffixColor)
            suffixViews[position] = suffixText
        }

        override fun onUnitUpdated(
            view: View,
            value: Int,
            formattedTime: String,
            position: Int
        ) {
            // Pending slides are cleared first so the new value does not overlap a running
            // animation.
            digitCells[position]?.clearAnimations()
            digitCells[position]?.showValue(value)
        }
    }

}
