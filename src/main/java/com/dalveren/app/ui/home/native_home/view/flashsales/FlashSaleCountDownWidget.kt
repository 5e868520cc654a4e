/*
 * Shows a three-cell countdown of hours, minutes and seconds, each cell a stacked digit pair that
 * slides from an outgoing value to the new one. The parent CountdownView inflates the value and
 * separator layouts and reports them through the listener set in init. That listener stores a
 * FlashSaleDigitsHolder or separator TextView per position and later animates each update.
 * setColor restyles every stored cell and separator, while setTime writes digits straight into the
 * cells without animation.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownTime
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownView
import com.dalveren.co.R

class FlashSaleCountDownWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CountdownView(context, attrs, defStyleAttr) {

    companion object {
        private val defaultColor = Color.parseColor("#333333")
    }

    /**
     * Used as the value cells' background color and the separator text color.
     */
    private var textColor: Int = defaultColor

    private val digitCells = linkedMapOf<Int, FlashSaleDigitsHolder>()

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
        setListener(object : CountdownListener {
            override fun onValueUnitAdded(view: View, position: Int) {
                digitCells[position] = FlashSaleDigitsHolder(view)
                val backgroundDrawable = PaintDrawable(textColor)
                backgroundDrawable.setCornerRadius(SpacingConstants.CORNER_RADIUS.toFloat())
                view.background = backgroundDrawable
            }

            override fun onSeparatorAdded(view: View, position: Int) {
                val suffixText = view.findViewById<View>(R.id.suffix_text) as TextView
                suffixViews[position] = suffixText
                suffixText.setTextColor(textColor)
            }

            override fun onUnitUpdated(
                view: View,
                value: Int,
                formattedTime: String,
                position: Int
            ) {
                digitCells[position]?.let { holder ->
                    val valueTopTen = holder.tenDigitsTop
                    val valueBottomTen = holder.tenDigitsBottom
                    val valueBottomSingle = holder.singleDigitsBottom
                    val valueTopSingle = holder.singleDigitsTop
                    
                    // Returns when the cell already shows the formatted time, so repeated updates
                    // do not replay the slide.
                    val topText = valueTopTen.text.toString() + valueTopSingle.text.toString()
                    if (topText == formattedTime) return

                    // Counting down, the outgoing value is taken as one above the new one, e.g.
                    // new 45 puts 46 on the bottom views.
                    val ceil = value + 1
                    var shouldUnitAnim = true
                    val topTextOrig = valueTopTen.text.toString() + valueTopSingle.text.toString()
                    // No tick animation while a "**" cell is replaced, except for the seconds cell
                    val tickedValue = if (topTextOrig == "**" && position != 2) {
                        shouldUnitAnim = false
                        value
                    } else {
                        ceil
                    }

                    // The outgoing value wraps to 0 past 59, except for the first cell
                    val finalValue = if (position == 0 || tickedValue <= 59) tickedValue else 0
                    valueTopTen.text = (value / 10).toString()
                    valueBottomTen.text = (finalValue / 10).toString()
                    valueTopSingle.text = (value % 10).toString()
                    valueBottomSingle.text = (finalValue % 10).toString()

                    if (shouldUnitAnim) {
                        // Fresh animations are loaded on each update and shared by the tens and
                        // ones pair.
                        val slideIn = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
                        val slideOut = AnimationUtils.loadAnimation(context, R.anim.push_up_out)

                        // The tens digit slides only when the ones digit has wrapped, e.g. 40 to
                        // 39; otherwise only the ones pair moves.
                        if (value % 10 == 9) {
                            valueTopTen.startAnimation(slideIn)
                            valueBottomTen.startAnimation(slideOut)
                        }

                        valueTopSingle.startAnimation(slideIn)
                        valueBottomSingle.startAnimation(slideOut)
                    }
                }
            }
        })
    }

    fun setColor(color: String) {
        // Empty restores defaultColor and a malformed string makes Color.parseColor throw;
        // existing cells get a new background with BASE_CORNER_RADIUS, while cells added later get
        // textColor through onValueUnitAdded.
        textColor = if (color.isEmpty()) defaultColor else Color.parseColor(color)
        digitCells.entries.forEach { (_, holder) ->
            val valueCell = PaintDrawable(textColor).apply { setCornerRadius(SpacingConstants.BASE_CORNER_RADIUS.toFloat()) }
            holder.view.background = valueCell
            holder.singleDigitsBottom.setBackgroundColor(textColor)
            holder.singleDigitsTop.setBackgroundColor(textColor)
            holder.tenDigitsBottom.setBackgroundColor(textColor)
            holder.tenDigitsTop.setBackgroundColor(textColor)

        }
        suffixViews.entries.forEach { (_, tv) ->
            tv.setTextColor(textColor)
        }
        invalidate()
    }

    fun setTime(countdownTime: Long) {
        // Positions 0, 1 and 2 take hours, minutes and seconds; top and bottom views get the same
        // digits, e.g. 7 becomes "0" and "7", so the next onUnitUpdated starts from this value.
        val time = CountdownTime.fromMillis(countdownTime)
        listOf(time.hours, time.minutes, time.seconds).map { it.toInt() }.forEachIndexed { pos, value ->
            digitCells[pos]?.let { holder ->
                val valueTopTen = holder.tenDigitsTop
                val valueBottomTen = holder.tenDigitsBottom
                val valueBottomSingle = holder.singleDigitsBottom
                val valueTopSingle = holder.singleDigitsTop

                val tenDigits = (value / 10).toString()
                valueTopTen.text = tenDigits
                valueBottomTen.text = tenDigits
                val singleDigits = (value % 10).toString()
                valueTopSingle.text = singleDigits
                valueBottomSingle.text = singleDigits
            }
        }
    }

}
