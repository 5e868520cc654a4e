package com.dalveren.app.ui.notification.tooltip

import android.view.View

/**
 * Places the arrow once the card is laid out: horizontally under the anchor's centre (kept inside
 * the card's corners), on the card's top edge pointing up when the card sits below the anchor, on
 * its bottom edge pointing down when it sits above.
 */
class TooltipArrowPosition(
    private val tooltip: NotiTooltip,
    private val anchor: View,
    private val arrow: View
) : Runnable {
    override fun run() {
        val card = tooltip.binding.tooltipCard
        val anchorPos = IntArray(2)
        val cardPos = IntArray(2)
        anchor.getLocationOnScreen(anchorPos)
        card.getLocationOnScreen(cardPos)

        val style = tooltip.params.style
        val anchorCenter = anchorPos[0] + anchor.width / 2
        val minX = style.cornerRadius
        val maxX = (card.width - style.cornerRadius - style.arrowWidth).coerceAtLeast(minX)
        val x = (anchorCenter - cardPos[0] - style.arrowWidth / 2).coerceIn(minX, maxX)
        arrow.translationX = (card.left + x).toFloat()

        val below = cardPos[1] >= anchorPos[1] + anchor.height
        if (below) {
            arrow.rotation = 0f
            arrow.translationY = (card.top - style.verticalPadding).toFloat()
        } else {
            arrow.rotation = 180f
            arrow.translationY = card.bottom.toFloat()
        }
    }
}
