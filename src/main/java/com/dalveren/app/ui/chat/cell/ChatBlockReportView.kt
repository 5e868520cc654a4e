/*
 * Chat cell that swaps between an add button and a report button based on the message's action
 * flag, and forwards taps to the base class's event-bus actions. Add and block taps also send
 * top-bar tracking events, while report taps send none. applyLayout makes the cell full width, 50
 * dp tall and horizontal, over a background colour resource.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R

open class ChatBlockReportView @kotlin.jvm.JvmOverloads
constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int = 0) : ChatItemBaseView(context, attrs, defStyle) {

    override fun accept(data: ChatMessage?) {
        super.accept(data)
        // Exactly one of the two buttons is visible: when actions are flagged, report shows and
        // add hides; otherwise the reverse.
        if (hasActions()) {
            requireViewById<TextView>(R.id.add_button).visibility = View.GONE
            requireViewById<TextView>(R.id.report_button).visibility = View.VISIBLE
        } else {
            requireViewById<TextView>(R.id.add_button).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.report_button).visibility = View.GONE
        }
    }

    open fun onAddClicked() {
        performAdd()
        ChatTracker.trackTopAddClick()
    }

    open fun onBlockClicked() {
        performBlock()
        ChatTracker.trackTopBlockClick()
    }

    open fun onReportClicked() {
        // Unlike add and block, no tracking call follows the report action.
        performReport()
    }

    open fun applyLayout() {
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(50, context)
        )
        orientation = HORIZONTAL
        setBackgroundColor(
                ContextCompat.getColor(
                        context,
                        R.color.black20
                )
        )
    }
}
