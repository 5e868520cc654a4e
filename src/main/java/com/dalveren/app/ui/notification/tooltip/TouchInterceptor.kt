package com.dalveren.app.ui.notification.tooltip

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

/**
 * The tooltip window's touch interceptor: a touch that lands outside the card dismisses the
 * tooltip and is consumed; touches on the card go on to its buttons.
 */
class TouchInterceptor(private val tooltip: NotiTooltip) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            tooltip.dismissTooltip()
            return true
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            val card = Rect()
            tooltip.binding.tooltipCard.getHitRect(card)
            if (!card.contains(event.x.toInt(), event.y.toInt())) {
                tooltip.dismissTooltip()
                return true
            }
        }
        return false
    }
}
