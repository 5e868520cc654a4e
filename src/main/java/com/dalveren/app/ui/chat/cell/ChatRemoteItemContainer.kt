/*
 * Lays out one ChatRemoteMessageView, built at construction, plus an optional sub-content view
 * below it, as a vertical full-width row. accept remembers the message and passes it to the
 * wrapped view, and also to the sub-content when that view consumes messages. Content and
 * background setters are forwarded to the wrapped view. Touch interception combines the remembered
 * message with the injected filter state.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.chat2.ChatFilterState
import com.dalveren.app.ui.chat2.isMessageClickable
import com.dalveren.app.util.Provider2

class ChatRemoteItemContainer : LinearLayout, DataConsumer<ChatMessage>, ContentBackgroundHost {
    private var lastMessage: ChatMessage? = null
    lateinit var chatItemConfig: ChatFilterState
    private val remoteItemView: ChatRemoteMessageView
    private var subContent: View? = null

    /**
     * chatItemConfig is lateinit and read on every intercepted touch, so it has to be set before
     * the first touch reaches this view.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        ((context as Provider2<*>).get2() as ChatView).inject(this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        remoteItemView = ChatRemoteMessageInflatedView.build(context)
        addView(remoteItemView)
    }

    override fun accept(chatMessage: ChatMessage?) {
        // Stored before forwarding, so touch interception judges the same message the children
        // display.
        lastMessage = chatMessage
        remoteItemView.accept(chatMessage)
        (subContent as? DataConsumer<ChatMessage>)?.accept(chatMessage)
    }

    // Children get no touches while the current message is not clickable
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // When isMessageClickable returns false, this returns true and the container takes the
        // gesture; otherwise the LinearLayout default decides. Before any accept, lastMessage is
        // null and is passed through as is.
        return !chatItemConfig.isMessageClickable(lastMessage) || super.onInterceptTouchEvent(event)
    }

    fun setContent(content: View?) {
        // Content goes inside the wrapped message view, whereas sub-content is added directly to
        // this container.
        remoteItemView.setContent(content)
    }

    override fun setContentBackground(resId: Int) {
        remoteItemView.setContentBackground(resId)
    }

    override fun setContentBackgroundColor(color: Int) {
        remoteItemView.setContentBackgroundColor(color)
    }

    fun setSubContent(content: View?) {
        // Each call appends another child below the message view, but only the latest one is
        // remembered and receives messages.
        subContent = content
        addView(content)
    }
}
