package com.dalveren.app.ui.notification.tooltip.data

import android.view.Gravity
import androidx.annotation.ColorRes
import com.dalveren.co.R

/**
 * How a tooltip looks: the card (colour, corners, padding, width, margins), the arrow, the dimming
 * overlay and the two buttons. Sizes are in pixels. [primaryInitialText] is the button's label
 * before the first item is shown, [primaryText] its label while an item shows.
 */
data class TooltipStyle(
    @ColorRes val backgroundColor: Int = R.color.white,
    val cornerRadius: Int = 8,
    val padding: Int = 16,
    val cardWidth: Int = 720,
    val horizontalMargin: Int = 24,
    val verticalMargin: Int = 0,
    val verticalPadding: Int = 24,
    val arrowWidth: Int = 36,
    val overlayColor: Int = 0x99000000.toInt(),
    @ColorRes val primaryBackgroundColor: Int = R.color.primary,
    val primaryCornerRadius: Int = 4,
    @ColorRes val primaryTextColor: Int = R.color.white,
    val primaryInitialText: CharSequence = "",
    val primaryText: CharSequence = "",
    @ColorRes val secondaryStrokeColor: Int = R.color.primary,
    @ColorRes val secondaryTextColor: Int = R.color.primary,
    val secondaryText: CharSequence = "",
    val gravity: Int = Gravity.NO_GRAVITY
)
