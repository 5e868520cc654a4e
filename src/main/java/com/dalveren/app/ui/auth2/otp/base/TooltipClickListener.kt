package com.dalveren.app.ui.auth2.otp.base

import android.view.View
import com.dalveren.app.ui.notification.tooltip.NotiTooltip
import com.dalveren.app.ui.notification.tooltip.data.TooltipItem

/** The tooltip's primary button: reports the item's click to the tooltip's listener, then closes it. */
class TooltipClickListener(private val tooltip: NotiTooltip, private val item: TooltipItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        tooltip.params.listener?.onPrimaryClick(item)
        tooltip.dismissTooltip()
    }
}
