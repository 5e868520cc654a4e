/*
 * Base for chat action cells. It injects itself through the hosting ChatView, keeps a per-message
 * flag for whether actions are shown, and publishes add, block and report requests on the UI event
 * bus. Subclasses call accept first to refresh the flag, then read it through hasActions.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.app.web.protocol.RightItemMessage

abstract class ChatItemBaseView : LinearLayout, DataConsumer<ChatMessage> {
    lateinit var uiEventBus: EventBusHelper
    private var showActions = false

    /**
     * The context must implement Provider2 with get2 returning a ChatView, or the cast throws
     * ClassCastException.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        ((context as Provider2<*>).get2() as ChatView).inject(this)
    }

    fun performAdd() {
        // uiEventBus is lateinit, so any perform method throws
        // UninitializedPropertyAccessException while it is still unset.
        uiEventBus.getEventBusInstance().addContactEvent.fire()
    }

    fun performBlock() {
        val channel = uiEventBus.getEventBusInstance().rightItemEvent
        // Block and report share the right-item channel with the same integer key 4 and differ
        // only in the action string. The data is set before fire so that listeners read the new
        // pair.
        channel.setData(Pair<Int, RightItemMessage>(
                4, RightItemMessage("block")))
        channel.fire()
    }

    fun performReport() {
        val channel = uiEventBus.getEventBusInstance().rightItemEvent
        channel.setData(Pair<Int, RightItemMessage>(
                4, RightItemMessage("report")))
        channel.fire()
    }

    override fun accept(data: ChatMessage?) {
        // A null message, a null payload or a non-Boolean payload all count as false; for example,
        // data = true shows actions, while data = "yes" does not.
        showActions = data?.data as? Boolean? ?: false
    }

    fun hasActions(): Boolean {
        return showActions
    }
}
