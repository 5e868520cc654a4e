/*
 * Renders a chat message that bundles earlier FAQ history as a short preview with a "view all"
 * link. Construction injects the event bus from the hosting ChatComponent and prepares a hidden
 * loading indicator. accept then shows a loading state while the preview list is null. Once the
 * list is present, it shows the joined preview and wires "view all" to post the history ids on the
 * openChatHistory event.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ext.hide
import com.dalveren.app.ext.show
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.common.LoadingViewFactory
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class ChatBundleMessageItemView(context: Context) :
    LinearLayout(context), DataConsumer<ChatMessage> {

    lateinit var uiEventBus: EventBusHelper

    /**
     * The context must be a Provider2 whose get() returns a ChatComponent, otherwise the casts
     * throw; injection fills uiEventBus, which the "view all" click reads.
     */
    init {
        ((context as Provider2<*>).get() as ChatComponent).inject(this)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        inflate(context, R.layout.chat_bundle_message_item_layout, this)
        setupLoadingView()
    }

    /**
     * Hands ivLoading to LoadingViewFactory and then hides it; accept makes it visible only while
     * the preview list is null.
     */
    private fun setupLoadingView() {
        val loadingViewFactory = LoadingViewFactory()
        loadingViewFactory.loadInto(findViewById<SimpleDraweeView>(R.id.ivLoading))
        val loadingImageView = requireViewById<ImageView>(R.id.ivLoading)
        loadingImageView.visibility = View.GONE
    }

    override fun accept(data: ChatMessage?) {
        // Messages of any other type are ignored, and the view keeps whatever it showed before.
        if (data !is ChatFaqHistoryMessage) return
        val previewMessageList = data.previewMessageList
        if (previewMessageList == null) {
            // Preview not loaded yet: show the loading indicator and disable "view all"
            show(findViewById<SimpleDraweeView>(R.id.ivLoading))
            hide(findViewById<TextView>(R.id.tvPreview))

            val tvViewAll = requireViewById<TextView>(R.id.tvViewAll)
            tvViewAll.setTextColor(ResourceHelper.getColor(R.color.black26))
            tvViewAll.setOnClickListener(null)
            return
        }
        hide(findViewById<SimpleDraweeView>(R.id.ivLoading))
        // Each preview message becomes one "sender: text" line, and a sender missing from
        // userNameMap yields an empty name; for example, ids 7 and 9 with only 7 mapped to A give
        // "A: hi" and ": ok".
        val previewText = previewMessageList.joinToString("\n") { chatMessage ->
            val senderName = data.userNameMap[chatMessage.fromUserId] ?: ""
            "$senderName: ${chatMessage.text}"
        }
        val previewTextView = requireViewById<TextView>(R.id.tvPreview)
        previewTextView.text = previewText
        show(previewTextView)

        val tvViewAll = requireViewById<TextView>(R.id.tvViewAll)
        tvViewAll.setTextColor(ResourceHelper.getColor(R.color.primary))
        // Each bind replaces the listener, so a click posts the historyIds of the message bound
        // last.
        tvViewAll.setOnClickListener {
            uiEventBus.getEventBusInstance().openChatHistory.apply {
                setData(data.historyIds)
                post()
            }
        }
    }
}
