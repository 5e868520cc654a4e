/*
 * Chat cell that shows an add button only when the bound message does not flag actions, and turns
 * taps on add, block and report into the base class's event-bus actions followed by a tracking
 * call. accept relies on the base accept running first so that hasActions reflects the new
 * message. applyLayout gives the cell full width, wrap-content height, equal margins, vertical
 * orientation and a drawable background.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.co.R

open class ChatAddButtonView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ChatItemBaseView(context, attrs, defStyle) {
    override fun accept(data: ChatMessage?) {
        // The base call stores the message's action flag, which hasActions reads on the next line.
        super.accept(data)
        if (hasActions()) {
            requireViewById<TextView>(R.id.add_button).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.add_button).visibility = View.VISIBLE
        }
    }

    open fun onAddClicked() {
        // The event fires before tracking, so an exception in performAdd skips the tracking call.
        performAdd()
        ChatTracker.trackAddToContactsClick()
    }

    open fun onBlockClicked() {
        performBlock()
        ChatTracker.trackBlockClick()
    }

    open fun onReportClicked() {
        performReport()
        ChatTracker.trackReportClick()
    }

    open fun applyLayout() {
        // Width fills the parent while height follows the content.
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(SpacingConstants.defaultMargin, SpacingConstants.defaultMargin, SpacingConstants.defaultMargin, SpacingConstants.defaultMargin)
        layoutParams = lp
        orientation = VERTICAL
        setBackgroundResource(R.drawable.white_background_corner)
    }
}
