/*
 * Shows a text chat bubble, with an optional translation for messages from the other side. The
 * constructor flag isMine fixes the text colour and decides whether translations can appear, and
 * bindViews attaches the click handlers once. Each accept stores the message and switches between
 * the plain layout and the translated layout. The click, long-press, refresh, target-view and
 * expand handlers all read that stored message. Expanding a translation updates the message's own
 * flag and posts an event with its id.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ChatBubbleStyleProvider
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat.cell.Refreshable
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class SAChatTextItemView(context: Context, private val isMine: Boolean) : LinearLayout(context),
    DataConsumer<ChatMessage>, Refreshable, ChatBubbleStyleProvider {
    /**
     * Set only by accept; refresh, the click handlers and getTargetViewInfo throw if they run
     * before the first bind.
     */
    private lateinit var mData: ChatMessage

    private val white by lazy { ResourceHelper.getColor(R.color.white) }
    private val black87 by lazy { ResourceHelper.getColor(R.color.black87) }

    init {
        orientation = VERTICAL
        setPadding(
            SpacingConstants.HORIZONTAL_PADDING,
            SpacingConstants.VERTICAL_PADDING,
            SpacingConstants.HORIZONTAL_PADDING,
            SpacingConstants.VERTICAL_PADDING
        )
        // Same Provider2/ChatComponent contract as the other cells; uiEventBus is lateinit and is
        // read only when a translation is expanded.
        val component = (context as Provider2<*>).get() as ChatComponent
        component.inject(this)
        LayoutInflater.from(context).inflate(R.layout.chat_text_item_layout, this)
        bindViews()
    }

    lateinit var uiEventBus: EventBusHelper

    /**
     * Runs once from init after inflation; the listeners read mData at click time, so they follow
     * whichever message was bound last.
     */
    fun bindViews() {
        if (isMine) {
            requireViewById<TextView>(R.id.chat_text).setTextColor(white)
        } else {
            requireViewById<TextView>(R.id.chat_text).setTextColor(black87)
        }

        requireViewById<TextView>(R.id.translation_original_text).setOnClickListener {
            handleOriginalTextClick()
        }
        requireViewById<TextView>(R.id.chat_text).setOnClickListener { handleChatTextClick() }
        // The long-press is always consumed, even when the message has not failed and no menu
        // appears.
        requireViewById<TextView>(R.id.chat_text).setOnLongClickListener {
            resendIfFailed()
            true
        }
        requireViewById<TextView>(R.id.translation_expand_button).setOnClickListener {
            expandTranslation()
        }
    }

    private fun hideTranslationViews() {
        requireViewById<TextView>(R.id.translation_source).visibility = View.GONE
        requireViewById<View>(R.id.translation_separator).visibility = View.GONE
        requireViewById<TextView>(R.id.translation_expand_button).visibility = View.GONE
        requireViewById<TextView>(R.id.translation_original_text).visibility = View.GONE
    }

    private fun showTranslation() {
        requireViewById<TextView>(R.id.translation_source).visibility = View.VISIBLE
        requireViewById<View>(R.id.translation_separator).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.translation_expand_button).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.translation_original_text).visibility = View.VISIBLE
        // This must come after all four views are made visible: in the collapsed state it hides
        // the original text again, and in the expanded state it hides the expand button.
        setTranslationExpanded(mData.isTranslationViewExpanded)
        val translationInfo = mData.translationInfo
        requireViewById<TextView>(R.id.chat_text).text = translationInfo.translatedText
        requireViewById<TextView>(R.id.translation_original_text).text = mData.text
        // The source label is only overwritten when a source is given; otherwise it keeps whatever
        // text an earlier bind left.
        if (!TextUtils.isEmpty(translationInfo.translatedSource)) {
            requireViewById<TextView>(R.id.translation_source).text =
                ResourceHelper.getString(R.string.sp_chat_translation_source, translationInfo.translatedSource)
        }
    }

    /**
     * Own messages never show a translation; incoming ones do only when one is available, and then
     * chat_text holds the translated text instead of the original.
     */
    override fun accept(data: ChatMessage) {
        mData = data
        if (isMine) {
            hideTranslationViews()
            requireViewById<TextView>(R.id.chat_text).text = mData.text
        } else {
            if (data.isTranslationAvailable) {
                showTranslation()
            } else {
                hideTranslationViews()
                requireViewById<TextView>(R.id.chat_text).text = mData.text
            }
        }
    }

    /**
     * Expanded shows the original text and hides the button; collapsed does the reverse.
     */
    private fun setTranslationExpanded(expanded: Boolean) {
        if (expanded) {
            requireViewById<TextView>(R.id.translation_expand_button).visibility = View.GONE
            requireViewById<TextView>(R.id.translation_original_text).visibility = View.VISIBLE
        } else {
            requireViewById<TextView>(R.id.translation_expand_button).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.translation_original_text).visibility = View.GONE
        }
    }

    override fun refresh() {
        // Status 2 is the only state that offers the resend/delete menu, the same check the
        // long-press uses.
        if (mData.sendStatus == 2) {
            ChatMessageMenu.showResendDeleteMenu(
                findViewById<TextView>(R.id.chat_text),
                mData
            )
        }
    }

    override fun getColorInfo(): ChatBubbleStyleProvider.BubbleColorInfo? {
        return null
    }

    /**
     * For an incoming translated message the original-text view is chosen; in every other case
     * chat_text is. The choice is made from mData, not from the message parameter.
     */
    override fun getTargetViewInfo(message: ChatMessage): ChatBubbleStyleProvider.TargetViewInfo {
        val textViewId = if (!isMine) {
            if (mData.isTranslationAvailable) {
                R.id.translation_original_text
            } else {
                R.id.chat_text
            }
        } else {
            R.id.chat_text
        }
        return ChatBubbleStyleProvider.TargetViewInfo(
            requireViewById<TextView>(textViewId),
            true
        )
    }

    private fun handleChatTextClick() {
        // The menu opens only when the TextView reports no selection, with both ends at -1, so a
        // tap during text selection does nothing.
        if (requireViewById<TextView>(R.id.chat_text).selectionStart == -1 &&
            requireViewById<TextView>(R.id.chat_text).selectionEnd == -1
        ) {
            when {
                // A message with a link gets the link menu; any other message gets the copy menu.
                mData.linkUrl != null -> ChatMessageMenu.showLinkMessageMenu(findViewById<TextView>(R.id.chat_text), mData)
                else -> ChatMessageMenu.showCopyMessageMenu(findViewById<TextView>(R.id.chat_text), mData)
            }
        }
    }

    private fun handleOriginalTextClick() {
        if (requireViewById<TextView>(R.id.translation_original_text).selectionStart == -1 &&
            requireViewById<TextView>(R.id.translation_original_text).selectionEnd == -1
        ) {
            when {
                mData.linkUrl != null -> ChatMessageMenu.showLinkMessageMenu(
                    findViewById<TextView>(R.id.translation_original_text),
                    mData
                )
                else -> ChatMessageMenu.showCopyMessageMenu(findViewById<TextView>(R.id.translation_original_text), mData)
            }
        }
    }

    private fun resendIfFailed() {
        if (mData.sendStatus == 2) {
            ChatMessageMenu.showResendDeleteMenu(findViewById<TextView>(R.id.chat_text), mData)
        }
    }

    private fun expandTranslation() {
        val event = uiEventBus.eventBusInstance.chatTranslationExpanded
        event.setData(mData.messageId)
        event.post()
        // The flag is stored on the message itself, so a later accept of the same message object
        // brings back the expanded state through showTranslation.
        mData.isTranslationViewExpanded = true
        setTranslationExpanded(true)
    }

}
